package com.garsatix.deep.util;

import android.content.Context;

/**
 * Stand-in for the ad network, which is not rebuilt here: it has no ad to show,
 * so every rewarded ad fails at once.
 */
public class AdUtils {
    private static final AdUtils instance = new AdUtils();

    public static AdUtils getInstance(Context context) {
        return instance;
    }

    public void showReward(RewardListner listener) {
        listener.onAdFailed();
    }
}
