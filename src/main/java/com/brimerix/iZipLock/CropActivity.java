package com.brimerix.iZipLock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Started by the add tile of MainActivity. It asks for a picture, crops it to the screen and
 * writes it as the stage images of a new folder under the Files directory, zip_a.png through
 * zip_z.png, each with its zipper frame over the top centre. RESULT_OK tells MainActivity to
 * rebuild the strip; a cancelled pick or a picture that does not decode gives RESULT_CANCELED.
 */
public class CropActivity extends Activity {

    static int PICK_IMAGE = 701;

    /**
     * The stage letters that ScreenLockActivity and MainActivity read, in unzip order, and the
     * zipper frame drawn on each.
     */
    static final String[] STAGES = {"a", "e", "h", "i", "m", "n", "p", "q", "s", "u", "x", "y", "z"};
    static final int[] FRAMES = {R.drawable.zip_frame_a, R.drawable.zip_frame_e, R.drawable.zip_frame_h,
            R.drawable.zip_frame_i, R.drawable.zip_frame_m, R.drawable.zip_frame_n, R.drawable.zip_frame_p,
            R.drawable.zip_frame_q, R.drawable.zip_frame_s, R.drawable.zip_frame_u, R.drawable.zip_frame_x,
            R.drawable.zip_frame_y, R.drawable.zip_frame_z};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picture = null;
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                picture = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (picture == null) {
            setResult(RESULT_CANCELED);
        } else {
            File dir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/Files/" + System.currentTimeMillis());
            try {
                saveStages(cropToScreen(picture), dir);
                setResult(RESULT_OK);
            } catch (IOException e) {
                e.printStackTrace();
                MainActivity.deleteNon_EmptyDir(dir);
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }

    /**
     * Scales the picture to cover the screen and cuts away what overflows on either side, so the
     * result has the screen's size and shape.
     */
    private Bitmap cropToScreen(Bitmap picture) {
        DisplayMetrics met = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(met);
        int width = met.widthPixels;
        int height = met.heightPixels;
        float scale = Math.max((float) width / picture.getWidth(), (float) height / picture.getHeight());
        int cropWidth = Math.round(width / scale);
        int cropHeight = Math.round(height / scale);
        int left = (picture.getWidth() - cropWidth) / 2;
        int top = (picture.getHeight() - cropHeight) / 2;

        Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(screen).drawBitmap(picture, new Rect(left, top, left + cropWidth, top + cropHeight),
                new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return screen;
    }

    private void saveStages(Bitmap screen, File dir) throws IOException {
        if (!dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        for (int i = 0; i < STAGES.length; i++) {
            Bitmap stage = screen.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap frame = BitmapFactory.decodeResource(getResources(), FRAMES[i]);
            new Canvas(stage).drawBitmap(frame, (stage.getWidth() - frame.getWidth()) / 2f, 0, null);
            FileOutputStream out = new FileOutputStream(new File(dir, "zip_" + STAGES[i] + ".png"));
            try {
                stage.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            stage.recycle();
        }
    }
}
