/*
 * App-wide countdown singleton: start replaces any running timer, and each second the one
 * registered listener is told the whole seconds left, ending with 0.
 */
package com.garsatix.deep.util;

import android.os.CountDownTimer;

public class CountDownUtil {
    private static final CountDownUtil instance = new CountDownUtil();
    private CountDownTimer timer;
    private OnCountDownListener listener;

    public static CountDownUtil getInstance() {
        return instance;
    }

    public void setListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    public void start(int seconds) {
        if (timer != null) {
            timer.cancel();
        }
        // seconds * 1000L keeps the product in long, so a large count does not overflow int.
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59001 ms left gives (59001 + 999) / 1000 = 60.
                tell((int) ((millisUntilFinished + 999) / 1000)); // whole seconds left
            }

            @Override
            public void onFinish() {
                tell(0);
            }
        }.start();
    }

    private void tell(int seconds) {
        if (listener != null) {
            listener.onTick(seconds);
        }
    }

    public interface OnCountDownListener {
        // 0 when time is up
        void onTick(int seconds);
    }
}
