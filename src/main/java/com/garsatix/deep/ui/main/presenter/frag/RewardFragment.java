/*
 * Shows a full-screen dialog over MainActivity that offers two ways to unlock the album passed to
 * setupBean: a subscription purchase or a rewarded ad. The subscribe button builds a
 * BillingManager with this fragment as its purchases listener, logs a Branch event and starts the
 * purchase flow for the fixed sku. onPurchasesUpdated then stores a purchased flag in TinyDb,
 * acknowledges the purchase and shows a toast on success, and it closes the dialogs in every case.
 * The reward link shows an ad through AdUtils; on completion or failure it closes the dialogs,
 * plays the album and marks the album's name as unlocked in TinyDb. setupBean must be called
 * before the view is created, because onViewCreated loads the album image from the bean.
 */
package com.garsatix.deep.ui.main.presenter.frag;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bumptech.glide.Glide;
import com.garsatix.deep.R;
import com.garsatix.deep.beans.AlbumBean;
import com.garsatix.deep.bill.BillingManager;
import com.garsatix.deep.ui.main.presenter.aty.MainActivity;
import com.garsatix.deep.util.AdUtils;
import com.garsatix.deep.util.RewardListner;
import com.garsatix.deep.util.TinyDb;

import io.branch.referral.util.BranchEvent;

import java.util.List;

public class RewardFragment extends DialogFragment implements PurchasesUpdatedListener {

    /**
     * Set together with tinyDb in onCreateDialog, before any view callback or billing result uses
     * them.
     */
    private MainActivity mainActivity;
    private AlbumBean bean;
    private TinyDb tinyDb;
    private ImageView imgAlbum;
    // google play bill
    BillingManager billingManager; private String sku = "com.sleepa.free";
    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        tinyDb = TinyDb.getInstance(mainActivity);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_reward, container, false);
        imgAlbum = view.findViewById(R.id.img_album);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.btn).setOnClickListener(v -> {
            // 订阅
            billingManager = new BillingManager(getActivity(), this);
            billingManager.setprice(sku);
            new BranchEvent("subscribe click")
                    .addCustomDataProperty("status","subscribe click")
                    .logEvent(mainActivity);
            billingManager.startPurchaseFlow(sku);
        });
        view.findViewById(R.id.tv_reward).setOnClickListener(v -> {
            new BranchEvent("showReward")
                    .addCustomDataProperty("status","click showReward Button")
                    .logEvent(mainActivity);
            showReward();
        });

        // Needs the bean from setupBean; Glide loads the image from getPi() into the album view.
        Glide.with(imgAlbum).load(bean.getPi()).into(imgAlbum);
    }


    @Override
    public void onResume() {

        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);
        super.onResume();
    }

    public void showReward(){
        // Each callback closes the dialogs through the activity; only the completed and failed
        // cases also play the album and store the unlock.
        AdUtils.getInstance(mainActivity).showReward(new RewardListner() {
            @Override
            public void onAdFailed() {
                //ad failed play
                mainActivity.closeFrags();
                // A failed ad unlocks the album just like a completed one: the album plays and its
                // name is stored as true.
                mainActivity.playAudio(bean);
                TinyDb.getInstance(getContext()).putBoolean(bean.getName(),true);
            }
            @Override
            public void onAdClosed(boolean isRewarded) {
                // Closing the ad only closes the dialogs, with no playback and no stored flag.
                mainActivity.closeFrags();

            }
            @Override
            public void onComplete() {
                //ad success play
                mainActivity.closeFrags();
                mainActivity.playAudio(bean);
                // The key is the album's name, the same key VoiceFrag reads to decide where a tap
                // on that album goes.
                TinyDb.getInstance(getContext()).putBoolean(bean.getName(),true);
            }

            @Override
            public void onAdOpened() {
            }
        });
    }
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        // Success needs both an OK response and at least one purchase in the PURCHASED state; a
        // list holding only a pending purchase skips this block.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && hasPurchased(list)) {
            new BranchEvent("subscribe success")
                    .addCustomDataProperty("status","subscribe success")
                    .logEvent(mainActivity);
            // SleepFrag and VoiceFrag read this "purchased" flag as their VIP state.
            tinyDb.putBoolean("purchased", true);
            billingManager.acknowledgement(billingResult, list);
            Toast.makeText(getActivity(), "You are successfully Subscribed", Toast.LENGTH_SHORT).show();
        }
        // Runs for every update, including a cancel or an error, so the dialogs close whatever the
        // outcome.
        mainActivity.closeFrags();
    }

    /**
     * Returns false for a null list and skips null entries; returns true at the first entry in the
     * PURCHASED state.
     */
    public static boolean hasPurchased(@Nullable List<Purchase> list) {
        if (list == null) {
            return false;
        }
        for (Purchase purchase : list) {
            if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    public  void setupBean(AlbumBean bean){
        this.bean = bean;
    }
}
