/*
 * Each getInstance call builds a new wrapper, but all of them read and write the same private
 * "tinydb" preferences file. A missing key reads as false, and apply writes in the background.
 */
package com.garsatix.deep.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Flags kept in SharedPreferences: "purchased", and each rewarded album's name. */
public class TinyDb {
    private final SharedPreferences preferences;

    private TinyDb(Context context) {
        preferences = context.getSharedPreferences("tinydb", Context.MODE_PRIVATE);
    }

    public static TinyDb getInstance(Context context) {
        return new TinyDb(context);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
