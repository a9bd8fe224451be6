/*
 * Shows a zipper-style lock screen in a full-screen overlay window and takes it down when the
 * finger drags the zipper from near the top of the screen to the bottom. onCreate reads the lock,
 * sound, vibration, clock and theme settings from shared preferences, adds the overlay only while
 * the lock is on, fills it with the screen_lock layout and attaches a touch listener to the zipper
 * view. That listener advances eleven boolean flags through horizontal bands derived from the
 * display size at the end of onCreate. At each band it swaps the zipper frame, taken from bundled
 * drawables or from PNG files in a theme folder on external storage. The last band clears the
 * THISLOCK preference, removes the overlay and calls finishAffinity, and onDestroy removes any
 * overlay still attached and clears THISLOCK too. A receiver for the battery broadcast and a
 * call-state listener, both set up in onCreate and released in onDestroy, keep the battery text
 * current and close the screen when a call goes off hook.
 */
package com.brimerix.iZipLock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DigitalClock;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;

/**
 * The activity never sets a content view of its own; everything the user sees lives in
 * frameLayout, a separate window added through WindowManager, so it can outlive the activity
 * window and must be removed explicitly.
 */
public class ScreenLockActivity extends Activity implements View.OnTouchListener {

	private static final int MAX_VOLUME = 100;
	DigitalClock dc;
	TextView _date, _time;
	TextView tvTimeDate, txt, tvhours, tvmins, tvsecs, tvAmPm, tvTimeDate2, tvdays, slideTxt, countdown;
	WindowManager windowManager;
	WindowManager.LayoutParams params;
	LayoutInflater layoutInflater;
	FrameLayout frameLayout;
	Boolean sound, vibrate, thisLock;
	Timer timer;
	public static final int TIME_UPDATE_INTERVAL_MSEC = 1000;
	Typeface tp, tp1;
	String formateDate, formateDate2, formateDate3;
	SimpleDateFormat sdf, sdf2, sdf3;
	private Runnable updateTimeTask;
	RelativeLayout r1, r2;
	ImageView left1, img;
	/**
	 * top is the zipper view's top edge as read at the end of onCreate; width and height are the
	 * display size in pixels; x holds the last touch x relative to the zipper view.
	 */
	int x, top, level, width, height;
	/**
	 * center1 and center2 bound the vertical strip the finger must stay inside; mid is half the
	 * screen height, div1 is one sixth of the span from top to mid and div2 one fifth of the span
	 * from mid to the bottom; y holds the last touch y relative to the zipper view.
	 */
	float y, position, div1, div2, z, center1, center2, mid, mid1, mid2;
	private Handler handler;

	/**
	 * Record how far the current drag has got: flag1 is set by a press in the first band, and each
	 * later flag when the finger enters the next band while the previous flag is set. Only the
	 * delayed reset after ACTION_UP clears them.
	 */
	private boolean flag1, flag2, flag3, flag4, flag5, flag6, flag7, flag8, flag9, flag10, flag11;
	/**
	 * Stays true until a touch event reports y below 120; while true the zipper listener ignores
	 * events but still consumes them.
	 */
	Boolean isStart = true;
	boolean gone = false;
	MediaPlayer mp;

	AppLockerPreference appLockerPreference;
	SharedPreferences pref, prefs, pref1, pref2, pref_clock;
	IntentFilter filter;
	BroadcastReceiver mReciever;
	/**
	 * The LOCK preference, read once in onCreate; onResume and dispatchKeyEvent also branch on
	 * this cached value, so a change to the preference takes effect only in a new instance.
	 */
	Boolean lock_val;
	RelativeLayout ziper;
	Vibrator vibrator;
	/**
	 * Theme key: system_1 to system_5 take the bundled-drawable branch, and any other value is
	 * used as a folder name under getOutputMediaFile() whose zip_*.png files supply the frames.
	 */
	String index_img;
	StateListener phoneStateListener;

