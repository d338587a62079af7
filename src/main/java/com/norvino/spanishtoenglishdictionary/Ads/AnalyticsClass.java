package com.norvino.spanishtoenglishdictionary.Ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Analytics is not part of this build: screen and event names are only logged.
 */
public class AnalyticsClass {
    private static final String TAG = "Analytics";

    public AnalyticsClass(Context context) {
    }

    public void sendScreenAnalytics(Activity activity, String screenName) {
        Log.i(TAG, "screen: " + screenName);
    }

    public void sendEventAnalytics(String category, String action) {
        Log.i(TAG, "event: " + category + " / " + action);
    }
}
