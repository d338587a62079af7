package com.norvino.spanishtoenglishdictionary.NetworkConnection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvino.spanishtoenglishdictionary.AppController;

/**
 * Keeps networkcheck up to date on each connectivity change; the translation screens read it.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    public static boolean networkcheck;

    @Override
    public void onReceive(Context context, Intent intent) {
        networkcheck = AppController.isInternetAvailable(context);
    }
}
