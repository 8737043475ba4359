package com.selsarix.vr;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CCVRCrashHandler implements Thread.UncaughtExceptionHandler {

    private static CCVRCrashHandler instance;

    private Context mContext;

    public static CCVRCrashHandler getInstance(){
        if(instance == null) {
            instance = new CCVRCrashHandler();
        }
        return instance;
    }

    public void init(Context aContext){
        mContext = aContext.getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * The previous default handler is not called: on Android it ends the process before the local
     * broadcast reaches the bridge.
     */
    @Override
    public void uncaughtException(Thread aThread, Throwable aThrowable){
        Log.e(getClass().getSimpleName(), "Uncaught exception in " + aThread.getName(), aThrowable);
        CCVRLocalBroadcast.getInstance(mContext).sendBroadCast(new Intent("com.selsarix.ccvr.CRASH"));
    }
}
