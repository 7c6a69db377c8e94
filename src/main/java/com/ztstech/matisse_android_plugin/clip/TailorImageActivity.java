/*
 * start() passes the source path, output path and ratio as extras, and onCreate decodes the source
 * and wires the two views. clip() cuts, writes and returns the output path under the key
 * ClipResult.fromIntent reads. cancel() and every failure end with RESULT_CANCELED and no data.
 */
package com.ztstech.matisse_android_plugin.clip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.ztstech.matisse_android_plugin.R;

import matisse.plugin.IdResources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The crop screen: shows an image and cuts out its largest centred region of ratio x:y, written as
 * a JPEG to the output path. Answers request 20.
 */
public class TailorImageActivity extends Activity {
    public static final int REQUEST_CODE = 20;
    private static final String EXTRA_IMAGE_PATH = "image_path";
    private static final String EXTRA_OUT_PATH = "out_path";
    private static final String EXTRA_X = "x";
    private static final String EXTRA_Y = "y";

    public static void start(Activity activity, String imagePath, String outPath, int x, int y) {
        Intent intent = new Intent(activity, TailorImageActivity.class)
                .putExtra(EXTRA_IMAGE_PATH, imagePath)
                .putExtra(EXTRA_OUT_PATH, outPath)
                .putExtra(EXTRA_X, x)
                .putExtra(EXTRA_Y, y);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private Bitmap image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tailor_image);
        // decodeFile gives null for a missing or undecodable file, and clip() then cancels.
        image = BitmapFactory.decodeFile(getIntent().getStringExtra(EXTRA_IMAGE_PATH));
        ((ImageView) findViewById(IdResources.clip_image_view)).setImageBitmap(image);
        findViewById(IdResources.tv_cancel).setOnClickListener(v -> cancel());
        findViewById(IdResources.tv_clip).setOnClickListener(v -> clip());
    }

    private void clip() {
        if (image == null) {
            cancel();
            return;
        }
        // The default of 1 applies only when an extra is absent, and start() always puts both.
        int x = getIntent().getIntExtra(EXTRA_X, 1);
        int y = getIntent().getIntExtra(EXTRA_Y, 1);
        int width = image.getWidth();
        int height = image.getHeight();
        // The largest region of ratio x:y: full height when the image is wider than x:y, else full width.
        if ((long) width * y > (long) height * x) {
            width = (int) ((long) height * x / y);
        } else {
            height = (int) ((long) width * y / x);
        }
        // The offsets centre the region, and integer halving drops an odd pixel, as in the 37
        // above.
        Bitmap clipped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
        File out = new File(getIntent().getStringExtra(EXTRA_OUT_PATH));
        // mkdirs' result is not checked; if the folder cannot be made, opening the stream fails
        // and the catch cancels.
        out.getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(out)) {
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            cancel();
            return;
        }
        // Reached only after the JPEG was written and the stream closed without error.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUT_PATH, out.getPath()));
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /** The crop screen's answer: the cropped file's path. */
    public static class ClipResult {
        private final String imagePath;

        private ClipResult(String imagePath) {
            this.imagePath = imagePath;
        }

        /**
         * Expects the data of a RESULT_OK answer; a canceled answer carries no data.
         */
        public static ClipResult fromIntent(Intent data) {
            return new ClipResult(data.getStringExtra(EXTRA_OUT_PATH));
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
