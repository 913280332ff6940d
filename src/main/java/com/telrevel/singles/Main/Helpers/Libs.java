/*
 * Collects the app's shared helpers: loaders and custom toasts, unit, time and text formatting,
 * phone and country handling, copying data into cache files, and server calls that post a JSON
 * object plus an action name to Apis.API_URL through ApiRequests.callApi. Most members are static
 * and stand alone. The instance side wraps one Context with a progress dialog, the "data"
 * preferences file and a Volley queue that every instance shares through a lazily built static.
 * Response callbacks copy server fields into the object returned by App.getInstance() and then
 * call its save and read methods. Several helpers cast a Context to Activity or resolve one
 * through Library.getActivity, so they expect an Activity-backed Context.
 */
package com.telrevel.singles.Main.Helpers;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.gmail.samehadar.iosdialog.CamomileSpinner;
import com.google.gson.Gson;
import com.telrevel.singles.Main.Activities.SplashActivity;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.R;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Libs {
    /**
     * Durations handed to notiToaster and buildToast, which pass them straight to
     * Toast.setDuration; 0 and 1 equal Toast.LENGTH_SHORT and Toast.LENGTH_LONG.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    /**
     * Position codes read by notiToaster and buildToast; any other value gets the same top
     * placement as GRAVITY_TOP.
     */
    public static final int GRAVITY_TOP = 1;
    public static final int GRAVITY_CENTER = 2;
    public static final int GRAVITY_BOTTOM = 3;

    /**
     * Created and made non-cancelable by the constructor; it stays null if construction threw,
     * which dismissProgress checks for and showProgress absorbs in its catch.
     */
    public ProgressDialog progressDialog;
    public Context context;
    /**
     * Handle to the "data" preferences file; getKey reopens that same file by name rather than
     * using this field.
     */
    public SharedPreferences prefs;
    /**
     * Loader opened by showLoader. Each call overwrites it, so cancelLoader reaches only the most
     * recently opened loader.
     */
    public static Dialog dialog;
    RequestQueue requestQueue;
    /**
     * Process-wide Volley queue, built once by getSharedQueue and handed to every instance.
     */
    private static RequestQueue sharedRequestQueue;

    /**
     * Synchronized so two first calls made at the same time still build a single queue. It is
     * built from the application context, so the queue, which outlives any one screen, does not
     * hold the caller's Activity.
     */
    private static synchronized RequestQueue getSharedQueue(Context context) {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * All setup sits in one try block with an empty catch: if any step throws, the fields after it
     * keep their null default.
     */
    public Libs(Context context) {
        this.context = context;
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(context.getString(R.string.id_247));
            prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
            // Every instance receives the same queue object, whichever context built the instance.
            requestQueue = getSharedQueue(context);
        } catch (Exception e) {

        }

    }

    /**
     * items must be non-null. An empty string adds nothing, and a non-empty one becomes a single
     * chip; it is not split.
     */
    public static void LoadUserUI(Context context, FlowLayout gridView, String items, boolean compatibility) {
        if (!items.isEmpty()) {
            setFlowItems(Library.getActivity(context), gridView, items, compatibility);
        }
    }

    /**
     * Builds one chip TextView and appends it to the FlowLayout. compatibility picks the
     * background and text colour, while the compound-drawable tint is white in both branches.
     */
    private static void setFlowItems(Activity context, FlowLayout grid, String val, boolean compatibility) {

        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = Library.convertDpToPixel(3, context);
        params.leftMargin = Library.convertDpToPixel(3, context);
        params.topMargin = Library.convertDpToPixel(3, context);
        params.bottomMargin = Library.convertDpToPixel(3, context);

        TextView textView = new TextView(context);
        textView.setLayoutParams(params);
        textView.setText(val);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(Library.convertDpToPixel(5, context));
        textView.setPadding(Library.convertDpToPixel(10, context), Library.convertDpToPixel(7, context), Library.convertDpToPixel(12, context), Library.convertDpToPixel(7, context));

        // Compatible chips get the passions_compatible background with grey_40 text; the others
        // get passions_uncompatible with white text.
        if (compatibility) {
            textView.setBackgroundResource(R.drawable.passions_compatible);
            textView.setTextColor(context.getResources().getColor(R.color.grey_40));
            Library.setDrawableTint(textView, R.color.white);
        } else {
            textView.setBackgroundResource(R.drawable.passions_uncompatible);
            textView.setTextColor(context.getResources().getColor(R.color.white));
            Library.setDrawableTint(textView, R.color.white);
        }
        grid.addView(textView);
    }

    /**
     * cancel controls dismissal by touching outside the window and cancelable controls the back
     * key. A true flag leaves that Dialog setting untouched rather than setting it.
     */
    public static void showLoader(Context context, boolean cancel, boolean cancelable) {
        // The static field now points at this new dialog; a loader opened by an earlier call can
        // no longer be reached through cancelLoader.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_dialog_loading_view);
        // The layout must contain R.id.loader or the start call throws; the spinner does not
        // animate until start is called.
        CamomileSpinner camomileSpinner = dialog.findViewById(R.id.loader);
        camomileSpinner.start();
        if (!cancel) {
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!cancelable) {
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    /**
     * Does nothing before the first showLoader call.
     */
    public static void cancelLoader() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * Uses the system display density, not a window's, and truncates. At density 2.75, 27px gives
     * 9, from 9.82.
     */
    public static int pxToDp(int px) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int dp = (int) (px / displayMetrics.density);
        return dp;
    }

    /**
     * Truncating counterpart of pxToDp. At density 2.75, 10dp gives 27, from 27.5, so the two
     * conversions do not round-trip exactly.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density);
        return px;
    }

    /**
     * Accepts "true" or "false" in any letter case, then treats any other string as true unless it
     * is "0" or empty. So "TRUE" gives true, "0" gives false and "yes" gives true. value must be
     * non-null.
     */
    public static Boolean StringToBool(String value) {
        if (value.toLowerCase().equals("true") || value.toLowerCase().equals("false")) {
            return Boolean.parseBoolean(value);
        }else {
            // For non-boolean text, "0" and "" are the only false values, so "no" or "null" count
            // as true.
            return !value.equals("0") && !value.equals("");
        }

    }

    /**
     * Full-screen image viewer. imgUrl must be non-null: a non-empty URL is loaded by Picasso, and
     * a non-null bitmap is set directly, so either source or both can be given. The download
     * button passes imgUrl whatever the source.
     */
    public static void showFullDisplayImageDialog(Context context, String imgUrl, Bitmap bitmap) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        // The transparent background together with the MATCH_PARENT attributes below lets the
        // layout fill the whole screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_zoom_image);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

        SquareImage closeImg = dialog.findViewById(R.id.imgvImage);
        ImageView imgClose = dialog.findViewById(R.id.imgClose);
        CardView downloadBtn = dialog.findViewById(R.id.downloadBtn);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadImageNew(context, imgUrl);
            }
        });
        // Picasso loads asynchronously, whereas the bitmap below is applied at once.
        if (!imgUrl.isEmpty()) {
            Picasso.get().load(imgUrl).into(closeImg);
        }
        if (bitmap != null) {
            closeImg.setImageBitmap(bitmap);
        }

        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Replaces the primary clip. "Copied Text" is only the clip's label, not its content.
     */
    public static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Adds up the checkSelfPermission results: PERMISSION_GRANTED is 0 and PERMISSION_DENIED is
     * -1, so the sum is 0 only when every permission is granted. Two permissions with one denied
     * sum to -1 and give false; an empty array gives true.
     */
    public static boolean isHavePermissions(Context context, String[] permissions) {
        int result = 0;
        boolean showRationale = false;
        for (String perm : permissions) {
            result += ContextCompat.checkSelfPermission(context, perm);
            showRationale = showRationale || ActivityCompat.shouldShowRequestPermissionRationale(Library.getActivity(context), perm);
        }
        boolean check = (result == PackageManager.PERMISSION_GRANTED);
        return check;
    }

    /**
     * Instance form of the country lookup. It reads the network country ISO code, falls back to
     * the default locale's country when the telephony call throws or yields null or empty, then
     * upper-cases the result, so "ke" becomes "KE".
     */
    public String getCountryCodeLib() {
        String CountryID = "";
        try {

            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            CountryID = manager.getNetworkCountryIso();

        } catch (Exception e) {
            // Reached when the lookup throws, for example on a null TelephonyManager.
            CountryID = Locale.getDefault().getCountry();

        }
        if (CountryID == null || CountryID.equals("")) {
            CountryID = Locale.getDefault().getCountry();

        }
        // Locale countries are already upper case, so this mainly normalises the lower-case
        // network codes. If both sources are empty the result is "".
        CountryID = CountryID.toUpperCase();
        return CountryID;
    }

    /**
     * Both arguments must be non-null. Example: "Nurse" and "City Clinic" go through the jobcomp
     * format, "" and "City Clinic" gives "City Clinic", and two empty strings give "".
     */
    public static String getJobComp(String job, String comp) {
        if (job.isEmpty() && comp.isEmpty()) {
            return "";
        } else if (!job.isEmpty() && !comp.isEmpty()) {
            // The format string receives the job first and the company second.
            return String.format(App.getInstance().getString(R.string.jobcomp), job, comp);
        } else if (job.isEmpty()) {
            return comp;
        } else {
            return job;
        }
    }

    /**
     * Queues a download through the system DownloadManager into the public Pictures directory. The
     * success toast means the request was queued, not that the file arrived. Any exception,
     * including a URL that DownloadManager.Request rejects, shows the failure toast instead.
     */
    public static void downloadImageNew(Context context, String url) {
        try {

            DownloadManager downloadMgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            Uri Download_Uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

            //Restrict the types of networks over which this download may proceed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            //Set whether this download may proceed over a roaming connection.
            request.setAllowedOverRoaming(false);
            //Set the title of this download, to be displayed in notifications (if enabled).
            request.setTitle(String.valueOf(System.currentTimeMillis()));
            // The MIME type and the .jpg name below are fixed, whatever the URL actually serves.
            request.setMimeType("image/jpeg");

            // The notification is visible while the download runs and stays after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            //Save the downloaded file in the public pictures directory
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, File.separator + System.currentTimeMillis() + ".jpg");

            //Enqueue the download
            downloadMgr.enqueue(request);
            Toasty.success(context, "download started....", Toast.LENGTH_LONG, true).show();
        } catch (Exception ex) {
            Toasty.error(context, "Image download failed", Toast.LENGTH_LONG, true).show();
        }
    }

    /**
     * Reads a string from the "data" file. A stored empty string is also replaced by value, so the
     * default covers both missing and empty entries.
     */
    public String getKey(String key, String value) {
        SharedPreferences data = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        String FCMtokenDB = data.getString(key, value);
        if (FCMtokenDB.isEmpty()) {
            FCMtokenDB = value;
        }
        return FCMtokenDB;
    }

    /**
     * Returns value when the key is absent. A key stored with a non-int type makes getInt throw
     * ClassCastException.
     */
    public int getKey(String key, int value) {
        SharedPreferences data = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        int FCMtokenDB = data.getInt(key, value);
        return FCMtokenDB;
    }

    /**
     * The isShowing check keeps repeated calls from re-showing. The try absorbs failures such as a
     * null dialog left by a failed constructor.
     */
    public void showProgress() {
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage(context.getString(R.string.id_247));
                progressDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * The null and showing checks let this run at any time, including when showProgress was never
     * called.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null)
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * Copies a content URI into a new cache file named from the current time in milliseconds, a
     * dot and fileFormat. On any failure the partial file is deleted and null is returned; the
     * finally block still closes whichever streams were opened.
     */
    public static File getFile(Context context, String fileFormat, Uri result) {
        String rand = new Date().getTime() + "." + fileFormat;
        File fall = new File(context.getCacheDir(), rand);
        BufferedOutputStream fos = null;
        BufferedInputStream reader = null;

        try {
            reader = new BufferedInputStream(context.getContentResolver().openInputStream(result));
            // false opens the file for overwriting, so a name collision within the same
            // millisecond replaces the earlier file.
            fos = new BufferedOutputStream(new FileOutputStream(fall, false));

            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            byte[] b = new byte[1024];
            int read = reader.read(b);
            while (read != -1) {
                fos.write(b, 0, read);
                read = reader.read(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fall.delete();
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }

                if (fos != null) {
                    fos.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return fall;
    }

    /**
     * Returns a cache-directory File named rand, or File("./") when there is no context or cache
     * dir. An existing file of that name is deleted first; if the delete fails, the name gets a
     * current-millis prefix instead.
     */
    public File getTemp(String rand) {
        if (context == null || context.getCacheDir() == null) {
            return new File("./");
        }
        File rtn = new File(context.getCacheDir(), rand);

        if (rtn.exists()) {
            if (!rtn.delete()) {
                rtn = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + rand);
            }
        }
        return rtn;
    }

    /**
     * Writes the byte array to a file from getTemp. Unlike the Uri overload, a failure is only
     * logged, and the possibly partial file is still returned.
     */
    public File getFile(byte[] b) {
        String rand = new Date().getTime() + "." + "uploadTask";
        File fall = getTemp(rand);
        BufferedOutputStream fos = null;
        BufferedInputStream reader = null;

        try {
            reader = new BufferedInputStream(new ByteArrayInputStream(b));
            fos = new BufferedOutputStream(new FileOutputStream(fall, false));
            // Reusing b as the copy buffer leaves the read untouched, because the
            // ByteArrayInputStream above keeps its own reference to the original array.
            b = new byte[1024];
            int read = reader.read(b);
            while (read != -1) {
                fos.write(b, 0, read);
                read = reader.read(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }

                if (fos != null) {
                    fos.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return fall;
    }

    /**
     * Matches six labels exactly and case-sensitively, each to one code point passed to
     * Library.getEmojiByUnicode. Null, empty or unknown labels give "". Three of these code points
     * also appear in moods.
     */
    public static String lookingFor(String lookingfor) {
        String lookingfor2 = "";
        if (lookingfor == null) {
            return "";
        }

        if (lookingfor.isEmpty()) {
            lookingfor2 = "";
        } else if (lookingfor.equals("Long-term partner")) {
            lookingfor2 = Library.getEmojiByUnicode(0x1F498);
        } else if (lookingfor.equals("Long-term, open to short")) {
            lookingfor2 = Library.getEmojiByUnicode(0x1F60D);
        } else if (lookingfor.equals("Short-term, open to long")) {
            lookingfor2 = Library.getEmojiByUnicode(0x1F942);
        } else if (lookingfor.equals("Short-term fun")) {
            lookingfor2 = Library.getEmojiByUnicode(0x1F389);
        } else if (lookingfor.equals("New friends")) {
            lookingfor2 = Library.getEmojiByUnicode(0x1F44B);
        } else if (lookingfor.equals("Still figuring it out")) {
            lookingfor2 = Library.getEmojiByUnicode(0x1F914);
        }
        return lookingfor2;
    }

    /**
     * Same lookup scheme as lookingFor, over ten mood labels. Matching is exact, so "craving
     * coffee" in lower case gives "".
     */
    public static String moods(String mood) {
        String lookingfor = "";
        if (mood == null) {
            return "";
        }

        if (mood.isEmpty()) {
            lookingfor = "";
        } else if (mood.equals("Craving coffee")) {
            lookingfor = Library.getEmojiByUnicode(0x2615);
        } else if (mood.equals("Feeling flirty")) {
            lookingfor = Library.getEmojiByUnicode(0x1F609);
        } else if (mood.equals("Looking for love")) {
            lookingfor = Library.getEmojiByUnicode(0x1F60D);
        } else if (mood.equals("Thinking long-term")) {
            lookingfor = Library.getEmojiByUnicode(0x2764);
        } else if (mood.equals("Make me laugh")) {
            lookingfor = Library.getEmojiByUnicode(0x1F602);
        } else if (mood.equals("Ready to eat")) {
            lookingfor = Library.getEmojiByUnicode(0x1F37D);
        } else if (mood.equals("Seeking positive vibes")) {
            lookingfor = Library.getEmojiByUnicode(0x2728);
        } else if (mood.equals("Message me")) {
            lookingfor = Library.getEmojiByUnicode(0x1F44B);
        } else if (mood.equals("Let's grab a drink")) {
            lookingfor = Library.getEmojiByUnicode(0x1F942);
        } else if (mood.equals("Ask me anything")) {
            lookingfor = Library.getEmojiByUnicode(0x2753);
        }

        return lookingfor;
    }

    /**
     * Removes every code point outside the letter, mark, number, punctuation, separator, format,
     * surrogate and whitespace classes. Java regex matches whole code points, so characters in the
     * symbol categories are dropped, and "a+b=c $5" becomes "abc 5". A null input is caught and
     * returned as null.
     */
    public static String emojiSub(String com) {
        try {
            com = com.replaceAll("[^\\p{L}\\p{M}\\p{N}\\p{P}\\p{Z}\\p{Cf}\\p{Cs}\\s]", "");

        } catch (Exception e) {

        }
        return com;
    }

    /**
     * Character.toChars yields a surrogate pair for code points above 0xFFFF and a single char
     * below that. An invalid code point throws IllegalArgumentException.
     */
    public static String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    /**
     * Callback contract whose method may throw any checked exception back to its caller.
     */
    public interface OnGetPramListener {
        void OnGetPram(String pram) throws Exception;
    }

    public interface OnDoneListener {
        void OnDone();
    }

    /**
     * Compresses at JPEG quality 70 and encodes with flag 0, Base64.DEFAULT, whose output contains
     * line breaks. bm must be non-null.
     */
    public static String bitmapToBase64(Activity activity, Bitmap bm) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 70, bytes);
        byte[] byteArray = bytes.toByteArray();
        String base64Image = Base64.encodeToString(byteArray, 0);
        return base64Image;
    }

    /**
     * Formats yyyyMMddHHmmss in the device's default time zone, unlike currentTime, which uses the
     * same pattern in Africa/Nairobi.
     */
    public static String getTimestamp() {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Two rewrites, and the first match returns. Text shorter than 11 that starts with 0 has that
     * 0 replaced by "254", so "0712345678" gives "254712345678". Text exactly 13 long that starts
     * with + loses the plus. Anything else comes back unchanged. num must be non-null.
     */
    public static String sanitizePhoneNumber(String num) {
        if (num.equals("")) {
            return "";
        } else {
            if (num.length() < 11 & num.startsWith("0")) {
                return num.replaceFirst("^0", "254");

            }
            if (num.length() == 13 & num.startsWith("+")) {
                return num.replaceFirst("^\\+", "");

            }
        }
        return num;
    }

    /**
     * Base64 with flag 2, Base64.NO_WRAP, of serviceID, passKey and timestamp joined with no
     * separator, encoded from the platform default charset.
     */
    public static String getPassword(String serviceID, String passKey, String timestamp) {
        return Base64.encodeToString((serviceID + passKey + timestamp).getBytes(), 2);
    }

    /**
     * Ordered rules, and the first match returns. Under 11 starting 0: the 0 becomes "254". Under
     * 10 starting 7: "254" is prepended, so "712345678" gives "254712345678". 13 starting +: the
     * plus is dropped. 13 starting 2: a leading "2540" becomes "254", so "2540712345678" gives
     * "254712345678". 14 starting +: "+2540" becomes "254". 12 starting 2: unchanged. 10 starting
     * 1: a leading 0 is added. Other input passes through.
     */
    public static String sanitizePhone(String num) {
        if (num.equals("")) {
            return "";
        } else {
            if (num.length() < 11 & num.startsWith("0")) {
                return num.replaceFirst("^0", "254");

            }
            if (num.length() < 10 & num.startsWith("7")) {
                return num.replaceFirst("^", "254");

            }
            if (num.length() == 13 & num.startsWith("+")) {
                return num.replaceFirst("^\\+", "");

            }
            if (num.length() == 13 & num.startsWith("2")) {
                return num.replaceFirst("^2540", "254");

            }
            if (num.length() == 14 & num.startsWith("+")) {
                return num.replaceFirst("^\\+2540", "254");

            }
            if (num.length() == 12 & num.startsWith("2")) {
                // Replacing "2" with "2" leaves the string as it was, so this branch only ends the
                // checks early.
                return num.replaceFirst("2", "2");

            }
            if (num.length() == 10 & num.startsWith("1")) {
                return num.replaceFirst("^", "0");

            }
        }
        return num;
    }

    /**
     * Static twin of the instance getCountryCodeLib, with the same fallback and upper-casing. The
     * country-based helpers below call Library.getCountryCodeLib, not this method.
     */
    public static String getCountryCodeLib(Context context) {
        String CountryID = "";
        try {

            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            CountryID = manager.getNetworkCountryIso();

        } catch (Exception e) {
            CountryID = Locale.getDefault().getCountry();

        }
        if (CountryID == null || CountryID.equals("")) {
            CountryID = Locale.getDefault().getCountry();

        }
        CountryID = CountryID.toUpperCase();
        return CountryID;
    }

    /**
     * True for UG, TZ, ZM, GH and RW. The comparison is exact, so the code must arrive in upper
     * case.
     */
    public static boolean dfltCtries() {
        String countryCode = Library.getCountryCodeLib(App.getInstance());
        return countryCode.equals("UG") || countryCode.equals("TZ") || countryCode.equals("ZM") || countryCode.equals("GH") || countryCode.equals("RW");
    }

    /**
     * Scales amt by the country from Library.getCountryCodeLib: KE keeps it; UG multiplies by 40,
     * RW by 10 and TZ by 30; ZM and GH multiply by 0.18 and 0.12 and truncate; any other code
     * divides by 80 in integer division. So 100 in UG gives 4000, and 50 elsewhere gives 0, which
     * becomes 1. The int products overflow for UG inputs above about 53 million.
     */
    public static int amountCC(int amt) {
        String countryCode = Library.getCountryCodeLib(App.getInstance());
        switch (countryCode) {
            case "KE":
                break;
            case "UG":
                amt = amt * 40;
                break;
            case "RW":
                amt = amt * 10;
                break;
            case "TZ":
                amt = amt * 30;
                break;
            case "ZM":
                amt = (int) (amt * 0.18);
                break;
            case "GH":
                amt = (int) (amt * 0.12);
                break;
            default:
                // Integer division truncates toward zero, so anything from 1 to 79 gives 0 before
                // the minimum below.
                amt = amt / 80;
                break;

        }
        // Only an exact zero is lifted to 1; a negative amt stays negative, so -100 elsewhere
        // gives -1.
        if (amt == 0) {
            amt = 1;
        }
        return amt;
    }

    public static String currency(Context context) {
        String cc = Library.getCountryCodeLib(context);
        String currency;
        switch (cc) {

            case "KE":
                currency = "KES";
                break;
            case "UG":
                currency = "UGX";
                break;
            case "RW":
                currency = "RWF";
                break;
            case "TZ":
                currency = "TZS";
                break;
            case "GH":
                currency = "GHS";
                break;
            case "ZM":
                currency = "ZMW";
                break;
            default:
                currency = "$";
                break;

        }
        return currency;
    }

    /**
     * Returns the default display's width and height in pixels, or (0, 0) when the lookup throws,
     * so callers read zero as unknown.
     */
    public static Point getDisplaySize(final WindowManager windowManager) {
        try {
            final Display display = windowManager.getDefaultDisplay();
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            return new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Point(0, 0);
    }

    /**
     * All three callbacks apply the same rule: enable when the length is at least lmt.
     * beforeTextChanged sees the old text, and afterTextChanged sees the final text, so the latter
     * settles the state after each edit. With lmt 3, "ab" disables and "abc" enables. The button
     * keeps its current state until the first edit.
     */
    public static void TextWatcherBtnLmt(EditText EdtTxt, Button btn, int lmt) {
        EdtTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() < lmt) {
                    btn.setEnabled(false);
                } else {
                    //enable button
                    btn.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() < lmt) {
                    btn.setEnabled(false);
                } else {
                    //enable button
                    btn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() < lmt) {
                    btn.setEnabled(false);
                } else {
                    //enable button
                    btn.setEnabled(true);
                }
            }
        });
    }

    /**
     * Plain concatenation onto Apis.URL_IMAGES with no separator or encoding added; a null img
     * yields the text "null".
     */
    public static String imgUrl(String img) {
        return Apis.URL_IMAGES + img;
    }

    /**
     * Wraps text in a font element whose color attribute is the raw color string, without quotes
     * or escaping of either value.
     */
    public static String getColoredSpanned(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }

    /**
     * delta is an epoch-millisecond timestamp, not a duration, and future times give "not yet".
     * The bucket comes from elapsed seconds, and months and years divide days by 31 and by 365.
     * Example: 3 hours back is 10800 s, giving "3 hours ago"; 40 days back is 3456000 s, below the
     * 31104000 cutoff, and 40/31 = 1 gives "One month ago".
     */
    public static String getDisplayableTime(long delta) {
        long now = System.currentTimeMillis();
        // Checked first so the elapsed values below are not negative.
        if (now >= delta) {
            long seconds = (now - delta) / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            long days = hours / 24;
            long months = days / 31;
            long years = days / 365;

            if (seconds < 0) {
                return "not yet";
            } else if (seconds < 60) {
                return seconds == 1 ? "one second ago" : seconds + " seconds ago";
            } else if (seconds < 120) {
                return "A minute ago";
            } else if (seconds < 2700) { // 45 minutes
                // From 120 to 2699 seconds the minute count is shown, so 2000 s gives "33 minutes
                // ago". From 2700 to 5399 seconds the text is "An hour ago".
                return minutes + " minutes ago";
            } else if (seconds < 5400) { // 90 minutes
                return "An hour ago";
            } else if (seconds < 86400) { // 24 hours
                return hours + " hours ago";
            } else if (seconds < 172800) { // 48 hours
                return "Yesterday";
            } else if (seconds < 2592000) { // 30 days
                return days + " days ago";
            } else if (seconds < 31104000) { // 12 * 30 days
                // From 30 up to 31 days, months is 0, and the <= 1 test still yields "One month
                // ago". Likewise 360 to 364 days gives "One year ago".
                return months <= 1 ? "One month ago" : months + " months ago";
            } else {
                return years <= 1 ? "One year ago" : years + " years ago";
            }
        }
        return "not yet";
    }

    /**
     * Masks up to two characters in place. Lengths 0 and 1 are unchanged. Lengths 2 and 3 mask
     * index 1, so "Jo" gives "JX". Lengths 4 and 5 mask 1 and 3, so "Alice" gives "AXi*e". Longer
     * names mask 1 and 4, so "Michael" gives "MXch*el". name must be non-null, because the
     * StringBuilder is built outside the try.
     */
    public static String getHideName(String name) {
        StringBuilder builder = new StringBuilder(name);
        try {
            int[] positions;
            if (name.length() == 0 || name.length() == 1) {
                positions = new int[0];
            } else if (name.length() == 2 || name.length() == 3) {
                positions = new int[]{1};
            } else if (name.length() == 4 || name.length() == 5) {
                positions = new int[]{1, 3};
            } else {
                positions = new int[]{1, 4};
            }
            // masks alternate between 'X' and '*'
            boolean star = false;
            for (int position : positions) {
                if (star) {
                    builder.setCharAt(position, '*');
                    star = false;
                } else {
                    builder.setCharAt(position, 'X');
                    star = true;
                }
            }
        } catch (Exception e) {

        }
        return builder.toString();
    }

    /**
     * Does nothing when App has no instance. greenView attaches its inflated view and calls show()
     * itself, and the returned view is then set on the toast again here.
     */
    public static void greenToast(String subject, String message) {
        if (App.getInstance() == null) {
            return;
        }
        Toast toast = new Toast(App.getInstance());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setMargin(0, 0);
        toast.setView(greenView(toast, subject, message));
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
    }

    /**
     * Inflates top_notification_green with no parent, fills in subject and message, sets the view
     * on the toast and shows it. The caller receives that same view.
     */
    private static View greenView(Toast toast, String subject, String message) {
        LayoutInflater li = (LayoutInflater) App.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.top_notification_green, null);
        TextView subjectText = view.findViewById(R.id.subject);
        TextView messageText = view.findViewById(R.id.message);
        subjectText.setText(subject);
        messageText.setText(message);
        toast.setView(view);
        toast.show();
        return view;
    }

    /**
     * Same sequence as greenView but with the top_notification layout; it also shows the toast
     * itself.
     */
    private static View darkView(Toast toast, String subject, String message) {
        LayoutInflater li = (LayoutInflater) App.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.top_notification, null);
        TextView subjectText = view.findViewById(R.id.subject);
        TextView messageText = view.findViewById(R.id.message);
        subjectText.setText(subject);
        messageText.setText(message);
        toast.setView(view);
        toast.show();
        return view;
    }

    /**
     * Elapsed time in whole hours, truncated by TimeUnit, so 119 minutes gives 1. A time in the
     * future gives a negative count.
     */
    public static int RecentlyActive(String date) {
        long milliStart = Library.getMilliFromDate(date);
        long diff = System.currentTimeMillis() - milliStart;
        return (int) TimeUnit.MILLISECONDS.toHours(diff);
    }

    /**
     * Parses yyyyMMddHHmmss as Africa/Nairobi time. On a parse failure the stack trace is printed
     * and the current time is returned, since date starts as now. A null string raises a
     * NullPointerException, which is not caught.
     */
    public static long getMilliFromDate(String dateFormat) {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            formatter.setTimeZone(TimeZone.getTimeZone("Africa/Nairobi"));
            date = formatter.parse(dateFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * context must be an Activity because of the cast. notiViewer attaches the view and calls
     * show(). The switch then maps the GRAVITY_ codes: GRAVITY_CENTER uses horizontal fill alone,
     * and unknown codes get the top placement.
     */
    public static void notiToaster(Context context, String msg, int length, int gravity, int image) {
        if (context == null) {
            return;
        }
        Toast toast = new Toast(context);
        toast.setDuration(length);
        toast.setMargin(0, 0);
        toast.setView(notiViewer((Activity) context, toast, msg, image));

        switch (gravity) {
            case GRAVITY_TOP:
                toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                break;
            case GRAVITY_CENTER:
                toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
                break;
            case GRAVITY_BOTTOM:
                toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                break;
            default:
                toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * Turns an ISO country code into its name in the default locale, with "GBL" mapped to
     * "Global"; getCountryCode does the reverse. code must be non-null.
     */
    public static String getCountryNames(String code) {
        if (code.equals("GBL")) {
            return "Global";
        }
        try {
            // A Locale with an empty language makes getDisplayCountry name only the region, in the
            // default display locale.
            return new Locale("", code).getDisplayCountry();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Display name of the country from Library.getCountryCodeLib for the App instance. It stays ""
     * if that lookup throws.
     */
    public static String getCountryName() {
        String name = "";
        try {
            name = new Locale("", getCountryCodeLib(App.getInstance())).getDisplayCountry();
        } catch (Exception e) {

        }
        return name;
    }

    /**
     * Rebuilds a display-name-to-code map over every ISO country on each call, so the name must be
     * in the current default locale. An unknown name gives null, and "Global" gives "GBL". When
     * two codes share a display name, the later put wins.
     */
    public static String getCountryCode(String countryName) {
        if (countryName.equals("Global")) {
            return "GBL";
        }
        String[] isoCountryCodes = Locale.getISOCountries();
        Map<String, String> countryMap = new HashMap<>();
        for (String code : isoCountryCodes) {
            countryMap.put(new Locale("", code).getDisplayCountry(), code);
        }
        return countryMap.get(countryName);
    }

    /**
     * Returns dflt only for an empty value; value must be non-null.
     */
    public static String stringDflt(String value, String dflt) {
        if (value.isEmpty()) {
            return dflt;
        }
        return value;
    }

    /**
     * Hides the icon view, shows the picture view and loads the drawable resource id image into it
     * with Picasso. It then sets the text, attaches the view and shows the toast.
     */
    private static View notiViewer(Context context, Toast toast, String msg, int image) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.notification_in_app, null);
        ImageView icon = view.findViewById(R.id.notification_image);
        ImageView picture = view.findViewById(R.id.notification_imagee);
        TextView notification_text = view.findViewById(R.id.notification_text);
        icon.setVisibility(View.GONE);
        picture.setVisibility(View.VISIBLE);
        Picasso.get().load(image).into(picture);
        notification_text.setText(msg);
        toast.setView(view);
        toast.show();
        return view;
    }

    /**
     * Treats an empty stored password or email as logged out: it clears the preferences, restarts
     * SplashActivity in a fresh task and finishes the current activity. Otherwise nothing happens.
     */
    public static void LoggedIn(Context context) {
        SharedPreference pref = new SharedPreference(context);
        if (pref.getMyString("password").isEmpty() || pref.getMyString("email").isEmpty()) {
            pref.clearData();
            Intent intent = new Intent(context, SplashActivity.class);
            // NEW_TASK with CLEAR_TASK removes every activity in the existing task, so back cannot
            // return to the earlier screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            Library.getActivity(context).finish();
        }
    }

    /**
     * Posts updateMatches with the account id as fb_id, the user2 argument under the key user1,
     * and type. The null callback means the response is not read.
     */
    public static void UpdateMatches(Context context, String type, String user2) {

        String id = Library.MyAccEmail(context);
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("fb_id", id);
            parameters.put("user1", user2);
            parameters.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Apis.API_URL;
        ApiRequests.callApi(context, url, "updateMatches", parameters, null);

    }

    /**
     * Posts dltImg with the image value, using the App instance as context; the response is not
     * read.
     */
    public static void dltImg(String val) {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("img", val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Apis.API_URL;
        ApiRequests.callApi(App.getInstance(), url, "dltImg", parameters, null);

    }

    /**
     * Sends a text message from App's id to receiver. A success toast appears when the response's
     * success field reads "true". A response that is not JSON, or lacks success, raises a
     * RuntimeException out of the callback.
     */
    public static void SendChat(Context context, String receiver, String dataMsg) {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("content", dataMsg);
            parameters.put("kind", "text");
            parameters.put("receiver", receiver);
            parameters.put("sender", App.getInstance().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Apis.API_URL;
        ApiRequests.callApi(context, url, "sendMessage", parameters, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getString turns a JSON boolean into its text, so both true and "true" match
                // here.
                if (jsonObject.getString("success").equals("true")) {
                    Toasty.success(context, "Message Sent").show();

                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

        });
    }

    /**
     * Records a swipe: the account id as fb_id, type, the target under user2, the imgs argument
     * under user2ID and App's id as MyId. The action name is the literal text SET_SWIPES_URL.
     */
    public static void SetSwipes(Context context, String type, String Praph2id, String imgs) {
        String id = Library.MyAccEmail(context);

        JSONObject parameters = new JSONObject();
        try {
            parameters.put("fb_id", id);
            parameters.put("type", type);
            parameters.put("user2", Praph2id);
            parameters.put("user2ID", imgs);
            parameters.put("MyId", App.getInstance().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Apis.API_URL;
        ApiRequests.callApi(context, url, "SET_SWIPES_URL", parameters, null);
    }

    /**
     * Subtracts getSwipeHrs() * 1000 from Constant.Boost_Time. The product passes through
     * String.valueOf and Long.parseLong, and -1 comes back if that parse fails.
     */
    public static long timeLeft() {
        try {
            long x = Long.parseLong(String.valueOf(App.getInstance().getSwipeHrs() * 1000));
            return Constant.Boost_Time - x;
        } catch (NumberFormatException e) {

            return -1L;
        }

    }

    /**
     * Boost counts as on when a stored start time exists, meaning not the "0" default, and fewer
     * than Constant.Update_Time ms have passed since it. The stored text is parsed as Nairobi time
     * by getMilliFromDate; text that fails to parse yields the current time, so diff is then near
     * zero.
     */
    public static boolean Check_IS_Boost_On() {
        Boolean numIsBoostOn = false;
        SharedPreference pref = new SharedPreference(App.getInstance());
        String timeX = pref.getMyStringDflt(Constant.Boost_On_Time, "0");
        long milliStart = getMilliFromDate(pref.getMyStringDflt(Constant.Boost_On_Time, "0"));
        long milliEnd = System.currentTimeMillis();
        long diff = milliEnd - milliStart;
        if (milliStart != 0 && !timeX.equals("0")) {
            if (diff < Constant.Update_Time) {
                numIsBoostOn = true;
            }
        }
        return numIsBoostOn;
    }

    /**
     * Current time as yyyyMMddHHmmss in Africa/Nairobi, the same zone and pattern that
     * getMilliFromDate parses, so values written here read back correctly there.
     */
    public static String currentTime() {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Nairobi"));
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Returns str1.equals(str2), so a null str2 gives false. A null str1 throws inside the try,
     * and the catch turns that into false.
     */
    public static boolean CompareStrings(String str1, String str2) {
        try {
            if (!str1.isEmpty() || str1 != null) {
                return str1.equals(str2);
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * colorRes is a colour resource id, resolved through the TextView's context. Each non-null
     * compound drawable gets an SRC_IN filter, which keeps its shape and alpha but paints it in
     * that colour; empty slots are skipped.
     */
    public static void setDrawableTint(TextView textView, int colorRes) {
        Drawable[] drawables = textView.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(textView.getContext(), colorRes), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Converts with the given context's display metrics and truncates, so 3dp at density 2.75 is
     * 8.25, giving 8.
     */
    public static int convertDpToPixel(int dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return px;
    }

    /**
     * Posts the current swipe amount, then stores swipes, remHrs and Hrs from the reply into App
     * and saves and reloads App's data. A non-numeric field throws NumberFormatException; a
     * missing field throws RuntimeException from the callback.
     */
    public static void UpdateSwipes(Context context) {
        String id = Library.MyAccEmail(context);
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("fb_id", id);
            parameters.put("swipesAmt", "" + App.getInstance().getSwipesAmt());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Apis.API_URL;
        ApiRequests.callApi(context, url, "UpdateSwipes", parameters, response -> {
            Library.log("UpdateSwipes", response);
            try {
                JSONObject data = new JSONObject(response);
                App.getInstance().setSwipes(Integer.parseInt(data.getString("swipes")));
                App.getInstance().setRemHrs(Integer.parseInt(data.getString("remHrs")));
                App.getInstance().setSwipeHrs(Integer.parseInt(data.getString("Hrs")));
                App.getInstance().saveData();
                App.getInstance().readData();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Pounds to kilograms by dividing by 2.205 and flooring, so 121 gives 54, from 54.88.
     */
    public static String LBtoKG(int num) {
        try {
            return String.valueOf((int) Math.floor(num / 2.205));
        } catch (NumberFormatException e) {
            return "121";
        }
    }

    /**
     * Centimetres to feet'inches text, with both parts truncated. 172 cm is 67.72 in, which gives
     * 5 ft, and 67.72 - 60 = 7.72 gives 7, so the result is "5'7".
     */
    public static String CmToFtInch(int centi) {
        double totalInches = centi / 2.54;
        double feetDecimal = totalInches / 12;
        try {
            double feet = Math.floor(feetDecimal);
            return ((int) feet + "'" + ((long) (totalInches - 12 * feet)));
        } catch (NumberFormatException e) {
            return "5'7";
        }
    }

    /**
     * Takes the shortest trailing parenthesised part and strips the parentheses, "lb" and spaces,
     * so "55 kg (121 lb)" gives "121". Text with no such suffix, with nothing before it, or null,
     * gives "55".
     */
    public static String GetLB(String num) {
        try {
            Matcher matcher = Pattern.compile("(.+)(\\(.+\\))").matcher(num);
            // matches() needs the whole string to fit: at least one character followed by a
            // parenthesised part that ends the string.
            if (matcher.matches()) {
                return matcher.group(2).replaceAll("\\(|\\)", "").replace("lb", "").replaceAll(" ", "").trim();
            }
        } catch (Exception e) {

        }
        return "55";
    }

    /**
     * Same extraction for centimetres, so "5'8 (172 cm)" gives "172"; every other case also gives
     * "172".
     */
    public static String GetCm(String cms) {
        try {

            Matcher matcher = Pattern.compile("(.+)(\\(.+\\))").matcher(cms);
            if (matcher.matches()) {
                return matcher.group(2).replaceAll("\\(|\\)", "").replace("cm", "").replaceAll(" ", "").trim();
            }
        } catch (Exception e) {

        }

        return "172";
    }

    /**
     * TextWatcherBtnLmt with a limit of 1: the button is enabled while the field holds any text.
     */
    public static void TextWatcherBtn(EditText EdtTxt, Button btn) {
        EdtTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() < 1) {
                    btn.setEnabled(false);
                } else {
                    //enable button
                    btn.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() < 1) {
                    btn.setEnabled(false);
                } else {
                    //enable button
                    btn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() < 1) {
                    btn.setEnabled(false);
                } else {
                    //enable button
                    btn.setEnabled(true);
                }
            }
        });
    }

    /**
     * Posts UpdatePassions with the account id as MyId, the passion name and its checked value;
     * the response is not read.
     */
    public static void updatePassion(Context context, String type, String value) {
        String id = Library.MyAccEmail(context);
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("MyId", id);
            parameters.put("passion", type);
            parameters.put("checked", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Apis.API_URL;
        ApiRequests.callApi(context, url, "UpdatePassions", parameters, null);
    }

    /**
     * Posts dltBlocked with the account id, resolved through the App instance, and the other
     * user's id.
     */
    public static void dltBlocked(String id) {
        String id2 = Library.MyAccEmail(App.getInstance());
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("email", id2);
            parameters.put("user2", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Apis.API_URL;
        ApiRequests.callApi(App.getInstance(), url, "dltBlocked", parameters, null);
    }

    /**
     * Does nothing for a null view or when no input method service is returned; otherwise hides
     * the keyboard for the view's window.
     */
    public static void hideKeyboardFromView(Context ctx, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Unlike LoggedIn, this clears the preferences unconditionally before restarting
     * SplashActivity in a fresh task.
     */
    public static void SignOut(Context context) {
        SharedPreference pref = new SharedPreference(context);
        pref.clearData();
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Library.getActivity(context).finish();
    }

    /**
     * Uses the focused view's window token. With nothing focused, a new unattached View is used so
     * the call still has a view to ask.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Serialises the list as a JSON array with Gson and stores it under key, replacing any earlier
     * value; for example, a list holding "sp_Music" is stored as that one-element array.
     */
    public static void SavePassionsArrayList(ArrayList<String> list, String key, Context context) {
        SharedPreference preferences = new SharedPreference(context);
        Gson gson = new Gson();
        String arrayListString = gson.toJson(list);
        preferences.saveString(key, arrayListString);
    }

    /**
     * Stops at the first permission not granted. A null context or null array is treated as all
     * granted and returns true, as does an empty array.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Fetches the account's passions and saves each name with an "sp_" prefix under MyPassions, so
     * "Music" becomes "sp_Music". The stored list is replaced even when the server returns none.
     */
    public static void UserPassion(Context context) {
        String id2 = Library.MyAccEmail(context);
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("email", id2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Apis.API_URL;
        ApiRequests.callApi(context, url, "CheckMyPassion", parameters, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray A_passions = jsonObject.getJSONArray("data");
                ArrayList<String> passions = new ArrayList<>();
                for (int i = 0; i < A_passions.length(); i++) {
                    String object = A_passions.getJSONObject(i).getString("passion");
                    passions.add("sp_" + object);
                }
                SavePassionsArrayList(passions, "MyPassions", context);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Posts UPDATE_IMAGES with the account id, a type and the imgs value; the response is not
     * read.
     */
    public static void updateImages(Context context, String type, String imgs) {
        String id = Library.MyAccEmail(context);
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("email", id);
            parameters.put("type", type);
            parameters.put("value", imgs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Apis.API_URL;
        ApiRequests.callApi(context, url, "UPDATE_IMAGES", parameters, null);
    }

    /**
     * Loads settings for Constant.appID into App, then saves and reloads them. Every value arrives
     * as text: the booleans use Boolean.parseBoolean, so anything but "true" in any case is false,
     * and the ints use Integer.parseInt. A missing key throws after the earlier setters have run,
     * leaving App with a partial update that is not saved.
     */
    public static void appIniDetail(Context context) {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("appID", Constant.appID);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = Apis.API_URL;
        ApiRequests.callApi(context, url, "getSettings", parameters, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                App.getInstance().setIsFree(Boolean.parseBoolean(jsonObject.getString("isFree")));
                App.getInstance().setAdDisplayCounter(Integer.parseInt(jsonObject.getString("adDisplayCounter")));
                App.getInstance().setFutaAds(Boolean.parseBoolean(jsonObject.getString("FutaAds")));
                App.getInstance().setIsAds(Boolean.parseBoolean(jsonObject.getString("isAds")));
                App.getInstance().setProfiles(Integer.parseInt(jsonObject.getString("profiles")));
                App.getInstance().setPages(Integer.parseInt(jsonObject.getString("pages")));
                App.getInstance().setPremium7(Integer.parseInt(jsonObject.getString("premium7")));
                App.getInstance().setPremium30(Integer.parseInt(jsonObject.getString("premium30")));
                App.getInstance().setPremium360(Integer.parseInt(jsonObject.getString("premium360")));
                App.getInstance().setVersion(Integer.parseInt(jsonObject.getString("version")));
                App.getInstance().setForced(Boolean.parseBoolean(jsonObject.getString("forced")));
                App.getInstance().setMpesaold(Boolean.parseBoolean(jsonObject.getString("mpesaold")));
                App.getInstance().saveSettingsData();
                App.getInstance().readSettingsData();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });

    }

    /**
     * Refreshes the premium flag alone. A JSONException is ignored and leaves App unchanged, and
     * the call runs against the App instance rather than the caller's context.
     */
    public static void MyPremium(Context context) {
        String id = MyAccEmail(context);
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("email", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = Apis.API_URL;
        ApiRequests.callApi(App.getInstance(), url, "checkPremium", parameters, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                App.getInstance().setPremium(Boolean.parseBoolean(jsonObject.getString("premium")));
                App.getInstance().saveData();
                App.getInstance().readData();
                Library.log("GET_MYPROFILE_URLx", response);
                Library.log("GET_MYPROFILE_URLxL", App.getInstance().getPremium() + "");
            } catch (JSONException ignored) {

            }
        });

    }

    /**
     * Copies the profile reply field by field into App. A missing key raises a JSONException,
     * which is ignored: fields set before it stay in memory, but the passions save, saveData and
     * readData are skipped. Non-numeric int fields throw NumberFormatException, which this catch
     * does not cover.
     */
    public static void MyProfile(Context context) {
        String id = MyAccEmail(context);
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("email", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = Apis.API_URL;
        ApiRequests.callApi(App.getInstance(), url, "getProfile", parameters, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                App.getInstance().setId(jsonObject.getString("id"));
                App.getInstance().setEmail(jsonObject.getString("email"));
                App.getInstance().setUsername(jsonObject.getString("username"));
                App.getInstance().setPhotoProfile(jsonObject.getString("photoProfile"));
                App.getInstance().setAge(jsonObject.getString("age"));
                App.getInstance().setGender(jsonObject.getString("gender"));
                App.getInstance().setGenderPrefs(jsonObject.getString("genderMeet"));
                App.getInstance().setBio(jsonObject.getString("bio"));
                App.getInstance().setLat(jsonObject.getString("lat"));
                App.getInstance().setLng(jsonObject.getString("lng"));
                App.getInstance().setSchool(jsonObject.getString("school"));
                App.getInstance().setMinAge(Integer.parseInt(jsonObject.getString("minage")));
                App.getInstance().setMaxAge(Integer.parseInt(jsonObject.getString("maxage")));
                App.getInstance().setHide_me(Boolean.parseBoolean(jsonObject.getString("hide_me")));
                App.getInstance().setPremium(Boolean.parseBoolean(jsonObject.getString("premium")));
                App.getInstance().setHide_age(Boolean.parseBoolean(jsonObject.getString("hide_age")));
                App.getInstance().setHide_location(Boolean.parseBoolean(jsonObject.getString("hide_location")));
                App.getInstance().setSwipes(Integer.parseInt(jsonObject.getString("swipes")));
                App.getInstance().setGenderChange(Integer.parseInt(jsonObject.getString("genderChange")));
                App.getInstance().setCountry(jsonObject.getString("country"));
                App.getInstance().setState(jsonObject.getString("state"));
                App.getInstance().setCity(jsonObject.getString("city"));
                App.getInstance().setKids(jsonObject.getString("kids"));
                App.getInstance().setSexuality(jsonObject.getString("sexuality"));
                App.getInstance().setLooking(jsonObject.getString("looking"));
                App.getInstance().setLookingfor(jsonObject.getString("lookingfor"));
                App.getInstance().setMood(jsonObject.getString("mood"));
                App.getInstance().setRelationship(jsonObject.getString("relationship"));
                App.getInstance().setSmoking(jsonObject.getString("smoking"));
                App.getInstance().setDrinking(jsonObject.getString("drinking"));
                App.getInstance().setHeight(jsonObject.getString("height"));
                App.getInstance().setWeight(jsonObject.getString("weight"));
                App.getInstance().setImage1(jsonObject.getString("image1"));
                App.getInstance().setImage2(jsonObject.getString("image2"));
                App.getInstance().setImage3(jsonObject.getString("image3"));
                App.getInstance().setImage4(jsonObject.getString("image4"));
                App.getInstance().setImage5(jsonObject.getString("image5"));
                App.getInstance().setImage6(jsonObject.getString("image6"));
                App.getInstance().setVerified(jsonObject.getString("verified"));
                App.getInstance().setOpenedChat(Boolean.parseBoolean(jsonObject.getString("opened_chat")));
                App.getInstance().setSwipeHrs(Integer.parseInt(jsonObject.getString("swipeHrs")));
                App.getInstance().setRemHrs(Integer.parseInt(jsonObject.getString("remHrs")));
                //parse passions array
                JSONArray A_passions = jsonObject.getJSONArray("passions");
                ArrayList<String> passions = new ArrayList<>();
                for (int i = 0; i < A_passions.length(); i++) {
                    String object = A_passions.getJSONObject(i).getString("passion");
                    // Same "sp_" prefix as UserPassion, so both write MyPassions in one format.
                    passions.add("sp_" + object);

                }
                SavePassionsArrayList(passions, "MyPassions", App.getInstance());
                //save data
                App.getInstance().saveData();
                App.getInstance().readData();
            } catch (JSONException ignored) {

            }
        });

    }

    /**
     * Upper-cases the first char only, so "alice" gives "Alice". For "" or null the substring call
     * throws, and the catch returns the input as given.
     */
    public static String Capitalize(String beConverted) {
        try {
            String firstLetter = beConverted.substring(0, 1);
            String lastLetters = beConverted.substring(1);
            beConverted = firstLetter.toUpperCase() + lastLetters;
        } catch (Exception e) {

        }
        return beConverted;
    }

    /**
     * Hides the keyboard for the focused view of the Activity that Library.getActivity finds
     * behind ctx.
     */
    public static void hideKeyboard(Context ctx) {
        // check if no view has focus
        View currentFocusedView = Library.getActivity(ctx).getCurrentFocus();
        if (currentFocusedView != null) {
            InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Writes at error level under the tag call, and only while Constant.isLogs is set.
     */
    public static void log(String call, String response) {
        try {
            if (Constant.isLogs) {
                Log.e(call, response);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends coordinates under lat and lng together with type. On success, the server's message
     * text becomes App's city, in memory only, since no save call follows.
     */
    public static void updateCity(Context context, String type, String value, String val) {
        String id = Library.MyAccEmail(context);
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("email", id);
            parameters.put("type", type);
            parameters.put("lat", value);
            parameters.put("lng", val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Apis.API_URL;
        ApiRequests.callApi(context, url, "UPDATE_CITY", parameters, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("success").equals("true")) {
                    App.getInstance().setCity(jsonObject.getString("message"));
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Generic profile-field update: posts updateData with the account id, the field type and the
     * value; the response is not read.
     */
    public static void update(Context context, String type, String value) {
        String id = Library.MyAccEmail(context);
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("email", id);
            parameters.put("type", type);
            parameters.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Apis.API_URL;
        ApiRequests.callApi(context, url, "updateData", parameters, null);
    }

    /**
     * Same flow as notiToaster, but the icon comes from normalView and reflects success or error.
     * context must be an Activity because of the cast.
     */
    public static void buildToast(Context context, String msg, int length, int gravity, boolean isError) {
        if (context == null) {
            return;
        }
        android.widget.Toast toast = new android.widget.Toast(context);
        toast.setDuration(length);
        toast.setMargin(0, 0);
        toast.setView(normalView((Activity) context, toast, msg, isError));

        switch (gravity) {
            case GRAVITY_TOP:
                toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                break;
            case GRAVITY_CENTER:
                toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
                break;
            case GRAVITY_BOTTOM:
                toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                break;
            default:
                toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                break;
        }

    }

    /**
     * Uses bg_notification_image_error with ic_close when isError, otherwise the success
     * background with check. It then sets the text, attaches the view and shows the toast.
     */
    private static View normalView(Context context, android.widget.Toast toast, String msg, boolean isError) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.notification_in_app, null);
        ImageView icon = view.findViewById(R.id.notification_image);
        TextView notification_text = view.findViewById(R.id.notification_text);
        if (isError) {
            icon.setBackground(context.getResources().getDrawable(R.drawable.bg_notification_image_error));
            icon.setImageResource(R.drawable.ic_close);
        } else {
            icon.setBackground(context.getResources().getDrawable(R.drawable.bg_notification_image_success));
            icon.setImageResource(R.drawable.check);
        }
        notification_text.setText(msg);
        toast.setView(view);
        toast.show();
        return view;
    }

    /**
     * Lets content draw behind a transparent status bar. LAYOUT_STABLE with LAYOUT_FULLSCREEN
     * extends the layout under the bar, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
     * setStatusBarColor to take effect.
     */
    public static void changeStatusBarColor(Activity context) {
        Window window = context.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity turns up. Null
     * input, or a chain ending in a context that is neither, gives null.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                // Each recursive step unwraps exactly one wrapper layer.
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return null;
    }

    /**
     * Picks the account key in priority order: stored fb_id, then stored email, then App's email.
     * Returns null when none applies or any step throws. Callers that put this null into a
     * JSONObject drop the key, because JSONObject.put with a null value removes the mapping.
     */
    public static String MyAccEmail(Context context) {
        String email = null;
        try {
            SharedPreference pref = new SharedPreference(context);
            if (!pref.getMyString("fb_id").isEmpty()) {
                email = pref.getMyString("fb_id");
            } else if (!pref.getMyString("email").isEmpty()) {
                email = pref.getMyString("email");
            } else if (App.getInstance().getEmail() != null) {
                email = App.getInstance().getEmail();
            }
        } catch (Exception hm) {

        }
        return email;
    }

    /**
     * Starts classItem with no extra flags or data.
     */
    public static void openActivity(Context ctx, Class classItem) {
        Intent intent = new Intent(ctx, classItem);
        ctx.startActivity(intent);
    }

    /**
     * Posts UserNotify with recipient, the account id as from, reference as type, title, and body
     * as msg; the response is not read.
     */
    public static void notifyUser(Context context, String reference, String to, String title, String body) {
        String id = Library.MyAccEmail(context);
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("recipient", to);
            parameters.put("from", id);
            parameters.put("type", reference);
            parameters.put("title", title);
            parameters.put("msg", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Apis.API_URL;
        ApiRequests.callApi(context, url, "UserNotify", parameters, null);

    }

    /**
     * Posts activityRecords with the account id, the recipient and the activity type; the response
     * is not read.
     */
    public static void activityRec(Context context, String type, String recipient) {
        String id = Library.MyAccEmail(context);
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("from", id);
            parameters.put("recipient", recipient);
            parameters.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Apis.API_URL;
        ApiRequests.callApi(context, url, "activityRecords", parameters, null);

    }

    /**
     * Posts dltActivity for one activity record id, using the App instance as context.
     */
    public static void activityDlt(String aid) {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("aid", aid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Apis.API_URL;
        ApiRequests.callApi(App.getInstance(), url, "dltActivity", parameters, null);

    }

}
