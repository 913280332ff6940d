package com.telrevel.singles;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import backend.Backend;
import backend.Store;

import com.squareup.picasso.PicassoProvider;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.MyApp.App;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import retrofit2.Retrofit;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in once per sandbox and points the app at it, before the app's classes read the setting. */
public final class TestBackend {
    private static Backend backend;
    private static App app;

    private TestBackend() {
    }

    public static synchronized Backend get() {
        if (backend == null) {
            try {
                backend = Backend.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            String url = "http://127.0.0.1:" + backend.port() + "/";
            System.setProperty("singles.api", url);
            System.setProperty("singles.daraja", url);
            System.setProperty("singles.geo", url);
            System.setProperty("singles.logo", url + "icons.png");
            // Retrofit answers on the main thread, as on a phone, only on its Android platform, which it picks when
            // the VM calls itself Dalvik; OkHttp, whose Android platform needs the phone's TLS classes, is set up first.
            okhttp3.internal.platform.Platform.get();
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            new Retrofit.Builder();
            System.setProperty("java.vm.name", vm);
        }
        return backend;
    }

    /**
     * Creates the image loader's content provider (PicassoProvider, declared in the manifest), as a phone does at the
     * app's start and a test's application does not; a screen that loads images with Picasso needs it first.
     */
    public static void imageLoader() {
        Robolectric.buildContentProvider(PicassoProvider.class).create();
    }

    /**
     * Runs the main looper for a while, so that the answers of calls in flight (a screen's resume calls) arrive
     * now: before a step that they would race, or at a test's end, before they can reach the next test's App.
     */
    public static void settle(long millis) {
        long until = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /**
     * Each test has an App of its own: the calls that an earlier test's App left unanswered are cancelled and its
     * Volley queue stopped, so that their late answers can't reach this test's App.
     */
    private static void forgetEarlierTests() {
        App now = App.getInstance();
        if (app != null && app != now) {
            app.getmRequestQueue().cancelAll(request -> true);
            app.getmRequestQueue().stop();
        }
        app = now;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        forgetEarlierTests();
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Posts one call of apiv4.php to the stand-in as the app's ApiRequests.callApi does, and returns its JSON answer. */
    public static JSONObject call(String method, JSONObject params) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + get().port() + "/ksd/v2/apiv4.php").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            c.setRequestProperty("method_name", method);
            try (OutputStream out = c.getOutputStream()) {
                out.write(params.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in's record of a user. */
    public static Store.User user(String id) {
        for (Store.User u : get().store().users()) {
            if (u.id.equals(id)) return u;
        }
        throw new AssertionError("no user " + id);
    }

    /** A JSON object of the given names and values (name, value, name, value...). */
    public static JSONObject json(String... kv) {
        try {
            JSONObject o = new JSONObject();
            for (int i = 0; i + 1 < kv.length; i += 2) o.put(kv[i], kv[i + 1]);
            return o;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates an account on the stand-in through registerv3, as ActivityRegister3 sends it: a 25-year-old woman
     * named "Tester" who wants to meet men, unless fields (name, value, name, value...) say otherwise (e.g.
     * "gender", "male", "image1", url). Returns the new user's id.
     */
    public static String createUser(String email, String password, String... fields) {
        try {
            JSONObject p = new JSONObject().put("fb_id", email).put("password", password).put("username", "Tester")
                    .put("age", "25").put("birthday", "01/01/2000").put("gender", "female").put("genderMeet", "male")
                    .put("lookingfor", "New friends").put("passions", "[Walking, Reading]");
            for (int i = 0; i + 1 < fields.length; i += 2) p.put(fields[i], fields[i + 1]);
            JSONObject answer = call("registerv3", p);
            if (!answer.optString("success").equals("1")) throw new IllegalStateException(answer.toString());
            return answer.getString("id");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates an account (see createUser) and signs it in as EmailSignin does: the prefs isLogin, fb_id, email and
     * password, then the app's own getProfile and getSettings calls (Library.MyProfile, Library.appIniDetail) fill
     * and save App's fields. Returns the user's id once App holds it.
     */
    public static String signIn(Context context, String email, String password, String... fields) {
        forgetEarlierTests();
        String id = createUser(email, password, fields);
        SharedPreference preference = new SharedPreference(context);
        preference.saveBoolean("isLogin", true);
        preference.saveString("fb_id", email);
        preference.saveString("email", email);
        preference.saveString("password", password);
        App.getInstance().setEmail(email);
        Library.MyProfile(context);
        Library.appIniDetail(context);
        waitFor(() -> id.equals(App.getInstance().getId()) && App.getInstance().getPages() > 0);
        return id;
    }

    /**
     * Cancels the backend calls (ApiRequests.callApi) a test leaves unanswered, so that their answers are not
     * delivered into the next test's app (e.g. an old user's getProfile filling App): for an @After.
     */
    public static void cancelPending() {
        if (App.getInstance() != null) App.getInstance().getmRequestQueue().cancelAll(request -> true);
    }
}
