package com.telrevel.singles.Main.Models;

/**
 * One profile photo: its slot ("image1".."image6") and its URL.
 */
public class ImgList {
    private String key;
    private String image;

    public ImgList(String key, String image) {
        this.key = key;
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
