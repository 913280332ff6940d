// Part of the stand-in for the ImagePicker library (com.github.dhaval2404.imagepicker), written for this project:
// asks the camera app for a photo into a cache file, scales it down to the maximum size and returns
// RESULT_OK with the file's Uri as the data (RESULT_CANCELED when no photo was taken).
// Manifest: <activity android:name="com.github.dhaval2404.imagepicker.ImagePickerActivity"
//   android:theme="@android:style/Theme.Translucent.NoTitleBar"/>
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImagePickerActivity extends Activity {

    static final String EXTRA_MAX_WIDTH = "imagepicker.max_width";
    static final String EXTRA_MAX_HEIGHT = "imagepicker.max_height";
    private static final String STATE_FILE = "imagepicker.file";
    private static final int REQUEST_CAPTURE = 1;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            file = new File(savedInstanceState.getString(STATE_FILE));
            return;
        }
        File dir = new File(getCacheDir(), ImagePickerProvider.DIR);
        dir.mkdirs();
        file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, ImagePickerProvider.uriFor(this, file));
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            // When no camera app is installed, this stub only answers RESULT_CANCELED. The
            // ImagePicker library instead reports such a failure with its ImagePicker.RESULT_ERROR
            // code and an error message.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_FILE, file.getPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In this stub, any outcome other than a readable, rewritten photo ends as RESULT_CANCELED
        // with no error message. That includes an IOException from fitInto, which is caught below.
        // The library reports a failed pick with its error result instead.
        setResult(RESULT_CANCELED);
        if (resultCode == RESULT_OK && file.length() > 0) {
            try {
                fitInto(getIntent().getIntExtra(EXTRA_MAX_WIDTH, 0), getIntent().getIntExtra(EXTRA_MAX_HEIGHT, 0));
                // the package keeps the file Uri inside this app
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)).setPackage(getPackageName()));
            } catch (IOException ignored) {
            }
        } else {
            file.delete();
        }
        finish();
    }

    /** Rewrites the photo upright and scaled down when it is larger than maxWidth x maxHeight. */
    private void fitInto(int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("not an image: " + file);
        int degrees = new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        degrees = degrees == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : degrees == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : degrees == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        boolean turned = degrees % 180 != 0;
        int width = turned ? options.outHeight : options.outWidth;
        int height = turned ? options.outWidth : options.outHeight;
        if (maxWidth <= 0 || maxHeight <= 0 || (width <= maxWidth && height <= maxHeight)) return;

        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 * scale <= 1f) {
            options.inSampleSize *= 2;
        }
        Bitmap sampled = BitmapFactory.decodeFile(file.getPath(), options);
        if (sampled == null) throw new IOException("cannot decode " + file);
        float rest = scale * options.inSampleSize;
        Matrix matrix = new Matrix();
        matrix.postScale(rest, rest);
        matrix.postRotate(degrees);
        Bitmap result = Bitmap.createBitmap(sampled, 0, 0, sampled.getWidth(), sampled.getHeight(), matrix, true);
        try (OutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
