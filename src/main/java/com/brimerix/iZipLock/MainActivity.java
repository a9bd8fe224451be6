/*
 * Runs the lock screen settings page: it toggles clock, sound, vibration and lock-enable flags,
 * lets the user pick a wallpaper from a horizontal strip, and saves the choices into shared
 * preferences before leaving. onCreate binds views, starts a banner ad and an interstitial ad,
 * then builds the strip with Add_List, an add tile that opens CropActivity, followed by
 * Define_List, which reloads stored settings and appends one thumbnail per image folder plus three
 * built-in images. The flags and index_img are shared state written by the button listeners and by
 * loadSavedPreferences. The confirm button writes everything, then either shows the interstitial
 * or moves on directly; in both cases the lock screen starts only when the enable flag is set.
 */
package com.brimerix.iZipLock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DigitalClock;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.crashlytics.android.Crashlytics;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import io.fabric.sdk.android.Fabric;

import java.io.File;

public class MainActivity extends Activity {

    @Bind(R.id.imgPreview)
    ImageView imgPreview;
    @Bind(R.id.relativeLayout11)
    RelativeLayout relativeLayout11;
    @Bind(R.id.digitalClock1)
    DigitalClock digitalClock1;
    @Bind(R.id.date)
    TextView date;
    @Bind(R.id.betry)
    TextView betry;
    @Bind(R.id.relativeLayout10)
    RelativeLayout relativeLayout10;
    @Bind(R.id.ll1)
    RelativeLayout ll1;
    @Bind(R.id.imgMockup)
    ImageView imgMockup;
    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.bt_clock)
    FloatingActionButton btClock;
    @Bind(R.id.bt_sound)
    FloatingActionButton btSound;
    @Bind(R.id.bt_vibrate)
    FloatingActionButton btVibrate;
    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;
    @Bind(R.id.lt_image)
    LinearLayout ltImage;
    @Bind(R.id.viewScore)
    HorizontalScrollView viewScore;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.relativeLayout1)
    RelativeLayout relativeLayout1;
    @Bind(R.id.adView)
    com.google.android.gms.ads.AdView adView;
    @Bind(R.id.bt_det)
    FloatingActionButton btDet;
    @Bind(R.id.btLock)
    BootstrapButton btLock;
    @Bind(R.id.bt_ok)
    BootstrapButton btOk;
    @Bind(R.id.ll2)
    LinearLayout ll2;


    /**
     * Request code passed to CropActivity and checked in onActivityResult; both sides must use
     * this same value for the strip to refresh after a crop.
     */
    static int REQUEST_CODE = 700;
    /**
     * Pixel margins for every thumbnail, filled in onCreate from 5dp before Add_List and
     * Define_List read them; read any earlier they would still be 0.
     */
    float pxLeftMargin;
    float pxTopMargin;
    float pxRightMargin;
    float pxBottomMargin;

    /**
     * In-memory setting flags, overwritten from preferences by loadSavedPreferences and written
     * back only by the confirm button. The boxed values are unboxed in each if test.
     */
    Boolean sTime = true;
    Boolean sVibra = true;
    Boolean sSound = true;
    Boolean sEnable = true;
    /**
     * Folder name of the chosen custom image, or system_1, system_2 or system_3 for a built-in
     * image; stored under LOCK_INDEX_IMG.
     */
    String index_img;

    /**
     * da asks for confirmation before removing a custom picture; db is the progress dialog shown
     * while the folder is deleted.
     */
    SweetAlertDialog da;
    SweetAlertDialog db;

    InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_screen);

        // Must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        Fabric.with(this, new Crashlytics());

        AdRequest.Builder adBuilder = new AdRequest.Builder();
        com.google.android.gms.ads.AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = adBuilder.build();
        mAdView.loadAd(adRequest);
        mAdView.setVisibility(View.VISIBLE);

        mInterstitialAd = new InterstitialAd(this);
        // Set the ad unit ID for the interstitial ad
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Closing the interstitial continues the same navigation as the confirm button's no-ad
        // branch: the lock screen when enabled, otherwise just finish.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                if (sEnable) {
                    Intent i = new Intent(MainActivity.this, ScreenLockActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    finish();
                }
            }
        });
        // The ad starts loading now so it can be ready by the time the confirm button checks
        // isLoaded.
        requestNewInterstitial();

        Resources r = getResources();
        // Converts 5dp to pixels for the current screen density; at density 2.0 this gives 10.0,
        // later rounded with Math.round.
        pxLeftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, r.getDisplayMetrics());
        pxTopMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, r.getDisplayMetrics());
        pxRightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, r.getDisplayMetrics());
        pxBottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, r.getDisplayMetrics());

        // Order matters: the add tile goes in first so it stays at the left of the strip, and
        // Define_List then loads preferences and appends the other tiles.
        Add_List();
        Define_List();


        btClock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hiding the clock and date also greys the button; the new state is stored only
                // when the confirm button is pressed.
                if (sTime) {
                    sTime = false;
                    btClock.setColorNormal(getResources().getColor(R.color.fab_diable));
                    // INVISIBLE hides the clock and date but keeps their space in the layout.
                    relativeLayout11.setVisibility(View.INVISIBLE);
                    relativeLayout10.setVisibility(View.INVISIBLE);
                } else {
                    sTime = true;
                    btClock.setColorNormal(getResources().getColor(R.color.fab_enable));
                    relativeLayout11.setVisibility(View.VISIBLE);
                    relativeLayout10.setVisibility(View.VISIBLE);
                }

            }
        });

        btVibrate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (sVibra) {
                    sVibra = false;
                    btVibrate.setColorNormal(getResources().getColor(R.color.fab_diable));
                } else {
                    sVibra = true;
                    btVibrate.setColorNormal(getResources().getColor(R.color.fab_enable));
                }
            }
        });

        btSound.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (sSound) {
                    sSound = false;
                    btSound.setColorNormal(getResources().getColor(R.color.fab_diable));
                } else {
                    sSound = true;
                    btSound.setColorNormal(getResources().getColor(R.color.fab_enable));
                }
            }
        });

        btLock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label shows the action the next tap performs: DISABLE with the danger style
                // while locking is on, ENABLE with the info style while it is off.
                if (sEnable) {
                    sEnable = false;
                    btLock.setText("ENABLE");
                    btLock.setBootstrapType("info");
                } else {
                    sEnable = true;
                    btLock.setText("DISABLE");
                    btLock.setBootstrapType("danger");
                }

            }
        });

        btDet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // btDet is enabled only while a custom image is selected, so this dialog is
                // reached for folder images.
                da.show();


            }
        });

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each flag goes into its own preference file and the image index into
                // MY_SHARED_PREF; loadSavedPreferences reads them back from the same file and key
                // pairs.
                savePreferences_time("CLOCK", sTime);
                savePreferences_sound("SOUND", sSound);
                savePreferences_vibrate("VIBRATE", sVibra);
                savePreferences_lock("LOCK", sEnable);
                savePreferences_index("LOCK_INDEX_IMG", index_img);
                SharedPreferences pref = getSharedPreferences("MY_SHARED_PREF_lock", Context.MODE_PRIVATE);
                // Sets THISLOCK to false in the same file that holds LOCK; this class writes that
                // key but never reads it.
                pref.edit().putBoolean("THISLOCK", false).commit();
                // When the interstitial is ready, navigation waits for onAdClosed; otherwise it
                // happens here at once.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {

                    if (sEnable) {
                        Intent i = new Intent(MainActivity.this, ScreenLockActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        finish();
                    }
                }
            }
        });

        da = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Remove Picture")
                .setContentText("Confirm remove picture.")
                .setCancelText("Cancle").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        da.dismiss();
                    }
                })
                .setConfirmText("Confirm").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        da.dismiss();
                        db.show();
                        // The index is read from preferences rather than from index_img, so the
                        // folder removed is the last one saved, which a custom thumbnail click
                        // stores immediately.
                        SharedPreferences index_prefs = getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
                        index_img = index_prefs.getString("LOCK_INDEX_IMG", null);

                        File dir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/Files/" + index_img);
                        try {
                            dir.mkdir();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Recursive delete of the image folder and its files; on failure the strip
                        // and the stored index stay as they are, but the progress dialog is still
                        // dismissed.
                        boolean deleted = deleteNon_EmptyDir(dir);
                        if (deleted) {

                            ltImage.removeAllViews();
                            Add_List();
                            // The reset to system_1 must be written before Define_List, whose
                            // loadSavedPreferences reads this key to choose the preview and the
                            // delete button state.
                            index_prefs.edit().putString("LOCK_INDEX_IMG", "system_1").commit();
                            Define_List();


                        }
                        db.dismiss();

                    }

                });

        // da's confirm listener reads db only when clicked, by which time this assignment has run.
        db = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Removing...");


    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * Depth-first delete: for a folder, each child is deleted recursively before the folder
     * itself, and the first child that fails makes the whole call return false at once, leaving
     * the rest in place. A plain file is deleted directly. Example: a folder x holding zip_a.png
     * and a folder y with one file deletes zip_a.png, y's file, y, then x, following the order in
     * which list returns names.
     */
    public static boolean deleteNon_EmptyDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();


            for (int i = 0; i < children.length; i++) {
                boolean success = deleteNon_EmptyDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }


        return dir.delete();
    }

    /**
     * Prints the folder path and name, marks it for deletion when the JVM exits, then tries a
     * direct delete, which returns false for a folder that still has entries.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            System.out.println(dir.getPath() + "," + dir.getName());
            dir.deleteOnExit();
        }
        return dir.delete();
    }

    /**
     * Builds the add tile: a 150-pixel-wide, full-height image with the control point icon that
     * opens CropActivity for a result; onActivityResult rebuilds the strip when it returns
     * RESULT_OK.
     */
    void Add_List() {

        ImageView img = new ImageView(MainActivity.this);
        img.setImageResource(R.drawable.ic_action_control_point);
        img.setBackgroundColor(getResources().getColor(R.color.black));
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(150, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(Math.round(pxLeftMargin), Math.round(pxTopMargin), Math.round(pxRightMargin), Math.round(pxBottomMargin));
        img.setLayoutParams(params);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents = new Intent(MainActivity.this, CropActivity.class);
                startActivityForResult(intents, REQUEST_CODE);
            }
        });

        ltImage.addView(img);
    }


    /**
     * Reloads saved settings and the preview first, so any toggles not yet confirmed are reset to
     * their stored values whenever the strip is rebuilt.
     */
    void Define_List() {

        loadSavedPreferences();

        File dir = getOutputMediaFile();
        // A null directory or a failed listing gives no custom thumbnails; the built-in ones are
        // still added below.
        final File[] list = dir != null ? dir.listFiles() : null;
        // Walks the entries from last to first: with three entries the indices visited are 2, 1,
        // 0. Only folders become tiles, and loose files are skipped.
        for (int i = 0; list != null && i < list.length; i++) {
            if (list[list.length - (i + 1)].isDirectory()) {
                final String partname = list[list.length - (i + 1)].getName();

                ImageView img = new ImageView(MainActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(150, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(Math.round(pxLeftMargin), Math.round(pxTopMargin), Math.round(pxRightMargin), Math.round(pxBottomMargin));
                img.setLayoutParams(params);

                // Each custom image folder is expected to hold zip_a.png; createFromPath returns
                // null when it cannot decode the file, leaving the tile blank.
                final String pathName = dir + "/" + partname + File.separator + "zip_a.png";
                img.setImageDrawable(Drawable.createFromPath(pathName));
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A custom pick is saved at once and enables the delete button, unlike the
                        // built-in tiles, which change only index_img until confirm.
                        index_img = partname;

                        savePreferences_index("LOCK_INDEX_IMG", index_img);

                        imgPreview.setImageDrawable(Drawable.createFromPath(pathName));
                        btDet.setEnabled(true);
                    }
                });
                ltImage.addView(img);
            }


        }

        ImageView img1 = new ImageView(MainActivity.this);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(150, ViewGroup.LayoutParams.MATCH_PARENT);
        params1.setMargins(Math.round(pxLeftMargin), Math.round(pxTopMargin), Math.round(pxRightMargin), Math.round(pxBottomMargin));
        img1.setLayoutParams(params1);

        // The built-in tiles follow the custom ones; each sets index_img to its system name and
        // disables the delete button, since a built-in image has no folder to remove.
        img1.setImageDrawable(getResources().getDrawable(R.drawable.system_1_a));
        img1.setScaleType(ImageView.ScaleType.FIT_XY);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index_img = "system_1";
                imgPreview.setImageDrawable(getResources().getDrawable(R.drawable.system_1_a));
                btDet.setEnabled(false);

            }
        });
        ltImage.addView(img1);

        ImageView img2 = new ImageView(MainActivity.this);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(150, ViewGroup.LayoutParams.MATCH_PARENT);
        params2.setMargins(Math.round(pxLeftMargin), Math.round(pxTopMargin), Math.round(pxRightMargin), Math.round(pxBottomMargin));
        img2.setLayoutParams(params2);
        img2.setImageDrawable(getResources().getDrawable(R.drawable.system_2_a));
        img2.setScaleType(ImageView.ScaleType.FIT_XY);
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index_img = "system_2";
                imgPreview.setImageDrawable(getResources().getDrawable(R.drawable.system_2_a));
                btDet.setEnabled(false);
            }
        });
        ltImage.addView(img2);

        ImageView img3 = new ImageView(MainActivity.this);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(150, ViewGroup.LayoutParams.MATCH_PARENT);
        params3.setMargins(Math.round(pxLeftMargin), Math.round(pxTopMargin), Math.round(pxRightMargin), Math.round(pxBottomMargin));
        img3.setLayoutParams(params2);
        img3.setImageDrawable(getResources().getDrawable(R.drawable.system_3_a));
        img3.setScaleType(ImageView.ScaleType.FIT_XY);
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index_img = "system_3";
                imgPreview.setImageDrawable(getResources().getDrawable(R.drawable.system_3_a));
                btDet.setEnabled(false);
            }
        });
        ltImage.addView(img3);


    }

    /**
     * Returns the app's Files folder under external storage, creating it if absent, or null when
     * it cannot be created. The returned File is a new object for the same path.
     */
    private File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/Files");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }


        return new File(mediaStorageDir.getPath());
    }

    /**
     * Back is ignored, so the shown ways out are the confirm button paths that call finish.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes or a cancelled crop leave the strip unchanged. The rebuild clears
        // every tile and re-adds the add tile before Define_List, which also reloads preferences.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            ltImage.removeAllViews();
            Add_List();
            Define_List();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each save helper opens one preference file by name and commits one key with commit, which
     * writes synchronously before returning.
     */
    private void savePreferences_time(String key, boolean value) {
        SharedPreferences sharedPreferences_time = getSharedPreferences("MY_SHARED_PREF_time", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences_time.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    private void savePreferences_sound(String key, boolean value) {
        SharedPreferences sharedPreferences_sound = getSharedPreferences("MY_SHARED_PREF_sound", MODE_PRIVATE);
        SharedPreferences.Editor edit1 = sharedPreferences_sound.edit();
        edit1.putBoolean(key, value);
        edit1.commit();
    }

    private void savePreferences_vibrate(String key, boolean value) {
        SharedPreferences sharedPreferences_vibrate = getSharedPreferences("MY_SHARED_PREF_vibrate", MODE_PRIVATE);
        SharedPreferences.Editor edit2 = sharedPreferences_vibrate.edit();
        edit2.putBoolean(key, value);
        edit2.commit();
    }

    private void savePreferences_lock(String key, boolean value) {
        SharedPreferences sharedPreferences_lock = getSharedPreferences("MY_SHARED_PREF_lock", MODE_PRIVATE);
        SharedPreferences.Editor edit3 = sharedPreferences_lock.edit();
        edit3.putBoolean(key, value);
        edit3.commit();
    }

    private void savePreferences_index(String key, String value) {
        SharedPreferences sharedPreferences_index = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
        SharedPreferences.Editor edit4 = sharedPreferences_index.edit();
        edit4.putString(key, value);
        edit4.commit();
    }


    /**
     * Restores the four flags, using true as the default for missing keys, then the image index,
     * defaulting to and storing system_1 when it is absent.
     */
    private void loadSavedPreferences() {
        SharedPreferences sharedPreferences_time = getSharedPreferences("MY_SHARED_PREF_time", MODE_PRIVATE);
        SharedPreferences sharedPreferences_sound = getSharedPreferences("MY_SHARED_PREF_sound", MODE_PRIVATE);
        SharedPreferences sharedPreferences_vibrate = getSharedPreferences("MY_SHARED_PREF_vibrate", MODE_PRIVATE);
        SharedPreferences sharedPreferences_lock = getSharedPreferences("MY_SHARED_PREF_lock", MODE_PRIVATE);

        sTime = sharedPreferences_time.getBoolean("CLOCK", true);
        sSound = sharedPreferences_sound.getBoolean("SOUND", true);
        sVibra = sharedPreferences_vibrate.getBoolean("VIBRATE", true);
        sEnable = sharedPreferences_lock.getBoolean("LOCK", true);

        if (sTime == null || sSound == null || sVibra == null || sEnable == null) {
            sharedPreferences_time.edit().putBoolean("CLOCK", true).commit();
            sharedPreferences_sound.edit().putBoolean("SOUND", true).commit();
            sharedPreferences_vibrate.edit().putBoolean("VIBRATE", true).commit();
            sharedPreferences_lock.edit().putBoolean("LOCK", true).commit();
        }
        SharedPreferences index_prefs = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
        index_img = index_prefs.getString("LOCK_INDEX_IMG", null);
        // Delete starts disabled and is enabled only in the custom-image branch below.
        btDet.setEnabled(false);
        if (index_img == null) {
            index_img = "system_1";
            index_prefs.edit().putString("LOCK_INDEX_IMG", index_img).commit();
        }

        // Names system_1 through system_5 count as built-in, but only the first three set a
        // preview here, so system_4 or system_5 keeps whatever the preview showed. Any other name
        // is treated as a custom folder and loads its zip_a.png.
        if (index_img.equals("system_1") || index_img.equals("system_2") || index_img.equals("system_3") || index_img.equals("system_4") || index_img.equals("system_5")) {

            if (index_img.equals("system_1"))
                imgPreview.setImageDrawable(getResources().getDrawable(R.drawable.system_1_a));
            else if (index_img.equals("system_2"))
                imgPreview.setImageDrawable(getResources().getDrawable(R.drawable.system_2_a));
            else if (index_img.equals("system_3"))
                imgPreview.setImageDrawable(getResources().getDrawable(R.drawable.system_3_a));


        } else {
            File dir = getOutputMediaFile();
            String pathName = dir + "/" + index_img + File.separator + "zip_a.png";
            imgPreview.setImageDrawable(Drawable.createFromPath(pathName));
            btDet.setEnabled(true);
        }

        // Applies each restored flag to its button colour and, for the clock, to the clock and
        // date containers, using the same mapping as the click listeners.
        if (sTime) {
            btClock.setColorNormal(getResources().getColor(R.color.fab_enable));
            relativeLayout11.setVisibility(View.VISIBLE);
            relativeLayout10.setVisibility(View.VISIBLE);
        } else {
            btClock.setColorNormal(getResources().getColor(R.color.fab_diable));
            relativeLayout11.setVisibility(View.INVISIBLE);
            relativeLayout10.setVisibility(View.INVISIBLE);
        }

        if (sSound) {
            btSound.setColorNormal(getResources().getColor(R.color.fab_enable));
        } else {
            btSound.setColorNormal(getResources().getColor(R.color.fab_diable));
        }


        if (sVibra) {
            btVibrate.setColorNormal(getResources().getColor(R.color.fab_enable));

        } else {
            btVibrate.setColorNormal(getResources().getColor(R.color.fab_diable));
        }

        // Uses the same label and style pairing as the btLock click listener, so the button shows
        // the action that toggles the restored state.
        if (sEnable) {
            btLock.setText("DISABLE");
            btLock.setBootstrapType("danger");

        } else {
            btLock.setText("ENABLE");
            btLock.setBootstrapType("info");
        }
    }
}
