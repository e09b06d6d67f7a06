/*
 * Subscription paywall. onCreate starts billing and asks for the sku's details at once, so a later
 * tap on subscribe need not wait for them. Closing and a failed purchase both go through showBack,
 * which offers BackFragment the first time and finishes the activity after that; one dialog,
 * tagged "payment", is tracked at a time. A successful purchase stores the "purchased" flag,
 * acknowledges it and finishes.
 */
package com.garsatix.deep.ui.main.presenter.aty;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.garsatix.deep.R;
import com.garsatix.deep.bill.BillingManager;
import com.garsatix.deep.ui.main.presenter.frag.BackFragment;
import com.garsatix.deep.ui.main.presenter.frag.GuideFragment;
import com.garsatix.deep.ui.main.presenter.frag.RewardFragment;
import com.garsatix.deep.util.TinyDb;

import io.branch.referral.util.BranchEvent;

import java.util.List;

public class PaymentActivity extends FragmentActivity implements PurchasesUpdatedListener {
    private final String sku = "com.sleepa.free";
    private BillingManager billingManager;
    private TinyDb tinyDb;
    private DialogFragment fragment;
    private boolean backOffer = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        tinyDb = TinyDb.getInstance(this);
        billingManager = new BillingManager(this, this);
        billingManager.setprice(sku);
        findViewById(R.id.img_close).setOnClickListener(v -> showBack());
        findViewById(R.id.btn_subscribe).setOnClickListener(v -> doPay(false));
        // The guide shows on the first visit only, because the "guided" flag is written before it
        // appears and stays in preferences.
        if (!tinyDb.getBoolean("guided")) {
            tinyDb.putBoolean("guided", true);
            showFrag(new GuideFragment());
        }
    }

    private void showFrag(DialogFragment frag) {
        // Kept so closeFrag and showBack can dismiss it.
        fragment = frag;
        frag.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        frag.show(getSupportFragmentManager(), "payment");
    }

    public void closeFrag() {
        if (fragment != null) {
            fragment.dismiss();
            fragment = null;
        }
    }

    // whether leaving still offers BackFragment first
    public void atyPay(boolean backOffer) {
        this.backOffer = backOffer;
    }

    public void showBack() {
        // The open dialog is dismissed first, so the back offer replaces it instead of stacking on
        // it.
        closeFrag();
        if (backOffer) {
            backOffer = false;
            showFrag(new BackFragment());
        } else {
            finish();
        }
    }

    public void doPay(boolean fromBack) {
        // Logs an analytics event that records whether the tap came from the back offer.
        new BranchEvent("subscribe click")
                .addCustomDataProperty("status", fromBack ? "back offer subscribe click" : "subscribe click")
                .logEvent(this);
        billingManager.startPurchaseFlow(sku);
    }

    public void doPayLast() {
        closeFrag();
        doPay(false);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Any other response, including a cancelled or failed flow, falls back to showBack, so
        // once the single back offer is used a failure closes the screen.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && RewardFragment.hasPurchased(list)) {
            tinyDb.putBoolean("purchased", true);
            billingManager.acknowledgement(billingResult, list);
            Toast.makeText(this, "You are successfully Subscribed", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            showBack();
        }
    }
}
