/*
 * Keeps one LocalBroadcastManager behind a lazily created, process-wide instance, so that SDK
 * classes register receivers and send in-process intents through the same manager. Register and
 * unregister catch and print any exception, while sending lets exceptions through.
 */
package com.selsarix.vr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class CCVRLocalBroadcast {

    private static CCVRLocalBroadcast instance;

    private LocalBroadcastManager mBroadCastManager;

    private CCVRLocalBroadcast(Context aContext){
        mBroadCastManager = LocalBroadcastManager.getInstance(aContext);
    }

    /**
     * The first call creates the instance from its Context. Later calls return that instance and
     * ignore the Context they are given.
     */
    public static CCVRLocalBroadcast getInstance(Context aContext){
        if(instance == null) {
            instance = new CCVRLocalBroadcast(aContext);
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver aBroadcastReceiver, IntentFilter aIntentFilter){
        try {
            // A failure here is only printed, so the caller cannot tell whether the receiver was
            // registered.
            mBroadCastManager.registerReceiver(aBroadcastReceiver, aIntentFilter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void unRegisterReceiver(BroadcastReceiver aBroadcastReceiver){
        try {
            mBroadCastManager.unregisterReceiver(aBroadcastReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void sendBroadCast(Intent aIntent){
        mBroadCastManager.sendBroadcast(aIntent);
    }


}
