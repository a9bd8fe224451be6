/*
 * Drives MainActivity under Robolectric through its preference files, the custom-background
 * folders under the external Files directory, its buttons and its picture strip. Each test seeds
 * the MY_SHARED_PREF files or folders before opening the activity, because the activity reads them
 * when it is created. Clicks then check what changes on screen and what is written back. The
 * add-tile tests also run CropActivity by hand, in the order a real pick takes: a picked image is
 * fed to it through receiveResult, and its result is then returned to MainActivity.
 */
package com.brimerix.iZipLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private File filesDir() {
        // This is the same path CropActivity builds its folders under, so folders made here look
        // to MainActivity like ones it cropped.
        return new File(Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/Files");
    }

    /** A custom background folder as CropActivity leaves it, with its first stage image. */
    private File customFolder(String name) throws Exception {
        File dir = new File(filesDir(), name);
        // mkdirs returns false if the folder already exists or cannot be made, so a leftover or
        // blocked path fails the test here rather than later.
        assertTrue(dir.mkdirs());
        FileOutputStream out = new FileOutputStream(new File(dir, "zip_a.png"));
        // A blank 4 by 4 image is enough; the tests only need zip_a.png to exist and decode.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return dir;
    }

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private int color(int id) {
        // Resolves a color resource to its ARGB int so it can be compared with getColorNormal() of
        // the buttons.
        return context.getResources().getColor(id);
    }

    private int resId(View image) {
        // Reads, through the Robolectric shadow, which drawable resource an ImageView's image was
        // built from, so tiles and the preview are told apart by resource id rather than by
        // pixels.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensWithStoredSwitchesBackgroundAndStrip() throws Exception {
        // Every switch is seeded off except sound, which is left unset; the test therefore expects
        // sound to show fab_enable, the look of a switch with nothing stored.
        prefs("MY_SHARED_PREF_time").edit().putBoolean("CLOCK", false).commit();
        prefs("MY_SHARED_PREF_vibrate").edit().putBoolean("VIBRATE", false).commit();
        prefs("MY_SHARED_PREF_lock").edit().putBoolean("LOCK", false).commit();
        prefs("MY_SHARED_PREF").edit().putString("LOCK_INDEX_IMG", "system_3").commit();
        customFolder("beach");

        MainActivity activity = open();

        // With CLOCK false the clock button shows fab_diable and both clock layouts are hidden.
        assertEquals(color(R.color.fab_diable), activity.btClock.getColorNormal());
        assertEquals(View.INVISIBLE, activity.relativeLayout11.getVisibility());
        assertEquals(View.INVISIBLE, activity.relativeLayout10.getVisibility());
        assertEquals(color(R.color.fab_enable), activity.btSound.getColorNormal());
        assertEquals(color(R.color.fab_diable), activity.btVibrate.getColorNormal());
        // With LOCK false the button reads ENABLE; with nothing stored, in the next test, it reads
        // DISABLE.
        assertEquals("ENABLE", activity.btLock.getText().toString());
        assertEquals(R.drawable.system_3_a, resId(activity.imgPreview));
        // btDet stays disabled because the stored choice is a built-in picture; it is enabled only
        // when a custom folder is chosen, as customPictureIsStoredAtOnce shows.
        assertFalse(activity.btDet.isEnabled());
        // add tile, the custom folder, then the three built-in pictures
        assertEquals(5, activity.ltImage.getChildCount());
        assertEquals(R.drawable.ic_action_control_point, resId(activity.ltImage.getChildAt(0)));
        assertEquals(R.drawable.system_1_a, resId(activity.ltImage.getChildAt(2)));

        // Back is expected to leave the activity open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void togglesChangeTheLookButStoreNothing() {
        MainActivity activity = open();
        // nothing stored yet: every switch reads as on, and system_1 is stored
        assertEquals("system_1", prefs("MY_SHARED_PREF").getString("LOCK_INDEX_IMG", null));
        assertEquals(R.drawable.system_1_a, resId(activity.imgPreview));
        assertEquals("DISABLE", activity.btLock.getText().toString());

        // A second click returns the clock to fab_enable and relativeLayout10 to visible, so each
        // click flips the state rather than setting it.
        activity.btClock.performClick();
        assertEquals(color(R.color.fab_diable), activity.btClock.getColorNormal());
        assertEquals(View.INVISIBLE, activity.relativeLayout11.getVisibility());
        assertEquals(View.INVISIBLE, activity.relativeLayout10.getVisibility());
        activity.btClock.performClick();
        assertEquals(color(R.color.fab_enable), activity.btClock.getColorNormal());
        assertEquals(View.VISIBLE, activity.relativeLayout10.getVisibility());

        activity.btSound.performClick();
        assertEquals(color(R.color.fab_diable), activity.btSound.getColorNormal());
        activity.btVibrate.performClick();
        assertEquals(color(R.color.fab_diable), activity.btVibrate.getColorNormal());
        activity.btLock.performClick();
        assertEquals("ENABLE", activity.btLock.getText().toString());
        activity.btLock.performClick();
        assertEquals("DISABLE", activity.btLock.getText().toString());

        // The toggles only change the look; the switch values are written when OK is pressed, as
        // okStoresEverythingAndOpensTheLockScreen checks.
        assertFalse(prefs("MY_SHARED_PREF_sound").contains("SOUND"));
        assertFalse(prefs("MY_SHARED_PREF_vibrate").contains("VIBRATE"));
    }

    @Test
    public void builtInPictureIsStoredOnlyOnOk() {
        MainActivity activity = open();

        // With no custom folder, the tiles are 0 the add tile, 1 system_1 and 2 system_2.
        activity.ltImage.getChildAt(2).performClick();

        assertEquals(R.drawable.system_2_a, resId(activity.imgPreview));
        assertFalse(activity.btDet.isEnabled());
        // A built-in pick changes only the preview; the stored value stays system_1 until OK.
        assertEquals("system_1", prefs("MY_SHARED_PREF").getString("LOCK_INDEX_IMG", null));
        activity.btOk.performClick();
        assertEquals("system_2", prefs("MY_SHARED_PREF").getString("LOCK_INDEX_IMG", null));
    }

    @Test
    public void opensWhenTheFilesFolderCannotBeListedOrMade() throws Exception {
        // The Files path is made a plain file, so it can be listed as neither a folder nor made
        // into one; the strip must still hold the add tile and the three built-in pictures.
        filesDir().getParentFile().mkdirs();
        assertTrue(filesDir().createNewFile());
        assertEquals(4, open().ltImage.getChildCount());

        assertTrue(filesDir().delete());
        assertTrue(filesDir().getParentFile().delete());
        // Now the parent is a plain file, so creating Files under it fails as well, and the strip
        // must still open with four tiles.
        assertTrue(filesDir().getParentFile().createNewFile());
        assertEquals(4, open().ltImage.getChildCount());
    }

    @Test
    public void customPictureIsStoredAtOnce() throws Exception {
        customFolder("beach");
        // a plain file beside the folder gets no tile
        assertTrue(new File(filesDir(), "note.txt").createNewFile());
        MainActivity activity = open();
        // Five tiles: the folder counts, note.txt does not.
        assertEquals(5, activity.ltImage.getChildCount());

        // Unlike a built-in tile, a custom tile stores its folder name at once, shows the folder's
        // image in the preview and enables btDet.
        activity.ltImage.getChildAt(1).performClick();

        assertEquals("beach", prefs("MY_SHARED_PREF").getString("LOCK_INDEX_IMG", null));
        assertNotNull(activity.imgPreview.getDrawable());
        assertTrue(activity.btDet.isEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addTileCropsAPictureIntoANewTile() throws Exception {
        File picture = new File(context.getCacheDir(), "picture.png");
        FileOutputStream out = new FileOutputStream(picture);
        // The picture is a single colour, so any part the crop keeps is blue whatever the screen
        // size and whichever sides cropToScreen cuts away.
        Bitmap source = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        MainActivity activity = open();

        activity.ltImage.getChildAt(0).performClick();
        // The add tile starts CropActivity for a result. Its intent is kept so the result can be
        // delivered back to MainActivity later.
        ShadowActivity.IntentForResult cropStart = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), cropStart.intent.getComponent().getClassName());
        // setup runs onCreate with no saved state, so CropActivity asks for an image with
        // ACTION_GET_CONTENT straight away.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropStart.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Answers the pick with a file Uri; onActivityResult decodes it, writes the stages, sets
        // RESULT_OK and finishes.
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        File[] folders = filesDir().listFiles();
        // CropActivity names the new folder from the current time, so the test takes the only
        // entry instead of a known name.
        assertEquals(1, folders.length);
        String[] stages = folders[0].list();
        Arrays.sort(stages);
        // The sorted names are the thirteen STAGES letters, each as zip_<letter>.png.
        assertEquals("[zip_a.png, zip_e.png, zip_h.png, zip_i.png, zip_m.png, zip_n.png, zip_p.png, zip_q.png, "
                + "zip_s.png, zip_u.png, zip_x.png, zip_y.png, zip_z.png]", Arrays.toString(stages));
        Bitmap stageA = BitmapFactory.decodeFile(new File(folders[0], "zip_a.png").getPath());
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // cropToScreen sizes every stage to the screen's exact pixels.
        assertEquals(width, stageA.getWidth());
        assertEquals(height, stageA.getHeight());
        // the picture shows beside the frame, and the frame over the top centre
        assertEquals(Color.BLUE, stageA.getPixel(0, height - 1));
        assertFalse(Color.BLUE == stageA.getPixel(width / 2, 0));

        // RESULT_OK makes MainActivity rebuild the strip from the folders, which now give one more
        // tile.
        shadowOf(activity).receiveResult(cropStart.intent, Activity.RESULT_OK, null);
        assertEquals(5, activity.ltImage.getChildCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cancelledOrUndecodablePickLeavesTheStrip() throws Exception {
        File notAPicture = new File(context.getCacheDir(), "note.png");
        FileOutputStream out = new FileOutputStream(notAPicture);
        // BitmapFactory returns null for bytes that are not an image, and CropActivity treats that
        // like a cancel.
        out.write("not a picture".getBytes("UTF-8"));
        out.close();
        MainActivity activity = open();
        activity.ltImage.getChildAt(0).performClick();
        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;

        CropActivity cancelled = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        Intent pick = shadowOf(cancelled).getNextStartedActivityForResult().intent;
        // A cancelled pick answers RESULT_CANCELED and finishes without touching storage.
        shadowOf(cancelled).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertTrue(cancelled.isFinishing());

        // A fresh CropActivity is built from the same intent because the first one has finished.
        CropActivity undecodable = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        pick = shadowOf(undecodable).getNextStartedActivityForResult().intent;
        shadowOf(undecodable).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAPicture)));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(undecodable).getResultCode());
        // With no decoded picture, CropActivity never creates a folder, so Files stays empty.
        assertEquals(0, filesDir().list().length);

        // MainActivity gets RESULT_CANCELED and keeps its four tiles.
        shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_CANCELED, null);
        assertEquals(4, activity.ltImage.getChildCount());
    }

    @Test
    public void removeConfirmDeletesTheFolderAndStoresSystem1() throws Exception {
        File beach = customFolder("beach");
        // beach is stored as the choice before opening, so btDet starts enabled.
        prefs("MY_SHARED_PREF").edit().putString("LOCK_INDEX_IMG", "beach").commit();
        MainActivity activity = open();
        assertTrue(activity.btDet.isEnabled());

        activity.btDet.performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Presses the dialog's confirm button, found by its id in the SweetAlert resources.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();

        assertFalse(beach.exists());
        assertEquals(4, activity.ltImage.getChildCount());
        // Removing the chosen folder falls back to system_1 in both the preference and the
        // preview, and btDet is disabled again.
        assertEquals("system_1", prefs("MY_SHARED_PREF").getString("LOCK_INDEX_IMG", null));
        assertEquals(R.drawable.system_1_a, resId(activity.imgPreview));
        assertFalse(activity.btDet.isEnabled());
    }

    @Test
    public void removeCancelOnlyClosesTheDialog() throws Exception {
        File beach = customFolder("beach");
        prefs("MY_SHARED_PREF").edit().putString("LOCK_INDEX_IMG", "beach").commit();
        MainActivity activity = open();

        activity.btDet.performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Cancel must close the dialog and leave the folder, its tile and the stored choice as
        // they were.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(beach.exists());
        assertEquals(5, activity.ltImage.getChildCount());
        assertEquals("beach", prefs("MY_SHARED_PREF").getString("LOCK_INDEX_IMG", null));
    }

    @Test
    public void okStoresEverythingAndOpensTheLockScreen() {
        // THISLOCK is seeded true so the test can see OK clear it.
        prefs("MY_SHARED_PREF_lock").edit().putBoolean("THISLOCK", true).commit();
        MainActivity activity = open();
        activity.btClock.performClick();
        activity.btSound.performClick();
        // With no custom folders, index 3 is system_3.
        activity.ltImage.getChildAt(3).performClick();

        activity.btOk.performClick();

        // Each getBoolean default is the opposite of the expected value, so a key that OK failed
        // to write fails the assertion.
        assertFalse(prefs("MY_SHARED_PREF_time").getBoolean("CLOCK", true));
        assertFalse(prefs("MY_SHARED_PREF_sound").getBoolean("SOUND", true));
        assertTrue(prefs("MY_SHARED_PREF_vibrate").getBoolean("VIBRATE", false));
        assertTrue(prefs("MY_SHARED_PREF_lock").getBoolean("LOCK", false));
        assertFalse(prefs("MY_SHARED_PREF_lock").getBoolean("THISLOCK", true));
        assertEquals("system_3", prefs("MY_SHARED_PREF").getString("LOCK_INDEX_IMG", null));
        // With the lock on, OK starts ScreenLockActivity and then finishes.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScreenLockActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void okWithTheLockOffOnlyFinishes() {
        MainActivity activity = open();
        // The lock reads as on when nothing is stored, so one click turns it off.
        activity.btLock.performClick();

        activity.btOk.performClick();

        assertFalse(prefs("MY_SHARED_PREF_lock").getBoolean("LOCK", true));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteHelpersRemoveAFolder() throws Exception {
        // full holds a file and a subfolder, so deleteNon_EmptyDir must clear both before removing
        // the folder; deleteDir is tried only on an empty one.
        File full = customFolder("full");
        new File(full, "inner").mkdir();
        File empty = new File(filesDir(), "empty");
        empty.mkdir();

        assertTrue(MainActivity.deleteNon_EmptyDir(full));
        assertFalse(full.exists());
        assertTrue(MainActivity.deleteDir(empty));
        assertFalse(empty.exists());
    }
}
