/*
 * Turns each broadcast it receives into a NET_CHANGE broadcast whose NET_TYPE int extra is 1 when
 * Network reports a connection and 0 otherwise. Other parts of the app can then listen for one
 * action and read a single flag.
 */
package com.framework.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.litesuits.common.assist.Network;

/**
 * 监听网络改变的广播
 */
public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {
    /**
     * Action string of the rebroadcast intent; receivers must register for this exact value.
     */
    public static final String NET_CHANGE = "net_change";
    /**
     * Key of the int extra carrying 1 or 0.
     */
    public static final String NET_TYPE = "net_type";
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Network.isConnected(context)){
            // 有网络：net_type 为 1
            Intent intent1 = new Intent(NET_CHANGE);
            intent1.putExtra(NET_TYPE,1);
            context.sendBroadcast(intent1);
        }else {
            // 无网络：net_type 为 0
            Intent intent2 = new Intent(NET_CHANGE);
            intent2.putExtra(NET_TYPE,0);
            context.sendBroadcast(intent2);
        }
    }
}
