/*
 * Checks that ScreenReceiver opens ScreenLockActivity in a new task on boot, and on screen off or
 * on only while LockScreenService is alive. Each broadcast goes through the Robolectric
 * application, and the main looper is idled so it is delivered before the queue of started
 * activities is read.
 */
package com.brimerix.iZipLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import com.brimerix.iphonescreenlock.security.services.ScreenReceiver;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Sends the broadcast and runs the main looper so the receiver gets it. It then expects the
     * next started activity to be ScreenLockActivity with FLAG_ACTIVITY_NEW_TASK set; masking the
     * flags ignores any others.
     */
    private void assertOpensTheLockScreen(String action) {
        application.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(ScreenLockActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void screenAndBootEventsOpenTheLockScreenWhileTheServiceRuns() {
        // Boot works before the service is built, so it does not depend on the receiver that
        // LockScreenService registers.
        assertOpensTheLockScreen(Intent.ACTION_BOOT_COMPLETED);

        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
        assertOpensTheLockScreen(Intent.ACTION_SCREEN_OFF);
        // The receiver records the last screen event in its static screenOff flag.
        assertTrue(ScreenReceiver.screenOff);
        assertOpensTheLockScreen(Intent.ACTION_SCREEN_ON);
        assertFalse(ScreenReceiver.screenOff);

        // After onDestroy unregisters the receiver, a screen-off broadcast must start nothing.
        service.destroy();
        application.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(application).getNextStartedActivity());
    }
}
