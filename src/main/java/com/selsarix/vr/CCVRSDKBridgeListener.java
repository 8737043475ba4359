/*
 * Callbacks that a CCVRSDKBridge user implements to hear of crash and screen on/off events.
 */
package com.selsarix.vr;

public interface CCVRSDKBridgeListener
{
    void onCrashed();
    void onScreenOn();
    void onScreenOff();
}
