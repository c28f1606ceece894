/*
 * Shows a toast whenever a broadcast reaches this receiver while the device has no connected
 * network. It keeps no state.
 */
package com.ixnetra.xkxsns.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixnetra.xkxsns.util.ToastHelper;

/**
 * 网络变化：断开时提示
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network means none is up, and a non-null one may still be connecting, so
        // both count as disconnected.
        if (info == null || !info.isConnected()) {
            ToastHelper.show("网络连接已断开");
        }
    }
}
