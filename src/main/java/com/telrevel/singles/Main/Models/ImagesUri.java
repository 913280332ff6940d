/*
 * Holds a thumbnail as an Android Uri; the no-argument constructor leaves it null until it is set.
 */
package com.telrevel.singles.Main.Models;

import android.net.Uri;

public class ImagesUri {
    private Uri thumb_picture;


    public ImagesUri(Uri thumb_picture) {
        this.thumb_picture = thumb_picture;
    }

    public ImagesUri() {

    }

    public Uri getThumb_picture() {
        return thumb_picture;
    }

    public void setThumb_picture(Uri thumb_picture) {
        this.thumb_picture = thumb_picture;
    }
}
