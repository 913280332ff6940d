// Part of the stand-in for the ImagePicker library (com.github.dhaval2404.imagepicker), written for this project:
// lets the camera app write the photo into the app's cache (cache/camera/<name>) through a content Uri.
// Manifest: <provider android:name="com.github.dhaval2404.imagepicker.ImagePickerProvider"
//   android:authorities="${applicationId}.imagepicker.provider" android:exported="false" android:grantUriPermissions="true"/>
package com.github.dhaval2404.imagepicker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class ImagePickerProvider extends ContentProvider {

    static final String DIR = "camera";

    static Uri uriFor(Context context, File file) {
        return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".imagepicker.provider")
                .appendPath(file.getName()).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(new File(getContext().getCacheDir(), DIR), new File(uri.getLastPathSegment()).getName());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // In this stub, a query gives null. The library's provider is a FileProvider, which
        // answers a query with the file's display name and size.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
