/*
 * Holds a thumbnail picture string and a timestamp; neither constructor sets the timestamp, so it
 * stays 0 until setTime is called.
 */
package com.telrevel.singles.Main.Models;

public class Images {
    private long Time;
    private String thumb_picture;


    public Images(String thumb_picture) {
        this.thumb_picture = thumb_picture;
    }

    public Images() {

    }

    public long getTime() {
        return Time;
    }

    public void setTime(long time) {
        Time = time;
    }

    public String getThumb_picture() {
        return thumb_picture;
    }

    public void setThumb_picture(String thumb_picture) {
        this.thumb_picture = thumb_picture;
    }
}
