/*
 * Opens ScreenLockActivity under Robolectric with the LOCK flag seeded. It checks the window
 * overlay, the start or stop of LockScreenService, the call and kill exits and the zipper drag.
 * open stores LOCK before building the activity because the activity reads it during setup. touch
 * sends synthetic events to ziper, and background reads which stage drawable ziper shows. Drag
 * positions are built from the activity's div1, div2 and mid, so they follow whatever screen size
 * the activity uses.
 */
package com.brimerix.iZipLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockActivityTest {

    private final Application application = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs(String name) {
        return application.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private ActivityController<ScreenLockActivity> open(boolean lock, Intent intent) {
        prefs("MY_SHARED_PREF_lock").edit().putBoolean("LOCK", lock).commit();
        return Robolectric.buildActivity(ScreenLockActivity.class, intent).setup();
    }

    private void touch(ScreenLockActivity activity, int action, float y) {
        // x stays at the horizontal centre; the drag tests vary only the action and y.
        activity.ziper.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, activity.width / 2, y, 0));
    }

    private int background(ScreenLockActivity activity) {
        // Stages are compared by drawable resource id, such as system_1_a, not by pixels.
        return shadowOf(activity.ziper.getBackground()).getCreatedFromResId();
    }

    @Test
    public void lockOnShowsTheOverlayWithDateBatteryAndStoredBackground() {
        prefs("MY_SHARED_PREF_time").edit().putBoolean("CLOCK", false).commit();
        prefs("MY_SHARED_PREF").edit().putString("LOCK_INDEX_IMG", "system_2").commit();
        // The battery broadcast is sticky, so the activity receives it as soon as it registers,
        // and the level of 57 must show as 57%.
        application.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));

        ActivityController<ScreenLockActivity> controller = open(true, null);
        ScreenLockActivity activity = controller.get();

        // frameLayout being attached shows that the overlay was added because LOCK is true.
        assertTrue(activity.frameLayout.isAttachedToWindow());
        TextView date = (TextView) activity.frameLayout.findViewById(R.id.date);
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date()), date.getText().toString());
        assertEquals("57%", activity.txt.getText().toString());
        assertEquals(View.INVISIBLE, activity.r1.getVisibility());
        assertEquals(R.drawable.system_2_a, background(activity));
        assertEquals(LockScreenService.class.getName(), shadowOf(application).getNextStartedService().getComponent().getClassName());
        assertFalse(activity.isFinishing());

        // once destroyed, a later call no longer reaches it
        controller.destroy();
        // Off-hook is the state that finishes a live instance, as
        // anAnsweredCallOrKillExtraClosesIt shows.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dragThroughTheBandsInOrderUnlocks() {
        // Gives every media source a 100 ms duration and no preparation delay, so the activity's
        // player has a source Robolectric knows.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ScreenLockActivity activity = open(true, null).get();
        float div1 = activity.div1, div2 = activity.div2, mid = activity.mid;
        // Each y falls in the next band in turn, with the upper bands spaced by div1 from the top
        // and the lower ones by div2 from mid. Moving into each band advances one stage, from h
        // through y.
        float[] bands = { div1, 2.5f * div1, 3.5f * div1, 4.5f * div1, 5.5f * div1, mid + div1 / 2, mid + (div1 + div2) / 2,
                mid + 1.5f * div2, mid + 2.5f * div2, mid + 3.5f * div2 };
        int[] stages = { R.drawable.system_1_h, R.drawable.system_1_l, R.drawable.system_1_m, R.drawable.system_1_n, R.drawable.system_1_p,
                R.drawable.system_1_q, R.drawable.system_1_s, R.drawable.system_1_u, R.drawable.system_1_x, R.drawable.system_1_y };

        // Pressing near the top starts the drag at stage e.
        touch(activity, MotionEvent.ACTION_DOWN, 10);
        assertEquals(R.drawable.system_1_e, background(activity));
        for (int i = 0; i < bands.length; i++) {
            touch(activity, MotionEvent.ACTION_MOVE, bands[i]);
            assertEquals(stages[i], background(activity));
        }
        assertFalse(activity.isFinishing());
        // The last band shows stage z and unlocks only after every earlier band was passed.
        touch(activity, MotionEvent.ACTION_MOVE, mid + 4.5f * div2);

        assertEquals(R.drawable.system_1_z, background(activity));
        assertTrue(activity.isFinishing());
        assertFalse(prefs("MY_SHARED_PREF_lock").getBoolean("THISLOCK", true));
        // The overlay is removed only once the main looper has run, here for 100 ms, and by then
        // activity.mp must have reached END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(activity.frameLayout.isAttachedToWindow());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mp).getState());
    }

    @Test
    public void earlyReleaseResetsAndTheLastBandThenNeedsTheOthers() {
        prefs("MY_SHARED_PREF_sound").edit().putBoolean("SOUND", false).commit();
        ScreenLockActivity activity = open(true, null).get();
        touch(activity, MotionEvent.ACTION_DOWN, 10);
        touch(activity, MotionEvent.ACTION_MOVE, activity.div1);
        // Lifting after one band resets the picture to stage a once the looper has run 100 ms.
        touch(activity, MotionEvent.ACTION_UP, activity.div1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(R.drawable.system_1_a, background(activity));

        touch(activity, MotionEvent.ACTION_DOWN, 10);
        // Jumping straight to the last band does not unlock; the bands must be passed in order.
        touch(activity, MotionEvent.ACTION_MOVE, activity.mid + 4.5f * activity.div2);

        assertFalse(activity.isFinishing());
        // The default here is false, so opening with the lock on must have stored THISLOCK true,
        // and the failed jump leaves it unchanged.
        assertTrue(prefs("MY_SHARED_PREF_lock").getBoolean("THISLOCK", false));
        assertTrue(activity.frameLayout.isAttachedToWindow());
    }

    @Test
    public void anAnsweredCallOrKillExtraClosesIt() {
        ActivityController<ScreenLockActivity> controller = open(true, null);
        ScreenLockActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        // Off-hook finishes it. After destroy and a looper pass, the overlay is gone and THISLOCK
        // is cleared.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertTrue(activity.isFinishing());
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.frameLayout.isAttachedToWindow());
        assertFalse(prefs("MY_SHARED_PREF_lock").getBoolean("THISLOCK", true));
        // the next lock screen shows its overlay again
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // The call state was set back to idle first, so this new instance opens its overlay again.
        assertTrue(open(true, null).get().frameLayout.isAttachedToWindow());

        // An int extra named kill with value 1 makes a fresh instance finish during setup.
        Intent kill = new Intent(application, ScreenLockActivity.class).putExtra("kill", 1);
        assertTrue(open(true, kill).get().isFinishing());
    }

    @Test
    public void lockOffFinishesWithoutOverlayAndStopsTheService() {
        ActivityController<ScreenLockActivity> controller = open(false, null);
        ScreenLockActivity activity = controller.get();

        // With LOCK false it finishes at once and never attaches the overlay. Destroying it
        // afterwards must not fail even though the overlay was never added.
        assertTrue(activity.isFinishing());
        assertFalse(activity.frameLayout.isAttachedToWindow());
        assertEquals(LockScreenService.class.getName(), shadowOf(application).getNextStoppedService().getComponent().getClassName());
        controller.destroy();
    }
}
