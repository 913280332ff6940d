package com.telrevel.singles.Main.Helpers;

/**
 * Upload progress, as a percentage from 0 to 100.
 */
public interface UploadCallBack {
    void onProgressUpdate(int percentageDone);
}
