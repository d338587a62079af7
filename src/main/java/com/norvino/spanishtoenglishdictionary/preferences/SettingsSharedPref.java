/*
 * Wraps a separate "learnIslam" preferences file that holds a stored database version and a user
 * counter, plus an in-memory purchase flag. The context lives in a static field that each
 * constructor call overwrites. The static version methods therefore work only after an instance
 * exists, and every instance uses the latest context.
 */
package com.norvino.spanishtoenglishdictionary.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsSharedPref {
    public static final String PREFS_NAME = "learnIslam";
    public static final String PREFS_KEY = "DBVersion";

    public static final String USER_COUNTER = "user_counter";

    private static Context context;
    /**
     * Held only in memory and never written to preferences, so each new instance starts with
     * false.
     */
    private boolean Purchased;

    public SettingsSharedPref(Context context) {
        SettingsSharedPref.context = context;
    }

    public static void setDbVersion(int counter) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_KEY, counter);
        // commit writes synchronously, so the version is persisted when this returns.
        editor.commit();
    }

    public static int chkDbVersion() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 0 until a version has been stored.
        int counter = settings.getInt(PREFS_KEY, 0);
        return counter;
    }

    public boolean isPurchased() {
        return Purchased;
    }

    public void setPurchased(boolean purchased) {
        Purchased = purchased;
    }


    public void setUserCounter(int counter) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(USER_COUNTER, counter);
        editor.commit();
    }

    public int getUserCounter() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 1, not 0, when no counter has been stored.
        int counter = settings.getInt(USER_COUNTER, 1);
        return counter;
    }
}
