/*
 * Uploads a list of picked files one at a time, turning each image into a JPEG of at most 512 by
 * 512 pixels, and collects a map of URL, time and label for each uploaded image. The constructor
 * starts a background thread on index 0. imagesUpload prepares and sends one file, and its upload
 * callback calls next. next either records the item on the server through a Volley POST or goes
 * straight on, then starts the following index; after the last index it calls finish. The result
 * list and request queue are shared across the whole chain, and finish delivers either the full
 * list or an error, on the UI thread when the context is an Activity.
 */
package com.telrevel.singles.Main.Helpers.uploader;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.MyApp.App;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FilesListUploader {

    Libs libs;
    Context context;
    /**
     * Target database name sent with each record request; when null, next skips the server request
     * and moves straight to the following file.
     */
    String database;

    /**
     * Files are handled strictly in order from index 0, with rand_name used as the upload type of
     * the first file and extended for later ones in next. An empty list finishes at once on the
     * caller's thread with an empty result; otherwise the work runs on a new thread, so the
     * constructor returns before any upload starts.
     */
    public FilesListUploader(Libs lib, String db, List<Uri> files, String path, String rand_name, OnLoadListener onLoadListener) {
        context = lib.context;
        libs = lib;
        database = db;
        result = new ArrayList<>();
        if (files.isEmpty()) {
            onLoadListener.OnFinish(result);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        imagesUpload(files, path, rand_name, 0, onLoadListener);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }).start();
        }
    }

    /**
     * Decodes the whole file into a Bitmap and re-encodes it as JPEG at quality 70, returning an
     * empty array when the file cannot be opened.
     */
    public byte[] compress(File path) {
        FileInputStream fis;
        try {
            fis = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            return new byte[0];
        }
        Bitmap image = BitmapFactory.decodeStream(fis);
        try {
            fis.close();
        } catch (IOException ignored) {
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        // return the byte array
        return stream.toByteArray();
    }

    /**
     * content: URIs are asked of the ContentResolver; any other scheme is guessed from the
     * extension in the URI string, so a path without an extension yields null. Exceptions are
     * printed and also leave null.
     */
    public String getMimeType(ContentResolver contentResolver, Uri uri) {
        String mimeType = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try {
                mimeType = contentResolver.getType(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mimeType;
    }

    public boolean isImageFile(Uri uri) {
        ContentResolver contentResolver = this.context.getContentResolver();
        String mimeType = getMimeType(contentResolver, uri);
        // A known MIME type decides alone, so video/mp4 gives false without opening the stream.
        if (mimeType != null) {
            return mimeType.startsWith("image/");
        } else {
            // Unable to determine MIME type, attempt to decode as an image
            InputStream inputStream = null;
            boolean isImage;
            try {
                inputStream = contentResolver.openInputStream(uri);
                if (inputStream != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Only the image header is read, so the size is known without allocating pixel
                    // memory; a decoded width and height both above zero counts as an image.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(inputStream, null, options);
                    isImage = options.outWidth > 0 && options.outHeight > 0;
                    return isImage;
                } else {
                    // When the stream cannot be opened or reading fails, the file is treated as an
                    // image rather than rejected.
                    return true;
                }
            } catch (Exception e) {
                return true;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Size of the last bitmap produced by resize.
     */
    int lastWidth, lastHeight;
    /**
     * Maps collected by next, in file order; finish hands this same list to OnFinish.
     */
    ArrayList<HashMap<String, String>> result;

    /**
     * Handles files[index]. An image is shrunk and uploaded, and the chain only moves on through
     * next() from the upload callback. A non-image item, or any exception, is not uploaded and
     * never reaches next(): the chain ends with OnError.
     */
    private void imagesUpload(List<Uri> files, String path, String type, int index, OnLoadListener onLoadListener) throws IOException {
        try {
            // Taken once per file when its preparation starts and stored as that item's time.
            String time = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date());
            boolean isImage = isImageFile(files.get(index));
            String ext = isImage ? "jpg" : "mp4";
            File processedFile = Libs.getFile(context, ext, files.get(index));
            File thumbnail_File = Libs.getFile(context, "png", Uri.fromFile(processedFile));
            // The thumbnail is derived from the processed copy, and it is this compressed JPEG,
            // not processedFile, that becomes finalFile and gets uploaded.
            Bitmap thumbBitmap = new Compressor(context).setMaxHeight(512)
                    .setMaxWidth(512).setQuality(50).compressToBitmap(thumbnail_File);
            ByteArrayOutputStream thumbByteStream = new ByteArrayOutputStream();
            thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 50, thumbByteStream);
            byte[] thumbByte = thumbByteStream.toByteArray();
            File finalFile = new Libs(context).getFile(thumbByte);
            SimpleListUploader.OnUploadListener uploadListener = new SimpleListUploader.OnUploadListener() {
                @Override
                public void OnFinish(String url) throws IOException {
                    if (isImage) {
                        int number = index + 1;
                        HashMap<String, String> map = new HashMap<>();
                        map.put("kind", "image");
                        map.put("file", url);
                        // Only the compressed copy is uploaded, so file and thumbnail carry the
                        // same URL.
                        map.put("thumbnail", url);
                        map.put("time", time);
                        // Labels are one-based: index 0 becomes image1.
                        map.put("type", "image" + number);
                        next(map, files, path, type, index, onLoadListener);
                    }
                }

                @Override
                public void OnError() {
                    finish(onLoadListener, false);
                }

            };
            if (isImage) {
                new SimpleListUploader(index, files.size(), libs, finalFile, path, type, ext, uploadListener);
            } else {
                finish(onLoadListener, false);
            }
        } catch (Exception e) {
            finish(onLoadListener, false);
        }
    }

    /**
     * Scales img to fit the box while keeping its aspect ratio. A wide box (ratio above 1) fixes
     * the height and derives the width; otherwise it fixes the width and derives the height. For a
     * 1000x500 image and a 400x800 box, ratioMax is 0.5, so the width stays 400 and the height is
     * 400 / 2 = 200. A zero or negative bound returns img unchanged and leaves lastWidth and
     * lastHeight as they were.
     */
    private Bitmap resize(Bitmap img, int maxImageSizeX, int maxImageSizeY) {
        if (maxImageSizeX > 0 && maxImageSizeY > 0) {
            float ratioBitmap = (float) img.getWidth() / (float) img.getHeight();
            float ratioMax = (float) maxImageSizeX / (float) maxImageSizeY;
            int finalWidth = maxImageSizeX;
            int finalHeight = maxImageSizeY;
            if (ratioMax > 1.0F) {
                finalWidth = (int) ((float) maxImageSizeY * ratioBitmap);
            } else {
                finalHeight = (int) ((float) maxImageSizeX / ratioBitmap);
            }
            this.lastWidth = finalWidth;
            this.lastHeight = finalHeight;
            Bitmap dst = Bitmap.createScaledBitmap(img, finalWidth, finalHeight, true);
            return dst;
        } else {
            return img;
        }
    }

    /**
     * Encodes at JPEG quality 100, the highest setting, unlike the 50 and 70 used elsewhere in
     * this class.
     */
    public byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Ends the chain. The shared queue is stopped and cleared so a later next starts a fresh one,
     * then done selects OnFinish with the collected list or OnError.
     */
    public void finish(OnLoadListener onLoadListener, boolean done) {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        // When context is not an Activity the cast throws, and the catch runs the same callback
        // directly on the current thread instead.
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (done) {
                        onLoadListener.OnFinish(result);
                    } else {
                        onLoadListener.OnError();
                    }
                }
            });
        } catch (Exception ignored) {
            if (done) {
                onLoadListener.OnFinish(result);
            } else {
                onLoadListener.OnError();
            }
        }
    }

    /**
     * Records one finished item and moves to index + 1. The success and error responses of the
     * record request continue the chain the same way, so a failed record does not stop later
     * uploads. The upload type grows with each step: starting from abc, index 0 passes abc01, and
     * index 1 then passes abc0111.
     */
    public void next(HashMap<String, String> data, List<Uri> files, String path, String type, int index, OnLoadListener onLoadListener) throws IOException {
        if (data != null) {
            result.add(data);
        }
        if (database != null) {
            String URL_1 = Apis.SUB_URL_UPLOAD + "users_add_image.php";
            // A null Libs means no progress indicator is shown for this request.
            ProgressStringRequest stringRequest = new ProgressStringRequest(null, Request.Method.POST, URL_1, new Response.Listener<String>() {
                @Override
                public void onResponse(String jsonObject) {
                    if ((index + 1) == files.size()) {
                        finish(onLoadListener, true);
                    } else {
                        // Volley delivers responses on the main thread, so the next file's
                        // decoding and compression are moved to a new thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    imagesUpload(files, path, type + index + "1", index + 1, onLoadListener);
                                } catch (IOException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        }).start();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if ((index + 1) == files.size()) {
                        finish(onLoadListener, true);
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    imagesUpload(files, path, type + index + "1", index + 1, onLoadListener);
                                } catch (IOException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        }).start();
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // data is the same map already stored in result, so the database and user keys
                    // also appear in the list handed to OnFinish.
                    data.put("database", database);
                    data.put("user", App.getInstance().getId());
                    return data;
                }
            };
            // Reuses one request queue for this uploader.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            requestQueue.add(stringRequest);
        } else {
            // Without a database the chain continues synchronously on the thread that delivered
            // the upload callback.
            if ((index + 1) == files.size()) {
                finish(onLoadListener, true);
            } else {
                imagesUpload(files, path, type + index + "1", index + 1, onLoadListener);
            }
        }
    }

    public interface OnLoadListener {

        void OnFinish(ArrayList<HashMap<String, String>> result);

        void OnError();
    }

    private File thumbnail_File;

    /**
     * Created lazily by next and shared by every record request; finish stops it and sets it back
     * to null.
     */
    private RequestQueue requestQueue;
}
