/*
 * Registers a receiver for system screen on/off broadcasts on the given Context when it is
 * constructed. It sends each one on as the matching local SDK action through CCVRLocalBroadcast,
 * and stays registered until unregisterSystemBroadcast is called. The screen-state query reads a
 * system property instead of tracking those broadcasts.
 */
package com.selsarix.vr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemProperties;
import android.util.Log;

public class CCVRSystemAssistant
{
    private Context mContext;
    private SystemBroadcastReceiver mReceiver;

    public CCVRSystemAssistant(Context context)
    {
        mContext = context;
        registerSystemBroadcast();
    }

    private void registerSystemBroadcast()
    {
        mReceiver = new SystemBroadcastReceiver();
        // The filter also matches close-system-dialogs, but onReceive has no branch for that
        // action, so such intents are received and ignored.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Priority only changes delivery order for ordered broadcasts. The value 999 is just below
        // the system-high value of 1000.
        filter.setPriority(999);
        mContext.registerReceiver(mReceiver, filter);
    }

    public void unregisterSystemBroadcast()
    {
        if (mReceiver != null) mContext.unregisterReceiver(mReceiver);
        // Clearing the field makes a second call do nothing, instead of unregistering an already
        // removed receiver, which throws.
        mReceiver = null;
    }

    // Forwards system screen on/off broadcasts as local SDK broadcasts.
    private class SystemBroadcastReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action  = intent.getAction();
            if(Intent.ACTION_SCREEN_OFF.equals(action))
            {
                Log.i(this.getClass().getSimpleName(), "ACTION_SCREEN_OFF");
                Intent newIntent = new Intent("com.selsarix.ccvr.ACTION_SCREEN_OFF");
                // If CCVRLocalBroadcast already exists, this context is ignored and the existing
                // manager is used.
                CCVRLocalBroadcast.getInstance(context.getApplicationContext()).sendBroadCast(newIntent);
            }
            else if(Intent.ACTION_SCREEN_ON.equals(action))
            {
                Log.i(this.getClass().getSimpleName(), "ACTION_SCREEN_ON");
                Intent newIntent = new Intent("com.selsarix.ccvr.ACTION_SCREEN_ON");
                CCVRLocalBroadcast.getInstance(context.getApplicationContext()).sendBroadCast(newIntent);
            }
        }
    }

    public boolean isScreenOn()
    {
        // Returns true when the property is unset, and its value does not follow the screen
        // broadcasts handled above.
        return SystemProperties.getBoolean("debug.selsarix.vr.screenon", true);
    }

}
