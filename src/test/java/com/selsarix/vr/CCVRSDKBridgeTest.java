/*
 * Robolectric tests for CCVRSDKBridge, which drive it with real system broadcasts on the main
 * looper and record each listener callback as a tag in mEvents. They check three things: screen on
 * and off events are forwarded in order, the debug property read by isScreenOn, and that destroy
 * unregisters the screen receiver.
 */
package com.selsarix.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class CCVRSDKBridgeTest {

    /**
     * JUnit builds a new test instance for each test method, so every test starts with a fresh
     * activity, bridge and empty event list.
     */
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    private final CCVRSDKBridge mBridge = new CCVRSDKBridge(mActivity);
    private final List<String> mEvents = new ArrayList<>();

    private void listen() {
        mBridge.setCCVRSDKBridgeListener(new CCVRSDKBridgeListener() {
            @Override public void onCrashed() { mEvents.add("crashed"); }
            @Override public void onScreenOn() { mEvents.add("on"); }
            @Override public void onScreenOff() { mEvents.add("off"); }
        });
    }

    private void send(String aAction) {
        mActivity.sendBroadcast(new Intent(aAction));
        // Delivery is queued on the main looper; without idling it, receivers would not have run
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenEventsReachTheListenerAndDialogClosingDoesNot() {
        listen();
        send(Intent.ACTION_SCREEN_OFF);
        send(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        send(Intent.ACTION_SCREEN_ON);
        // ACTION_CLOSE_SYSTEM_DIALOGS must add nothing, so the list holds only the two screen
        // events in the order they were sent.
        assertEquals(Arrays.asList("off", "on"), mEvents);
    }

    @Test
    public void isScreenOnReadsTheDebugProperty() {
        // With no property set, the expected answer is true.
        assertTrue(mBridge.isScreenOn());
        ShadowSystemProperties.override("debug.selsarix.vr.screenon", "false");
        assertFalse(mBridge.isScreenOn());
    }

    @Test
    public void destroyStopsScreenEvents() {
        listen();
        mBridge.destroy();
        send(Intent.ACTION_SCREEN_OFF);
        assertEquals(Collections.emptyList(), mEvents);
        // The bridge must also leave no receiver registered on the application for screen-off.
        assertFalse(shadowOf(mActivity.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
    }

    @Test
    public void screenEventBeforeAListenerIsDropped() {
        // An event sent with no listener must not be held and replayed once listen is called.
        send(Intent.ACTION_SCREEN_OFF);
        listen();
        assertEquals(Collections.emptyList(), mEvents);
    }

    @Test
    public void uncaughtExceptionOnAThreadReachesOnCrashedOnce() throws InterruptedException {
        listen();
        Thread worker = new Thread(() -> { throw new IllegalStateException("boom"); });
        worker.start();
        worker.join();
        // join only waits for the worker to finish; idling the main looper lets any delivery
        // queued there run.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one entry, so one exception must produce a single onCrashed call.
        assertEquals(Arrays.asList("crashed"), mEvents);
    }
}
