// Stand-in for the ImagePicker library (com.github.dhaval2404.imagepicker), written for this project: takes a
// camera photo through ImagePickerActivity, which returns the photo's Uri as the result's data.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {

        private final Activity activity;
        private int maxWidth;
        private int maxHeight;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** The camera is the only source this stand-in has. */
        public Builder cameraOnly() {
            return this;
        }

        /** The photo is scaled down to fit in maxWidth x maxHeight (no limit while either is 0). */
        public Builder maxResultSize(int maxWidth, int maxHeight) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            return this;
        }

        public void start(int requestCode) {
            Intent intent = new Intent(activity, ImagePickerActivity.class);
            intent.putExtra(ImagePickerActivity.EXTRA_MAX_WIDTH, maxWidth);
            intent.putExtra(ImagePickerActivity.EXTRA_MAX_HEIGHT, maxHeight);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
