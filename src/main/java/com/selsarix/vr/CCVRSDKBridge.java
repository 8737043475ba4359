/*
 * Connects an Activity to SDK events. The constructor sets up the crash handler, creates a
 * CCVRSystemAssistant that turns system screen on/off broadcasts into local ones, and registers an
 * inner receiver for the local crash and screen actions. That receiver passes each action to
 * whichever listener is set when the intent arrives, so a listener set after construction still
 * gets later events. In this code, destroy is the only place where either registration is removed.
 */
package com.selsarix.vr;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class CCVRSDKBridge {

    private Context mContext;
    private CCVRSDKBridgeListener mListener;
    private CCVRSystemAssistant mSystemAssistant;
    private CCVRSDKReceiver mReceiver;

    public CCVRSDKBridge(Activity currentActivity) {
        this.mContext = currentActivity;
        CCVRCrashHandler.getInstance().init(mContext);
        mSystemAssistant = new CCVRSystemAssistant(mContext);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selsarix.ccvr.CRASH");
        filter.addAction("com.selsarix.ccvr.ACTION_SCREEN_OFF");
        filter.addAction("com.selsarix.ccvr.ACTION_SCREEN_ON");
        if (mReceiver == null) {
            mReceiver = new CCVRSDKReceiver();
        }
        // The manager comes from the shared CCVRLocalBroadcast instance, which is also the one
        // destroy uses to unregister this receiver.
        CCVRLocalBroadcast.getInstance(mContext).registerReceiver(mReceiver, filter);
    }

    public void setCCVRSDKBridgeListener(CCVRSDKBridgeListener l) {
        this.mListener = l;
    }

    public boolean isScreenOn() {
        return mSystemAssistant.isScreenOn();
    }

    /**
     * Removes the local receiver and the system receiver registered by CCVRSystemAssistant.
     */
    public void destroy() {
        if (mReceiver != null) CCVRLocalBroadcast.getInstance(mContext).unRegisterReceiver(mReceiver);
        mSystemAssistant.unregisterSystemBroadcast();
    }


    /**
     * This is an inner class rather than a static one, so it reads the enclosing bridge's current
     * mListener each time it receives an intent.
     */
    public class CCVRSDKReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selsarix.ccvr.CRASH".equals(action)) {
                // When no listener is set, the event is dropped rather than kept for later.
                if (mListener != null) mListener.onCrashed();
            } else if ("com.selsarix.ccvr.ACTION_SCREEN_OFF".equals(action)) {
                if (mListener != null) mListener.onScreenOff();
            } else if ("com.selsarix.ccvr.ACTION_SCREEN_ON".equals(action)) {
                if (mListener != null) mListener.onScreenOn();
            }
        }
    }
}
