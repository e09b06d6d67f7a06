/*
 * Wraps a BillingClient for one subscription sku. The constructor connects, and both setprice and
 * a finished setup query the sku's details, while startPurchaseFlow only records that a purchase
 * is wanted. purchaseIfWanted acts once both a wish and a store answer exist, whichever arrives
 * last, so a tap made before the query returns is not lost. Results reach the
 * PurchasesUpdatedListener passed in, which is expected to call acknowledgement afterwards.
 */
package com.garsatix.deep.bill;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.List;

/** Play Billing: a purchase waits for the store's answer, then starts or hands on its failure. */
public class BillingManager implements BillingClientStateListener {
    private final Activity activity;
    private final PurchasesUpdatedListener listener;
    private final BillingClient billingClient;
    private BillingResult result; // the store's last answer, null while one is awaited
    private String sku;
    private SkuDetails skuDetails;
    private boolean purchaseWanted;

    public BillingManager(Activity activity, PurchasesUpdatedListener listener) {
        this.activity = activity;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(activity).setListener(listener).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Keeping the setup result lets a waiting purchase fail with it when no query can run.
        result = billingResult;
        querySkuDetails();
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    public void setprice(String sku) {
        this.sku = sku;
        querySkuDetails();
    }

    private void querySkuDetails() {
        // Without a ready client or an sku no query runs, and any waiting purchase is settled now
        // with whatever result is held.
        if (!billingClient.isReady() || sku == null) {
            purchaseIfWanted();
            return;
        }
        // Clearing the answer makes a tap during the query wait for it instead of acting on an
        // older result.
        result = null;
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(sku)).setType(BillingClient.SkuType.SUBS).build();
        billingClient.querySkuDetailsAsync(params, (billingResult, list) -> {
            result = billingResult;
            // A null or empty list leaves skuDetails null, so a wanted purchase is reported to the
            // listener as failed with this result.
            skuDetails = list == null || list.isEmpty() ? null : list.get(0);
            purchaseIfWanted();
        });
    }

    // buys the sku given to setprice
    public void startPurchaseFlow(String sku) {
        purchaseWanted = true;
        purchaseIfWanted();
    }

    private void purchaseIfWanted() {
        if (!purchaseWanted || result == null) {
            return;
        }
        // Cleared before acting so that one wish is acted on only once.
        purchaseWanted = false;
        if (skuDetails == null) {
            listener.onPurchasesUpdated(result, null);
        } else { // the billing library tells the listener how it ends
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
        }
    }

    public void acknowledgement(BillingResult billingResult, List<Purchase> purchases) {
        // Only purchases in the PURCHASED state that are not yet acknowledged are sent; purchases
        // must not be null.
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), ackResult -> {
                });
            }
        }
    }
}
