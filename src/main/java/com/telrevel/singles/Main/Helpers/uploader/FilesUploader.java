/*
 * Uploads one file with an optional blocking progress dialog. jpg, jpeg and png inputs are first
 * converted into a JPEG of at most 512 by 512 pixels at quality 50, while other types go up
 * unchanged. All work starts from the constructor, and the SimpleUploader callbacks close the
 * dialog before being forwarded to the caller's listener.
 */
package com.telrevel.singles.Main.Helpers.uploader;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.R;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class FilesUploader {

    public FilesUploader(boolean dialog, Libs lib, Uri fileUri, String path, String type, String ext, OnImageUploadListener onImageUploadListener) {
        Context context = lib.context;
        // The dialog is always created but shown only when dialog is true; every exit checks both
        // before dismissing it.
        ProgressDialog mProgress = new ProgressDialog(context);
        if (dialog) {
            mProgress.setMessage(context.getString(R.string.id_246));
            mProgress.setCancelable(false);
            mProgress.show();
        }
        try {
            File finalFile;
            // The extension match is case-sensitive, so JPG takes the unchanged path; a null ext
            // throws here and ends in OnError.
            if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png")) {
                File img = Libs.getFile(context, ext, fileUri);
                Bitmap thumbBitmap = new Compressor(context).setMaxHeight(512)
                        .setMaxWidth(512).setQuality(50).compressToBitmap(img);
                ByteArrayOutputStream thumbByteStream = new ByteArrayOutputStream();
                thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 50, thumbByteStream);
                byte[] thumbByte = thumbByteStream.toByteArray();
                finalFile = new Libs(context).getFile(thumbByte);
            } else {
                finalFile = Libs.getFile(context, ext, fileUri);
            }
            SimpleUploader.OnUploadListener uploadListener = new SimpleUploader.OnUploadListener() {
                @Override
                public void OnFinish(String url) {
                    if (dialog) {
                        if (mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                    }
                    onImageUploadListener.OnImageUploaded(url);
                }

                @Override
                public void OnError() {
                    if (dialog) {
                        if (mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                    }
                    onImageUploadListener.OnError();
                }

                @Override
                public void OnProgress(int progress) {
                    // Progress is forwarded as is and leaves the dialog open.
                    onImageUploadListener.OnProgress(progress);
                }
            };
            new SimpleUploader(lib, finalFile, path, type, ext, uploadListener);
        } catch (Exception e) {
            // Any failure while preparing the file or starting the upload reports OnError
            // synchronously, before the constructor returns.
            if (dialog) {
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }
            onImageUploadListener.OnError();
        }
    }

    public interface OnImageUploadListener {
        void OnImageUploaded(String url);

        void OnProgress(int progress);

        void OnError();

    }
}
