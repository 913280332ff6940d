/*
 * writeTo streams the file to the sink in 2048-byte chunks. After each chunk it posts the total
 * percentage sent so far to a main-thread handler. At the end it posts onFinish, or onError if
 * reading or writing throws. The posts are queued, so the callbacks arrive in order but only after
 * their bytes have already been written.
 */
package com.telrevel.singles.Main.Helpers.uploader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * The body of an uploaded file. While it is written, the percentage sent so far is passed to the
 * callbacks on the main thread, so they may update the UI.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 2048;

    private final File mFile;
    private final UploadCallbacks mListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(File file, UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        long uploaded = 0;
        try (FileInputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Multiplying before dividing keeps the precision: 3000 of 4096 bytes gives 300000
                // / 4096 = 73. An empty file never enters the loop, so this never divides by zero.
                final int percentage = (int) (100 * uploaded / fileLength);
                handler.post(() -> mListener.onProgressUpdate(percentage));
            }
        } catch (IOException e) {
            handler.post(mListener::onError);
            // Rethrown so the request still fails, and onFinish is not posted.
            throw e;
        }
        handler.post(mListener::onFinish);
    }
}
