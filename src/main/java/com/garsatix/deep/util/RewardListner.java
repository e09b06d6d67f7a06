/*
 * Callbacks for a rewarded ad's lifecycle: failure, opening, closing with a reward flag, and
 * completion.
 */
package com.garsatix.deep.util;

public interface RewardListner {
    void onAdFailed();

    void onAdClosed(boolean isRewarded);

    void onComplete();

    void onAdOpened();
}