	@SuppressLint({ "SimpleDateFormat", "NewApi" }) @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Applies only to the activity's own window; requestWindowFeature has to come before any
		 // content is set, and none is set here.
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		pref = getSharedPreferences("MY_SHARED_PREF_lock", MODE_PRIVATE);
		// LOCK defaults to false, so with no stored setting the overlay is not added and the
		// activity finishes a few steps below.
		lock_val = pref.getBoolean("LOCK", false);

		// TYPE_PHONE places the overlay above other apps' windows, and adding such a window
		// without the draw-over-other-apps permission throws, which the catch below absorbs;
		// PixelFormat.TRANSPARENT gives the window an alpha channel.
		params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSPARENT);
		frameLayout = new FrameLayout(ScreenLockActivity.this);
		frameLayout.setBackgroundColor(getResources().getColor(R.color.tran));

		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		thisLock = pref.getBoolean("THISLOCK", false);
		if (thisLock == null) {
			thisLock = false;
			pref.edit().putBoolean("THISLOCK", false).commit();
		}

		// THISLOCK is the shared flag that keeps the overlay from being added twice when another
		// instance of this activity starts. It is set here and cleared when the overlay is removed,
		// on a full unzip or in onDestroy, so the overlay window is added at most once per lock
		// cycle. A failure to add it clears the flag again, so the next start tries once more.
		if (lock_val && !thisLock) {
			thisLock = true;
			pref.edit().putBoolean("THISLOCK", true).commit();

			try {
				if (!frameLayout.isActivated()) {
					windowManager.addView(frameLayout, params);
				}
			} catch (Exception e) {
				thisLock = false;
				pref.edit().putBoolean("THISLOCK", false).commit();
			}
		}
		// When the lock is off the activity finishes, but onCreate still runs to the end, so
		// screen_lock is inflated either way; the overlay above is added only with the lock on.
		layoutInflater.inflate(R.layout.screen_lock, frameLayout);
		if (!lock_val) {
			finish();
		}

		// digital-7 is applied to the battery text in br, Xolonium to the digital clock.
		tp = Typeface.createFromAsset(getAssets(), "digital-7.ttf");
		tp1 = Typeface.createFromAsset(getAssets(), "Xolonium-Regular.otf");
		// Vibration defaults to off and sound to on when the user never set them.
		pref1 = getSharedPreferences("MY_SHARED_PREF_vibrate", MODE_PRIVATE);
		vibrate = pref1.getBoolean("VIBRATE", false);
		pref2 = getSharedPreferences("MY_SHARED_PREF_sound", MODE_PRIVATE);
		sound = pref2.getBoolean("SOUND", true);

		appLockerPreference = new AppLockerPreference(ScreenLockActivity.this);

		prefs = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
		// A null key means no theme was ever stored; it is replaced by system_1 and saved a few
		// steps below.
		index_img = prefs.getString("LOCK_INDEX_IMG", null);

		dc = frameLayout.findViewById(R.id.digitalClock1);
		dc.setTypeface(tp1);
		txt = frameLayout.findViewById(R.id.betry);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so br gets the current battery state right
		// after registering. The registration is unconditional, which is why onDestroy can
		// unregister without a check.
		registerReceiver(this.br, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		TextView date = frameLayout.findViewById(R.id.date);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// Formatted once with pattern dd MMM yyyy in the device locale; the date is not refreshed
		// while the screen stays up.
		Calendar c1 = Calendar.getInstance();
		SimpleDateFormat df1 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
		String formattedDate1 = df1.format(c1.getTime());
		date.setText(formattedDate1);

		pref_clock = getSharedPreferences("MY_SHARED_PREF_time", MODE_PRIVATE);
		r1 = frameLayout.findViewById(R.id.relativeLayout1);
		r2 = frameLayout.findViewById(R.id.relativeLayout2);
		// CLOCK defaults to false. INVISIBLE hides both clock layouts but keeps the room they take
		// in the layout.
		Boolean showclock = pref_clock.getBoolean("CLOCK", false);
		if (showclock) {
			r1.setVisibility(View.VISIBLE);
			r2.setVisibility(View.VISIBLE);
		} else {
			r1.setVisibility(View.INVISIBLE);
			r2.setVisibility(View.INVISIBLE);
		}

		 ziper = frameLayout.findViewById(R.id.ziper);

		if (index_img == null) {
			index_img = "system_1";
			prefs.edit().putString("LOCK_INDEX_IMG", index_img).commit();
		}

		// Sets the idle frame a: bundled themes use drawable system_N_a and folder themes load
		// zip_a.png from their folder.
		if (index_img.equals("system_1") || index_img.equals("system_2") || index_img.equals("system_3") || index_img.equals("system_4") || index_img.equals("system_5")) {

			if(index_img.equals("system_1")){
				ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_1_a));
			}
			else if(index_img.equals("system_2")){
				ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_2_a));
			}
			else if(index_img.equals("system_3")){
				ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_3_a));
			}
		}
		else{
			 			// If getOutputMediaFile() returns null, string concatenation turns it into
			 			// the text null at the start of the path.
			 			File mediaFile = getOutputMediaFile();
			 			String path = mediaFile + "/" + index_img	+ File.separator + "zip_a.png";
			 			ziper.setBackgroundDrawable(Drawable.createFromPath(path));
		}

		// Drives the unzip gesture: each event stores its coordinates in x and y, then the switch
		// either advances, keeps or resets the drag. Every path returns true except the final
		// unlock, so the zipper view keeps receiving the rest of the gesture.
		ziper.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				x = (int) event.getX();
				y = event.getY();

				if (isStart) {
					// Arms the listener once a touch reaches y below 120 in the zipper view's own
					// coordinates, with a short buzz when vibration is on; the same event then
					// goes through the switch below.
					if (y < 120) {
						isStart = false;
						if (vibrate) {
							vibrator.vibrate(20);
							vibrator.vibrate(2200);
						}
					}
				}

				if (!isStart) {
					switch (event.getActionMasked()) {
					case MotionEvent.ACTION_DOWN:
						// A press inside the center strip and within two div1 heights below top
						// shows frame e and sets flag1; with top 0 and div1 160 it must land
						// between y 0 and 320. A press anywhere else disarms the listener until a
						// touch comes back above y 120.
						if (x > center1 && x < center2 && y > top && y < (top + div1 + div1)) {
							if (index_img.equals("system_1") || index_img.equals("system_2") || index_img.equals("system_3") || index_img.equals("system_4") || index_img.equals("system_5")) {
								if (index_img.equals("system_1")) {
									ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_1_e));
								} else if (index_img.equals("system_2")) {
									ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_2_e));
								} else if (index_img.equals("system_3")) {
									ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_3_e));
								}
							} else {
								 			File mediaFile = getOutputMediaFile();
								 			String path = mediaFile + "/" +
								 			index_img + File.separator + "zip_e.png";
								 			ziper.setBackgroundDrawable(Drawable.createFromPath(path));
							}
							
							flag1 = true;
						} else {
							isStart = true;
						}
						break;

					// Each band test needs the previous flag plus x strictly between center1 and
					// center2. Set flags stay set until the reset, so the first matching branch
					// wins; sliding back into a band already passed shows that band's frame again
					// instead of resetting.
					case MotionEvent.ACTION_MOVE:
						try {
							// While sound is on, a new player is created and started on every move
							// event, not only when the zipper advances. Each one is released when
							// its sound ends.
							if (sound) {
								mp = MediaPlayer.create(getApplicationContext(), R.raw.zip2);
								mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer player) {
										player.release();
									}
								});
								mp.start();
							}
							if (vibrate) {
								vibrator.vibrate(20);
								vibrator.vibrate(2200);
							}

							// Still inside the press band: shows frame h and sets flag2, which
							// opens the next band.
							if (flag1 && x > center1 && x < center2 && y > top && y < (top + div1 + div1)) {
								if (index_img.equals("system_1") || index_img.equals("system_2") || index_img.equals("system_3") || index_img.equals("system_4") || index_img.equals("system_5")) {
									if (index_img.equals("system_1")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_1_h));
									} else if (index_img.equals("system_2")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_2_h));
									} else if (index_img.equals("system_3")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_3_h));
									}
								} else {
									 			File mediaFile = getOutputMediaFile();
									 			String path = mediaFile + "/" +
									 			index_img + File.separator +
									 			"zip_h.png";
									 			ziper.setBackgroundDrawable(Drawable.createFromPath(path));
								}
								
								flag2 = true;
								// Returning here skips the fall-through into ACTION_UP, so the
								// drag and its flags are kept.
								return true;
							} else if (flag2 && x > center1 && x < center2 && y > (top + div1 + div1) && y <= (top + div1 + div1 + div1)) {
								// Bands two to six each span one div1 below the one before, up to
								// top plus seven div1; with top 0 and div1 160 they run 320 to
								// 480, 480 to 640, 640 to 800, 800 to 960 and 960 to 1120.
								if (index_img.equals("system_1") || index_img.equals("system_2") || index_img.equals("system_3") || index_img.equals("system_4") || index_img.equals("system_5")) {
									if (index_img.equals("system_1")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_1_l));
									} else if (index_img.equals("system_2")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_2_l));
									} else if (index_img.equals("system_3")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_3_l));
									}
								} else {
									 			File mediaFile = getOutputMediaFile();
									 			String path = mediaFile + "/" +
									 			index_img + File.separator +
									 			"zip_i.png";
									 			ziper.setBackgroundDrawable(Drawable.createFromPath(path));
								}
								flag3 = true;
								return true;
							} else if (flag3 && x > center1 && x < center2 && y > (top + div1 + div1 + div1) && y <= (top + div1 + div1 + div1 + div1)) {
								if (index_img.equals("system_1") || index_img.equals("system_2") || index_img.equals("system_3") || index_img.equals("system_4") || index_img.equals("system_5")) {
									if (index_img.equals("system_1")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_1_m));
									} else if (index_img.equals("system_2")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_2_m));
									} else if (index_img.equals("system_3")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_3_m));
									}
								} else {
									 			File mediaFile = getOutputMediaFile();
									 			String path = mediaFile + "/" +
									 			index_img + File.separator +
									 			"zip_m.png";
									 			ziper.setBackgroundDrawable(Drawable.createFromPath(path));
								}
								flag4 = true;
								return true;
							} else if (flag4 && x > center1 && x < center2 && y > (top + div1 + div1 + div1 + div1) && y <= (top + div1 + div1 + div1 + div1 + div1)) {

								if (index_img.equals("system_1") || index_img.equals("system_2") || index_img.equals("system_3") || index_img.equals("system_4") || index_img.equals("system_5")) {
									if (index_img.equals("system_1")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_1_n));
									} else if (index_img.equals("system_2")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_2_n));
									} else if (index_img.equals("system_3")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_3_n));
									}
								} else {
									 			File mediaFile = getOutputMediaFile();
									 			String path = mediaFile + "/" +
									 			index_img + File.separator +
									 			"zip_n.png";
									 			ziper.setBackgroundDrawable(Drawable.createFromPath(path));
								}
								flag5 = true;
								return true;
							} else if (flag5 && x > center1 && x < center2 && y > (top + div1 + div1 + div1 + div1 + div1) && y <= (top + div1 + div1 + div1 + div1 + div1 + div1)) {
								if (index_img.equals("system_1") || index_img.equals("system_2") || index_img.equals("system_3") || index_img.equals("system_4") || index_img.equals("system_5")) {
									if (index_img.equals("system_1")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_1_p));
									} else if (index_img.equals("system_2")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_2_p));
									} else if (index_img.equals("system_3")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_3_p));
									}
								} else {
									 			File mediaFile = getOutputMediaFile();
									 			String path = mediaFile + "/" +
									 			index_img + File.separator +
									 			"zip_p.png";
									 			ziper.setBackgroundDrawable(Drawable.createFromPath(path));
								}
								flag6 = true;
								return true;
							} else if (flag6 && x > center1 && x < center2 && y > (top + div1 + div1 + div1 + div1 + div1 + div1) && y <= (top + div1 + div1 + div1 + div1 + div1 + div1 + div1)) {
								if (index_img.equals("system_1") || index_img.equals("system_2") || index_img.equals("system_3") || index_img.equals("system_4") || index_img.equals("system_5")) {
									if (index_img.equals("system_1")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_1_q));
									} else if (index_img.equals("system_2")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_2_q));
									} else if (index_img.equals("system_3")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_3_q));
									}
								} else {
									 			File mediaFile = getOutputMediaFile();
									 			String path = mediaFile + "/" +
									 			index_img + File.separator +
									 			"zip_q.png";
									 			ziper.setBackgroundDrawable(Drawable.createFromPath(path));
								}
								flag7 = true;
								// From here the bands use div2 measured from mid; with height
								// 1920, mid 960 and div2 192 they run 960 to 1152, 1152 to 1344,
								// 1344 to 1536, 1536 to 1728, and the last one 1728 to 2112, past
								// the bottom edge of the screen.
								return true;
							} else if (flag7 && x > center1 && x < center2 && y > mid && y <= (mid + div2)) {
								if (index_img.equals("system_1") || index_img.equals("system_2") || index_img.equals("system_3") || index_img.equals("system_4") || index_img.equals("system_5")) {
									if (index_img.equals("system_1")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_1_s));
									} else if (index_img.equals("system_2")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_2_s));
									} else if (index_img.equals("system_3")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_3_s));
									}
								} else {
									 			File mediaFile = getOutputMediaFile();
									 			String path = mediaFile + "/" +
									 			index_img + File.separator +
									 			"zip_s.png";
									 			ziper.setBackgroundDrawable(Drawable.createFromPath(path));
								}
								flag8 = true;
								return true;
							} else if (flag8 && x > center1 && x < center2 && y > (mid + div2) && y <= (mid + div2 + div2)) {
								if (index_img.equals("system_1") || index_img.equals("system_2") || index_img.equals("system_3") || index_img.equals("system_4") || index_img.equals("system_5")) {
									if (index_img.equals("system_1")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_1_u));
									} else if (index_img.equals("system_2")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_2_u));
									} else if (index_img.equals("system_3")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_3_u));
									}
								} else {
									 			File mediaFile = getOutputMediaFile();
									 			String path = mediaFile + "/" +
									 			index_img + File.separator +
									 			"zip_u.png";
									 			ziper.setBackgroundDrawable(Drawable.createFromPath(path));
								}
								flag9 = true;
								return true;
							} else if (flag9 && x > center1 && x < center2 && y > (mid + div2 + div2) && y <= (mid + div2 + div2 + div2)) {
								if (index_img.equals("system_1") || index_img.equals("system_2") || index_img.equals("system_3") || index_img.equals("system_4") || index_img.equals("system_5")) {
									if (index_img.equals("system_1")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_1_x));
									} else if (index_img.equals("system_2")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_2_x));
									} else if (index_img.equals("system_3")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_3_x));
									}
								} else {
									 			File mediaFile = getOutputMediaFile();
									 			String path = mediaFile + "/" +
									 			index_img + File.separator +
									 			"zip_x.png";
									 			ziper.setBackgroundDrawable(Drawable.createFromPath(path));
								}
								flag10 = true;
								return true;
							} else if (flag10 && x > center1 && x < center2 && y > (mid + div2 + div2 + div2) && y <= (mid + div2 + div2 + div2 + div2)) {
								if (index_img.equals("system_1") || index_img.equals("system_2") || index_img.equals("system_3") || index_img.equals("system_4") || index_img.equals("system_5")) {
									if (index_img.equals("system_1")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_1_y));
									} else if (index_img.equals("system_2")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_2_y));
									} else if (index_img.equals("system_3")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_3_y));
									}
								} else {
									 			File mediaFile = getOutputMediaFile();
									 			String path = mediaFile + "/" +
									 			index_img + File.separator +
									 			"zip_y.png";
									 			ziper.setBackgroundDrawable(Drawable.createFromPath(path));
								}
								flag11 = true;
								return true;
							} else if (flag11 && x > center1 && x < center2 && y > (mid + div2 + div2 + div2 + div2) && y <= (mid + div2 + div2 + div2 + div2 + div2 + div2)) {
								if (index_img.equals("system_1") || index_img.equals("system_2") || index_img.equals("system_3") || index_img.equals("system_4") || index_img.equals("system_5")) {
									if (index_img.equals("system_1")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_1_z));
									} else if (index_img.equals("system_2")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_2_z));
									} else if (index_img.equals("system_3")) {
										ziper.setBackgroundDrawable(getResources().getDrawable(R.drawable.system_3_z));
									}
								} else {
									 			File mediaFile = getOutputMediaFile();
									 			String path = mediaFile + "/" +
									 			index_img + File.separator +
									 			"zip_z.png";
									 			ziper.setBackgroundDrawable(Drawable.createFromPath(path));
								}
								// Full drag done: THISLOCK is cleared before the overlay goes so a
								// later start can add a new one, vibration stops, and
								// finishAffinity closes this activity and the ones below it in the
								// task that share its affinity. Returning false reports the event
								// as unhandled.
								pref.edit().putBoolean("THISLOCK", false).commit();
								vibrator.cancel();
								windowManager.removeView(frameLayout);
								finishAffinity();
								return false;
							}
						} catch (Exception e) {
							// Any exception from the move handling resets the stored theme key to
							// system_1. index_img is reread just before that write, so this
							// instance keeps its old key and only the next onCreate picks up
							// system_1; control then falls into ACTION_UP.
							SharedPreferences index_prefs = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
							index_img = index_prefs.getString("LOCK_INDEX_IMG", null);
							index_prefs.edit().putString("LOCK_INDEX_IMG", "system_1").commit();
						}
						// a move outside the next zipper segment falls through and resets the zipper

					case MotionEvent.ACTION_UP:

						// Reached on a lift and on every move that matched no band. Vibration
						// stops at once, and 100 ms later the idle frame returns and every flag
						// clears, so a drag that strays out of its band starts over from the first
						// band. isStart stays false here.
						vibrator.cancel();

						// The Handler is created on the UI thread, where touch callbacks run, so
						// the delayed reset also runs on that thread and can touch the views.
						Handler handle = new Handler();
						handle.postDelayed(new Runnable() {
							@Override
							public void run() {

								if (index_img.equals("system_1") || index_img.equals("system_2") || index_img.equals("system_3") || index_img.equals("system_4") || index_img.equals("system_5")) {
									if (index_img.equals("system_1")) {
										ziper.setBackgroundResource(R.drawable.system_1_a);
									} else if (index_img.equals("system_2")) {
										ziper.setBackgroundResource(R.drawable.system_2_a);
									} else if (index_img.equals("system_3")) {
										ziper.setBackgroundResource(R.drawable.system_3_a);
									}
								} else {
									 			File mediaFile = getOutputMediaFile();
									 			String path = mediaFile + "/" +
									 			index_img + File.separator +
									 			"zip_a.png";
									 			ziper.setBackgroundDrawable(Drawable.createFromPath(path));
								}
								// Clearing the flags makes the next drag start again from the
								// first band.
								flag1 = false;
								flag2 = false;
								flag3 = false;
								flag4 = false;
								flag5 = false;
								flag6 = false;
								flag7 = false;
								flag8 = false;
								flag9 = false;
								flag10 = false;
								flag11 = false;
							}
						}, 100);

						break;

					case MotionEvent.ACTION_CANCEL:
						// A cancelled gesture only disarms the listener; the flags and the current
						// frame stay as they were.
						isStart = true;
						break;
					}
					return true;
				}
				return true;
			}
		});

		// The rest of onCreate still runs after this finish(), so the service and the call
		// listener below are still set up.
		if (getIntent() != null && getIntent().hasExtra("kill") && getIntent().getExtras().getInt("kill") == 1) {
			finish();
		}

		// With the lock on, LockScreenService is started and call-state callbacks are registered,
		// undone with LISTEN_NONE in onDestroy; with it off the service is stopped. Exceptions
		// from these calls are swallowed.
		try {
			if (lock_val) {
				startService(new Intent(this, LockScreenService.class));
				phoneStateListener = new StateListener();
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			} else {
				stopService(new Intent(this, LockScreenService.class));
			}
			Log.d("Error", "Find in On create");
		} catch (Exception ex) {

		}

		if (handler == null) {
			handler = new Handler();
		}

		handler.removeCallbacks(updateTimeTask);
		handler.postDelayed(updateTimeTask, TIME_UPDATE_INTERVAL_MSEC);

		filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);

		// Touch geometry, worked for a 1080 by 1920 display with top 0: width / 2 is integer
		// division, so center1 = 540 - 300 = 240 and center2 = 840; mid = 960, mid1 = 960, mid2 =
		// 960, div1 = 160 and div2 = 192.
		DisplayMetrics met = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(met);
		height = met.heightPixels;
		width = met.widthPixels;
		top = ziper.getTop();
		center1 = width / 2 - 300;
		center2 = width / 2 + 300;
		mid = height / 2;
		// mid1 is the upper span, cut into div1 bands, and mid2 the lower span, cut into div2
		// bands; the first touch band is two div1 tall.
		mid1 = mid - top;
		mid2 = height - mid;
		div1 = mid1 / 6;
		div2 = mid2 / 5;
	}

	/**
	 * Left empty so the Back key does not finish the lock screen.
	 */
	@Override
	public void onBackPressed() {

	}

	@SuppressLint("NewApi") @Override
	protected void onResume() {
		// While the lock is on, each resume creates a new KeyguardLock and disables the system
		// keyguard through this deprecated API.
		if (lock_val) {

			KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
			KeyguardManager.KeyguardLock kl = km.newKeyguardLock("keyguard");
			kl.disableKeyguard();
		}
		super.onResume();
	}

	@SuppressLint("NewApi") @Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// br was registered unconditionally in onCreate, so it is unregistered here without a
		// check.
		unregisterReceiver(br);
		vibrator.cancel();
		// The overlay is a window of its own and outlives this activity, so however the screen
		// finished (an answered call or kill=1), it is removed here and THISLOCK cleared.
		if (frameLayout.getParent() != null) {
			windowManager.removeView(frameLayout);
			pref.edit().putBoolean("THISLOCK", false).commit();
		}
		// phoneStateListener stays null when the lock was off, so call-state callbacks are cleared
		// only when they were registered.
		if (phoneStateListener != null) {
			((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returns false, so the event is not consumed; the zipper gesture is handled by the
		// anonymous listener set in onCreate.
		return false;
	}

	/**
	 * Returns the folder Android/data/<package>/Files on external storage, creating it when
	 * missing, or null when mkdirs fails. Theme folders named by index_img are looked up inside
	 * it.
	 */
	private File getOutputMediaFile() {
		File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/Files");

		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}
		return new File(mediaStorageDir.getPath());
	};

	/**
	 * Runs on every ACTION_BATTERY_CHANGED: reads the level extra, 0 when absent, and shows it
	 * with a percent sign in the digital-7 face.
	 */
	BroadcastReceiver br = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			int level = intent.getIntExtra("level", 0);
			txt.setTypeface(tp);
			txt.setText(String.valueOf(level) + "%");
		}
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		if (lock_val) {
			layoutInflater.inflate(R.layout.screen_lock, frameLayout);
		} else {
			finish();
		}
		return false;

	}

	/**
	 * Closes the lock screen once a call goes off hook, whether answered or dialed; ringing and
	 * idle leave it up. finish() leads to onDestroy, which removes the overlay and clears
	 * THISLOCK.
	 */
	class StateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				break;

			case TelephonyManager.CALL_STATE_OFFHOOK:
				System.out.println("call Activity off hook");
				finish();
				break;

			case TelephonyManager.CALL_STATE_RINGING:

				break;
			default:
				break;
			}
		}
	};
}
