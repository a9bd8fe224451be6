package com.brimerix.iZipLock;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host does: opens MainActivity, taps OK with the lock on and opens the lock
 * screen it asks for, saving what each screen shows as a PNG under target/screens. Not a test:
 * its name keeps it out of the default run; the README gives the command that starts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        save(main.getWindow().getDecorView(), "settings.png");

        main.btOk.performClick();
        Intent lock = shadowOf(main).getNextStartedActivity();
        ScreenLockActivity screenLock = Robolectric.buildActivity(ScreenLockActivity.class, lock).setup().get();
        save(screenLock.frameLayout, "lock.png");
    }

    private static void save(View view, String name) throws Exception {
        DisplayMetrics met = view.getResources().getDisplayMetrics();
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(met.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(met.heightPixels, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, met.widthPixels, met.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
