/*
 * Static helpers that the screens of a dating app call directly. They cover profile-field
 * bookkeeping, span and text formatting, date and unit conversions, toasts and dialogs, view
 * animations, and requests sent through ApiRequests.callApi to Apis.API_URL as an action name plus
 * a JSON body. Profile state lives in two places: the App singleton holds the saved account
 * profile and is persisted with saveData followed by readData, while the static fields of Constant
 * hold draft answers and flags such as reloadChats and reloadMatches. Requests whose replies
 * matter change App, Constant or SharedPreference only inside their response callbacks, so callers
 * see those changes after the reply arrives. Timestamps travel as 14-digit yyyyMMddHHmmss strings,
 * and currentTime, getMilliFromDate and msgAmPm treat them as Africa/Nairobi time.
 */
package com.telrevel.singles.Main.Helpers;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.gson.Gson;
import com.telrevel.singles.Main.Activities.ChatAdmin;
import com.telrevel.singles.Main.Activities.DarkModeActivity;
import com.telrevel.singles.Main.Activities.DeleteAccount;
import com.telrevel.singles.Main.Activities.EditProfile;
import com.telrevel.singles.Main.Activities.EnableLocation;
import com.telrevel.singles.Main.Activities.RegisterLogin.FlexPassions;
import com.telrevel.singles.Main.Activities.Settings;
import com.telrevel.singles.Main.Activities.SplashActivity;
import com.telrevel.singles.Main.Activities.webview;
import com.telrevel.singles.Main.Billing.InAppPremium;
import com.telrevel.singles.Main.Dialogs.DialogMatched;
import com.telrevel.singles.Main.Fragments.ChatsListFragment;
import com.telrevel.singles.Main.Fragments.DialogFilter;
import com.telrevel.singles.Main.Helpers.sqlite.SqliteDbManager;
import com.telrevel.singles.Main.Models.Like;
import com.telrevel.singles.Main.Models.Message;
import com.telrevel.singles.Main.Models.SChatsModel;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.Main.Verify.DialogVerifyTuts;
import com.telrevel.singles.Main.Verify.VerifyActivity;
import com.telrevel.singles.MainActivity;
import com.telrevel.singles.R;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used only through static members. Apart from the constants, customDialog is the only state the
 * class keeps itself; all other shared state lives in App, Constant and SharedPreference.
 */
public class Library {
    /**
     * LENGTH_SHORT and LENGTH_LONG have the same values as Toast's short and long durations, so
     * they can be passed straight to Toast.setDuration, as greenToast and darkToast do with
     * LENGTH_LONG.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;
    /**
     * Gravity codes read by the switch in buildToast and notiToaster. Any other value falls to the
     * default branch, which places the toast at the top like GRAVITY_TOP.
     */
    public static final int GRAVITY_TOP = 1;
    public static final int GRAVITY_CENTER = 2;
    public static final int GRAVITY_BOTTOM = 3;
    /**
     * The single progress dialog shared by showProgressDialog and hideProgressDialog.
     * showProgressDialog replaces it on every call, so only the most recently shown dialog can be
     * hidden.
     */
    public static Dialog customDialog;

    /**
     * Chooses which gender to browse. A stored gender preference wins; when there is none, the
     * answer is the opposite of the account's own gender.
     */
    public static String dfltGender() {
        String gender;
        if (App.getInstance().getGenderPrefs().isEmpty()) {
            // The condition is true for every gender value except exactly female. So male gives
            // female, female gives male, and an empty or unknown value also gives female.
            gender = App.getInstance().getGender().equals("male") || !App.getInstance().getGender().equals("female") ? "female" : "male";
        } else {
            gender = App.getInstance().getGenderPrefs();
        }
        return gender;
    }

    /**
     * Refreshes the locally stored set of blocked user ids from the CheckMyBlocked reply. The
     * request body carries only the account's App id.
     */
    public static void UsersBlocked(Context context) {
        SharedPreference sharedPreference = new SharedPreference(context);
        JSONObject object = new JSONObject();
        try {
            object.put("id", App.getInstance().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(context, Apis.API_URL, "CheckMyBlocked", object, response -> {
            try {
                JSONArray array = new JSONObject(response).getJSONArray("data");
                ArrayList<String> list = new ArrayList<>();
                // The stored values are cleared only after the reply has parsed and its data array
                // has been found. A failed or malformed reply therefore keeps the previous set,
                // and each successful refresh replaces the set instead of adding to it.
                sharedPreference.clearAllValues();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject data = array.getJSONObject(i);
                    // containsValue is checked before adding, so a userid that appears twice in
                    // the reply is stored once.
                    if (!sharedPreference.containsValue(data.getString("userid"))) {
                        sharedPreference.addValue(data.getString("userid"));
                    }
                }
            } catch (JSONException e) {
                // A reply that is not JSON, or an entry without userid, is rethrown as an
                // unchecked exception from inside the callback.
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Inserts four fixed announcements into the local admin-message table, each stamped with
     * currentTime. Every text wraps a label in braces, such as {Verify Account} or {Dark Mode
     * Settings}, and that label matches an entry in clickableNots, which later turns it into a
     * tappable link.
     */
    public static void AdminMsgs(Context context) {
        SqliteDbManager sqliteDbManager = new SqliteDbManager(context);
        sqliteDbManager.team_hafroar_insert("{Complete your profile!} It helps you stand out and find meaningful connections. Don't miss out on potential matches by leaving it incomplete.", Library.currentTime());
        sqliteDbManager.team_hafroar_insert("Verify your account and earn the blue badge! It adds credibility to your profile and boosts trust with potential matches.\n\n{Verify Account}", Library.currentTime());
        sqliteDbManager.team_hafroar_insert("Finally Dark Mode is here, you can now access the app in dark mode or in light mode settings.\n\n{Dark Mode Settings}", Library.currentTime());
        sqliteDbManager.team_hafroar_insert("Unlock unlimited potential! Upgrade your account to access more profiles and send unlimited messages. Elevate your dating experience.\n\n{Upgrade Account}", Library.currentTime());
    }

    /**
     * Makes the links in textView tappable. On a plain click of the view it also copies the first
     * clickable span whose text is a phone number or web address to the clipboard and shows a
     * success toast.
     */
    public static void LinkifyLib(Context context, TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops LinkMovementMethod from painting a colored background over
        // a link while it is pressed.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence text = textView.getText();
                // Only text held as a SpannableString is inspected. Text stored as a
                // SpannableStringBuilder or a plain String skips the copy step.
                if (text instanceof SpannableString) {
                    SpannableString spanned = (SpannableString) text;
                    ClickableSpan[] spans = spanned.getSpans(0, text.length(), ClickableSpan.class);
                    for (ClickableSpan span : spans) {
                        int start = spanned.getSpanStart(span);
                        int end = spanned.getSpanEnd(span);
                        String clickedText = text.subSequence(start, end).toString();
                        // Handle the clicked text
                        if (Patterns.PHONE.matcher(clickedText).matches() || Patterns.WEB_URL.matcher(clickedText).matches()) {
                            Libs.setClipboard(context, clickedText);
                            Toasty.success(context, R.string.copied, Toast.LENGTH_SHORT, true).show();
                            // Returning here stops after the first copied span, so one click
                            // yields one clipboard entry and one toast.
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Colors a reply preview. The same color tints the background and the text: the "me" color
     * when isMe is true, the other color otherwise, so bar and text always match.
     */
    public static void ReplyViewColors(Context context, View view, TextView messageTxt, boolean isMe) {
        int borderColorMe = ContextCompat.getColor(context, R.color.view_reply_me);
        int borderColorHer = ContextCompat.getColor(context, R.color.view_reply_her);
        if (isMe) {
            view.setBackgroundTintList(ColorStateList.valueOf(borderColorMe));
            messageTxt.setTextColor(borderColorMe);
        } else {
            view.setBackgroundTintList(ColorStateList.valueOf(borderColorHer));
            messageTxt.setTextColor(borderColorHer);
        }
    }

    /**
     * Replaces the TextView's content with text wrapped end to end in one CustomUnderlineSpan,
     * built from the view's context and the given color. Empty text gives a zero-length span.
     */
    public static void TextViewUnderline(TextView textView, int color, String text) {
        SpannableString spannableString = new SpannableString(text);
        CustomUnderlineSpan myUnderlineSpan = new CustomUnderlineSpan(textView.getContext(), color);
        spannableString.setSpan(myUnderlineSpan, 0, text.length(), 0);
        textView.setText(spannableString);
    }

    /**
     * Turns every {Label} token in text whose label matches one of the items below into a red,
     * underlined link and removes the braces. Brace text with an unmatched label is left as it is.
     * Each link passes its item to handleClickAction, which opens an activity, shows a dialog
     * fragment or signs out.
     */
    public static void clickableNots(String text, TextView textView, Context context) {
        // The two web pages share the webview class and differ only by the type string. The verify
        // and premium bundles copy App's verified and premium values at the moment the text is
        // built.
        Bundle bundlePrivacy = new Bundle();
        bundlePrivacy.putString("type", "Privacy Policy");
        Bundle bundleTOS = new Bundle();
        bundleTOS.putString("type", "Terms of Service");
        Bundle bundleVerify = new Bundle();
        bundleVerify.putString("verify", App.getInstance().getVerified());
        Bundle bundlePremium = new Bundle();
        bundlePremium.putBoolean("premium", App.getInstance().getPremium());
        // Labels are matched exactly, including case and punctuation, so {settings} does not link.
        // The two items without a class are the two that handleClickAction handles by name.
        ClickableItem[] items = new ClickableItem[]{
                new ClickableItem("Edit my profile", EditProfile.class),
                new ClickableItem("Complete your profile!", EditProfile.class),
                new ClickableItem("Settings", Settings.class),
                new ClickableItem("add more pics", EditProfile.class),
                new ClickableItem("Passions", FlexPassions.class),
                new ClickableItem("Upgrade Account", InAppPremium.class, bundlePremium),
                new ClickableItem("Photo Verification", VerifyActivity.class, bundleVerify),
                new ClickableItem("Terms of Service", webview.class, bundleTOS),
                new ClickableItem("Privacy Policy", webview.class, bundlePrivacy),
                new ClickableItem("Delete Account", DeleteAccount.class),
                new ClickableItem("Change Location", EnableLocation.class),
                new ClickableItem("Chat with Admin", ChatAdmin.class),
                new ClickableItem("Verify Account", VerifyActivity.class, bundleVerify),
                new ClickableItem("Discovery Settings"),
                new ClickableItem("Logout"),
                new ClickableItem("Dark Mode Settings", DarkModeActivity.class)
        };
        // A builder is used because the loop edits the text in place while it attaches spans.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);
        for (ClickableItem item : items) {
            String clickText = item.getText();
            // Each search runs on a fresh toString of the builder, because the brace removals
            // below shift every later position.
            int startIndex = spannableBuilder.toString().indexOf("{" + clickText + "}");
            while (startIndex != -1) {
                // endIndex is just past the closing brace. For example, in "Go to {Settings} now"
                // startIndex is 6 and endIndex is 6 + 8 + 2 = 16.
                int endIndex = startIndex + clickText.length() + 2;
                // Each span captures its own item, so several different labels in one text each
                // open their own target.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Handle the click action based on the clickable item
                        handleClickAction(item, context);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Starts from the default link paint, then forces the underline and
                        // replaces the color with tinred from resources.
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                        ds.setColor(ContextCompat.getColor(context, R.color.tinred));
                    }
                };
                // The span first covers the whole token including both braces. The two deletions
                // that follow shrink it so that it covers only the label.
                spannableBuilder.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The closing brace is removed first so that startIndex still points at the
                // opening brace; removing the opening one first would shift the closing brace left
                // by one. In the example the builder becomes "Go to Settings now", with the span
                // running from 6 to 14.
                spannableBuilder.replace(endIndex - 1, endIndex, "");
                spannableBuilder.replace(startIndex, startIndex + 1, "");
                // The next search starts at endIndex - 2, which is the label's new end after two
                // characters were removed. A repeated token later in the text is linked too, and
                // the token just processed is not found again.
                startIndex = spannableBuilder.toString().indexOf("{" + clickText + "}", endIndex - 2);
            }
        }
        textView.setText(spannableBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Acts on a tapped link item. Items with extras go through the verify or premium checks or
     * start their activity with those extras. Items without extras are routed by label, and every
     * other label starts its activity.
     */
    public static void handleClickAction(ClickableItem item, Context context) {
        // Handle the click action based on the clickable item
        Intent intent = item.getActivityClass() != null ? new Intent(context, item.getActivityClass()) : new Intent();
        if (item.getExtras() != null) {
            intent.putExtras(item.getExtras());
            // The verify extra shows the DialogVerifyTuts fragment over the current screen instead
            // of starting the item's activity, so the Intent built above is not used on this path.
            if (intent.hasExtra("verify")) {
                // unwrap must reach an AppCompatActivity. A context chain that ends in another
                // kind of Activity fails this cast.
                AppCompatActivity appCompatActivity = (AppCompatActivity) unwrap(context);
                DialogVerifyTuts dialogMatched = new DialogVerifyTuts();
                FragmentTransaction ft = appCompatActivity.getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // The fragment is added to android.R.id.content, the window's root content
                // container, and to the back stack, so the Back key removes it again.
                ft.add(android.R.id.content, dialogMatched).addToBackStack(null).commit();
            } else if (intent.hasExtra("premium")) {
                // Reads App's current premium flag rather than the bundle, so a purchase made
                // after the text was built is taken into account.
                if (App.getInstance().getPremium()) {
                    Toasty.success(context, "Account Already Active").show();
                } else {
                    context.startActivity(intent);
                }
            } else {
                // Items that have extras but neither key, here the two web pages, open their
                // activity with the type extra.
                context.startActivity(intent);
            }
        } else {
            // Labels are compared here because these items carry no class to launch.
            if (item.getText().equals("Discovery Settings")) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) unwrap(context);
                DialogFilter dialogMatched = new DialogFilter();
                FragmentTransaction ft = appCompatActivity.getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // Same fragment pattern as the verify case, but showing DialogFilter.
                ft.add(android.R.id.content, dialogMatched).addToBackStack(null).commit();
            } else if (item.getText().equals("Logout")) {
                // SignOut clears the stored account data and restarts the app at SplashActivity.
                SignOut(context);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Returns one prompt chosen at random from the fixed list, using a new Random on each call.
     */
    public static String randomMsgs() {
        String[] msgs = new String[]{
                "Break the ice! Send a message and see where it takes you.",
                "Start the conversation, spark the connection. Your next great story could begin here.",
                "Ready to make a connection? Take the leap and send that first message.",
                "Don't wait for fate, make your move! Send a message and let's see where it leads.",
                "Every great story starts with a hello. Take the first step and send a message.",
                "The possibilities are endless. Start chatting and discover what's waiting for you.",
                "Seize the moment! Send a message and see what unfolds.",
                "Let's turn 'hi' into something amazing. Send that first message and let's chat!",
                "Conversation sparks connections. Don't be shy, send a message and let's get talking.",
                "Take a chance, start a conversation. You never know what could happen next.",
                "Find your spark. Send a message and see where it leads.",
                "A simple 'hello' can lead to so much more. Don't hesitate to send that first message.",
                "Curiosity leads to connections. Send a message and start exploring.",
                "Life's too short for missed opportunities. Send a message and make a connection.",
                "You miss 100% of the shots you don't take. Send a message and see what happens.",
                "A message could be the start of something incredible. Take the plunge and send it!",
                "Dive into conversation. Your perfect match could be just a message away.",
                "The best conversations often start with a simple 'hello'. Why not start one now?",
                "Break the silence! Send a message and let's break the ice together.",
                "Ready to connect? Don't hesitate, send a message and let's start chatting.",
                "Don't overthink it. Send a message and see where it leads.",
                "The first step to something great? Sending that first message. Give it a shot!",
                "Make your move. Send a message and see if the magic begins.",
                "Send a message and let's see where this could lead. It could be the start of something special.",
                "Take the initiative. Send a message and let's make sparks fly.",
                "Don't let the opportunity pass you by. Send a message and let's see what happens.",
                "Intrigue awaits. Send a message and let's uncover the mystery together.",
                "Ready for adventure? Send a message and let's explore together.",
                "Send a message and let's create our own story together.",
                "Life's too short for missed connections. Send a message and let's connect.",
                "There's no time like the present. Send a message and let's make a connection.",
                "Unlock endless possibilities. Send a message and let's see where it leads.",
                "Make today the day you take a chance. Send a message and let's see what unfolds.",
                "Start a conversation, start an adventure. Send a message and let's begin.",
                "It all starts with a message. Send one and let's see where it leads.",
                "The best conversations are yet to come. Send a message and let's find them together.",
                "Your next great connection could be just a message away. Send one and let's find out.",
                "Don't be afraid to make the first move. Send a message and let's see where it takes us.",
                "Looking for a sign? This is it. Send a message and let's start something great.",
                "The door to opportunity is waiting to be opened. Send a message and let's step through it.",
                "Ready for an adventure in conversation? Send a message and let's explore together.",
                "Send a message and let's create a connection that's worth remembering.",
                "Your future conversations are waiting. Send a message and let's begin.",
                "Don't wait for the perfect moment. This is it. Send a message and let's make it count.",
                "What are you waiting for? Send a message and let's see where it leads.",
                "The journey of a thousand miles begins with a single message. Send one and let's start.",
                "Send a message and let's embark on a journey of discovery together.",
                "Your next great conversation is just a message away. Send one and let's find it.",
                "Start the conversation and let's see where it takes us. Send a message now.",
                "The first step is often the hardest. Send a message and let's take it together.",
                "Ready to dive into conversation? Send a message and let's explore together.",
                "Send a message and get that response. This might be a start of something great.",
                "Take the first step and send a message. Let's make magic happen!",
                "I'm excited to hear from you. Don't hesitate, send a message now.",
                "Seize the moment and send a message. Who knows what wonderful connections await?",
                "Ready to spark a conversation? Take the first step and send a message now!",
                "Your next great adventure begins with a simple message. Let's start the journey together.",
                "Don't wait for fate, make your own destiny! Send a message and see where it leads.",
                "Looking for a sign? This is it! Send that message and let's create some magic.",
                "Life's too short for missed connections. Send a message and let's make memories.",
                "The best stories start with a simple 'hello'. Send a message and let's begin our story.",
                "Boldly step into the unknown and send a message. You never know what wonders await!",
                "Every great love story began with a single message. Yours could too. Take the plunge!",
                "Don't let fear hold you back. Send that message and open the door to endless possibilities.",
                "The world is full of amazing people waiting to meet you. Send a message and discover them!",
                "Fortune favors the brave. Take a chance and send a message. Your heart will thank you.",
                "Life's too short for regrets. Send a message and see where the conversation takes you.",
                "Opportunity knocks! Answer with a message and let's create something beautiful together.",
                "Your next great adventure is just a message away. Don't hesitate, send it now!",
                "Ready to embark on a new journey? Send a message now and let's explore!",
                "Eager to connect? Take the first step and send a message. I can't wait to hear from you!",
                "Looking for a spark? Send a message and let's ignite something special!",
                "Curious minds unite! Send a message and let's dive into a captivating conversation.",
                "Yearning for connection? Take the leap and send a message. Let's create memories together!",
                "Seeking companionship? Send a message and let's build something beautiful.",
                "Excited for new beginnings? Start the conversation by sending a message. Let's make magic happen!",
                "Dreaming of meaningful connections? Send a message and let's turn those dreams into reality!",
                "Longing for laughter and love? Send a message and let's craft our own story.",
                "Craving conversation? Send a message and let's create sparks!",
                "Ready to take a chance? Send a message and let's see where it leads.",
                "Hoping for a heart-to-heart? Send a message and let's open up to each other.",
                "Seeking someone to share adventures with? Send a message and let's explore together!",
                "Feeling adventurous? Send a message and let's embark on an exciting journey!",
                "Yearning for connection? Take the plunge and send a message. I'm here, waiting to hear from you!",
                "Looking for someone to share stories with? Send a message and let's start our own chapter.",
                "Ready to make a connection? Send a message and let's begin our journey together.",
                "Wanting to make a meaningful connection? Send a message and let's see where it takes us.",
                "Seeking companionship? Send a message and let's see where our conversations lead us.",
                "Longing for connection? Send a message and let's create something special together."
        };
        // nextInt(89) yields 0 through 88, so this bound has to stay in step with the array. A
        // bound above the array length throws ArrayIndexOutOfBoundsException, and a lower one
        // leaves the last entries unused.
        int randomIndex = new Random().nextInt(89);
        return msgs[randomIndex];
    }

    /**
     * Left-pads a single character with 0 for two-digit day or month text: "7" gives "07". Empty
     * or longer values are returned unchanged.
     */
    public static String dayMonthZero(String val) {
        String newVal = val;
        if (val.length() == 1) {
            newVal = "0" + val;
        }
        return newVal;
    }

    /**
     * Computes age in whole years from a day/month/year string, measured against the date held in
     * Constant.yearS, monthS and dayS. When any of those three is empty it falls back to
     * calculateAge, which uses the device calendar.
     */
    public static int calculateAgeServer(String date) {
        if (!Constant.yearS.isEmpty() && !Constant.monthS.isEmpty() && !Constant.dayS.isEmpty()) {
            // Precondition: date has the form "d/m/y" with numeric parts. Fewer than three parts
            // throw ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
            String[] parts = date.split("/");
            int d = Integer.parseInt(parts[0]);
            int m = Integer.parseInt(parts[1]);
            int y = Integer.parseInt(parts[2]);
            int cy = Integer.parseInt(Constant.yearS);
            int cm = Integer.parseInt(Constant.monthS);
            int cd = Integer.parseInt(Constant.dayS);
            // Starts from the year difference and subtracts one if the birthday has not come yet
            // this year. For example, birth month 8 with current month 6 gives one less, and so
            // does the same month with an earlier current day.
            int age = cy - y;
            // Check if the current date is before the birth date
            if (cm < m || (cm == m && cd < d)) {
                age--;
            }
            return age;
        } else {
            return calculateAge(date);
        }
    }

    /**
     * Same age rule as calculateAgeServer, but today's date comes from the device Calendar in its
     * default time zone.
     */
    public static int calculateAge(String date) {
        String[] parts = date.split("/");
        int d = Integer.parseInt(parts[0]);
        int m = Integer.parseInt(parts[1]);
        int y = Integer.parseInt(parts[2]);
        // Get the current date
        Calendar calendar = Calendar.getInstance();
        int cy = calendar.get(Calendar.YEAR);
        int cm = calendar.get(Calendar.MONTH) + 1; // Calendar month is 0-based
        int cd = calendar.get(Calendar.DAY_OF_MONTH);
        // Calculate the age
        int age = cy - y;
        // Check if the current date is before the birth date
        if (cm < m || (cm == m && cd < d)) {
            age--;
        }
        return age;
    }

    /**
     * Walks down ContextWrapper base contexts until it finds an Activity. A chain that ends in a
     * non-Activity context throws ClassCastException at the cast, while a null context is returned
     * as null.
     */
    public static Activity unwrap(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /**
     * Reads Settings.Secure.ANDROID_ID. Any exception leaves the empty string as the result.
     */
    public static String MyDeviceUnique(Context context) {
        String deviceId = "";
        try {
            deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        return deviceId;
    }

    /**
     * Formats a 14-digit yyyyMMddHHmmss timestamp as clock time with AM/PM. A value ending in
     * 143000 becomes "2:30 PM" when the input zone and the device zone are the same. Empty input
     * returns an empty string.
     */
    public static String msgAmPm(String timestamp) {
        if (!timestamp.isEmpty()) {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            // Input is read as Africa/Nairobi time, the zone currentTime writes in. The output
            // formatter uses the device zone, so the displayed time is converted to local time.
            inputFormat.setTimeZone(TimeZone.getTimeZone("Africa/Nairobi"));
            // Parse the timestamp into a Date object
            Date date = null;
            try {
                date = inputFormat.parse(timestamp);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Define a SimpleDateFormat for the desired output format
            SimpleDateFormat outputFormat = new SimpleDateFormat("h:mm a", Locale.US);
            // Format the date to get the time part with AM/PM
            return outputFormat.format(date);
        }
        return "";
    }

    /**
     * Turns the same 14-digit timestamp into a day label with abbreviated weekday and month names.
     * Empty input returns an empty string.
     */
    public static String msgDateFormat(String timestamp) {
        if (!timestamp.isEmpty()) {
            // Neither formatter here has a zone set, so the day printed is the date as written in
            // the timestamp's digits, without the zone conversion that msgAmPm applies.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            // Parse the timestamp into a Date object
            Date date = null;
            try {
                date = inputFormat.parse(timestamp);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Define a SimpleDateFormat for the desired output format
            SimpleDateFormat outputFormat = new SimpleDateFormat("E, MMM dd, yyyy", Locale.US);
            // Format the date to get the day and date part
            return outputFormat.format(date);
        }
        return "";
    }

    /**
     * Classifies a message body as "image" when isImageUrl accepts it and "text" otherwise. A text
     * message that consists only of an image link is therefore typed as an image.
     */
    public static String msgType(String msg) {
        String DefaultType;
        if (isImageUrl(msg)) {
            DefaultType = "image";
        } else {
            DefaultType = "text";
        }
        return DefaultType;
    }

    /**
     * Accepts a string only if java.net.URL can parse it and its path ends in .png, .jpg, .jpeg or
     * .gif. The path excludes any query string. The check is case-sensitive, so a path ending in
     * .JPG returns false, and unparseable text also returns false.
     */
    public static boolean isImageUrl(String urlString) {
        boolean isImageUrl = false;
        try {
            URL url = new URL(urlString);
            String path = url.getPath();
            if (url.getProtocol() != null &&
                    (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif"))) {
                isImageUrl = true;
            }
        } catch (MalformedURLException ignored) {
        }
        return isImageUrl;
    }

    /**
     * Shows a non-cancelable confirmation built from item_dialog_cancel. The gotit button discards
     * the report draft held in Constant and returns to MainActivity; the proceed button only
     * closes the dialog.
     */
    public static void dialogReportCancel(Context context) {
        LayoutInflater inflater = getActivity(context).getLayoutInflater();
        @SuppressLint("InflateParams")
        View customView = inflater.inflate(R.layout.item_dialog_cancel, null);
        // Find the buttons in the custom layout
        Button gotItButton = customView.findViewById(R.id.gotit);
        Button proceedButton = customView.findViewById(R.id.proceed);
        AlertDialog.Builder builder = DialogUtils.CustomAlertDialog(customView, Library.getActivity(context));
        final AlertDialog alertDialog = builder.create();
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancelable set to false, Back and outside taps do nothing, so the dialog can only
        // be closed through one of its two buttons.
        alertDialog.setCancelable(false);
        alertDialog.show();
        // Set actions for the buttons
        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the report draft and the stored email, id and username in Constant, so a
                // later report starts from empty fields.
                Constant.reportingReason1 = "";
                Constant.reportingReason2 = "";
                Constant.reportingDetails1 = "";
                Constant.reportingDetails2 = "";
                Constant.reportingImages = "";
                Constant.reportingChats = "";
                Constant.email = "";
                Constant.id = "";
                Constant.username = "";
                alertDialog.cancel();
                alertDialog.dismiss();
                // Handler() binds to the calling thread's Looper, so the relaunch runs on that
                // thread 500 ms after the dialog closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent ik = new Intent(context, MainActivity.class);
                        // CLEAR_TASK together with NEW_TASK drops every activity in the task, so
                        // MainActivity becomes the only screen in it.
                        ik.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        Library.getActivity(context).finish();
                        context.startActivity(ik);
                    }
                }, 500);
            }
        });
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Asks the server to delete the image at url img. No callback is passed, so the result is
     * neither checked nor reported.
     */
    public static void deleteImage(Context context, String img) {
        JSONObject object = new JSONObject();
        try {
            object.put("url", img);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(context, Apis.API_URL, "DELETE_IMAGE", object, null);
    }

    /**
     * Adds one chip for a lifestyle or basics value to flowLayout, using the icon for tags. The
     * chip is marked when CompareStrings finds it equal to the account's own value for that field.
     * Empty values and unknown tags add nothing.
     */
    public static void flowBasLiReg(Context context, String tags, String value, FlowLayout flowLayout) {
        if (!value.isEmpty()) {
            // Tags here are the server field names such as commstyle, lovestyle, dietary and gym.
            // They are not the short keys comm, love, diet and exercise used by LifeBasic and the
            // checkbox helpers.
            if (tags.equals("starsign")) {
                QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_starsign, CompareStrings(App.getInstance().getStarsign(), value));
            }
            if (tags.equals("education")) {
                QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_education, CompareStrings(App.getInstance().getEducation(), value));
            }
            if (tags.equals("commstyle")) {
                QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_communication, CompareStrings(App.getInstance().getCommStyle(), value));
            }
            if (tags.equals("lovestyle")) {
                QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_love, CompareStrings(App.getInstance().getRecLove(), value));
            }
            if (tags.equals("dietary")) {
                QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_pizza, CompareStrings(App.getInstance().getDietary(), value));
            }
            if (tags.equals("gym")) {
                QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_gym, CompareStrings(App.getInstance().getExercise(), value));
            }
            if (tags.equals("pets")) {
                QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_pets, CompareStrings(App.getInstance().getPets(), value));
            }
            if (tags.equals("kids")) {
                QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_children, CompareStrings(App.getInstance().getKids(), value));
            }
            if (tags.equals("height")) {
                QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_height, CompareStrings(App.getInstance().getHeight(), value));
            }
            if (tags.equals("personality")) {
                QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_personality, CompareStrings(App.getInstance().getPersonality(), value));
            }
            // Only this last pair is written as if/else, so smoking is tested only when the tag is
            // not drinking. Since the tags are distinct, any tag still matches at most one branch.
            if (tags.equals("drinking")) {
                QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_drinking, CompareStrings(App.getInstance().getDrinking(), value));
            } else {
                if (tags.equals("smoking")) {
                    QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_smoking, CompareStrings(App.getInstance().getSmoking(), value));
                }
            }
        }
    }

    /**
     * Fills a labeled detail row. value goes into textView, and a title and icon are chosen by
     * tag, using the same server field names as flowBasLiReg. An empty value leaves all three
     * views unchanged.
     */
    public static void itemsTags(Context context, String tags, String value, TextView title, TextView textView, ImageView imageView) {
        if (!value.isEmpty()) {
            // The text is set before the tag checks, so an unknown tag still shows the value but
            // keeps whatever title and icon the views already had.
            textView.setText(value);
            if (tags.equals("starsign")) {
                title.setText("Zodiac");
                imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_starsign));
            }
            if (tags.equals("education")) {
                title.setText("Education");
                imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_education));
            }
            if (tags.equals("commstyle")) {
                title.setText("Communication Style");
                imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_communication));
            }
            if (tags.equals("lovestyle")) {
                title.setText("Love Style");
                imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_love));
            }
            if (tags.equals("dietary")) {
                title.setText("Dietary Preference");
                imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_pizza));
            }
            if (tags.equals("gym")) {
                title.setText("Workout");
                imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_gym));
            }
            if (tags.equals("pets")) {
                title.setText("Pets");
                imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_pets));
            }
            if (tags.equals("kids")) {
                title.setText("Family Plans");
                imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_children));
            }
            if (tags.equals("height")) {
                title.setText("Height");
                // Height values here are centimeter numbers, so the unit is appended after the
                // value: "172" is shown as "172cm".
                textView.append("cm");
                imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_height));
            }
            if (tags.equals("personality")) {
                title.setText("Personality");
                imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_personality));
            }
            if (tags.equals("drinking")) {
                title.setText("Drinking");
                imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_drinking));
            } else {
                if (tags.equals("smoking")) {
                    title.setText("Smoking");
                    imageView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_smoking));
                }
            }
        }
    }

    /**
     * Same chip logic as flowBasLiReg, but it first reveals linearLayout if it was GONE. A section
     * becomes visible as soon as one non-empty value is added, and a section whose values are all
     * empty stays hidden.
     */
    public static void flowBasLi(Context context, String tags, String value, FlowLayout flowLayout, LinearLayout linearLayout) {
        if (!value.isEmpty()) {
            if (linearLayout.getVisibility() == View.GONE) {
                linearLayout.setVisibility(View.VISIBLE);
            }
            if (tags.equals("starsign")) {
                QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_starsign, CompareStrings(App.getInstance().getStarsign(), value));
            }
            if (tags.equals("education")) {
                QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_education, CompareStrings(App.getInstance().getEducation(), value));
            }
            if (tags.equals("commstyle")) {
                QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_communication, CompareStrings(App.getInstance().getCommStyle(), value));
            }
            if (tags.equals("lovestyle")) {
                QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_love, CompareStrings(App.getInstance().getRecLove(), value));
            }
            if (tags.equals("dietary")) {
                QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_pizza, CompareStrings(App.getInstance().getDietary(), value));
            }
            if (tags.equals("gym")) {
                QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_gym, CompareStrings(App.getInstance().getExercise(), value));
            }
            if (tags.equals("pets")) {
                QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_pets, CompareStrings(App.getInstance().getPets(), value));
            }
            if (tags.equals("kids")) {
                QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_children, CompareStrings(App.getInstance().getKids(), value));
            }
            if (tags.equals("height")) {
                QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_height, CompareStrings(App.getInstance().getHeight(), value));
            }
            if (tags.equals("personality")) {
                QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_personality, CompareStrings(App.getInstance().getPersonality(), value));
            }
            if (tags.equals("drinking")) {
                QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_drinking, CompareStrings(App.getInstance().getDrinking(), value));
            } else {
                if (tags.equals("smoking")) {
                    QuickActions.LoadUsesPD(context, flowLayout, value, R.drawable.ic_smoking, CompareStrings(App.getInstance().getSmoking(), value));
                }
            }
        }
    }

    /**
     * Formats the height saved under the height key, in the unit saved under heightunit. "ftin"
     * gives feet and inches; any other unit, including none, gives centimeters. An empty or
     * non-numeric height returns an empty string.
     */
    public static String heightValue(Context context) {
        SharedPreference sharedPreference = new SharedPreference(context);
        try {
            if (!sharedPreference.getMyString("height").isEmpty()) {
                int cm = Integer.parseInt(sharedPreference.getMyString("height"));
                // Example: 170 cm is 66.93 inches, or 5.58 feet. Feet is floored to 5, and inches
                // is 66.93 - 60 = 6.93, which prints as "5ft 6in" after truncation.
                double totalInches = cm / 2.54;
                double feetDecimal = totalInches / 12;
                double feet = Math.floor(feetDecimal);
                double inches = totalInches - (12 * feet);
                // Feet and inches are computed even when the unit is cm, and an unknown unit falls
                // back to centimeters just like "cm".
                if (sharedPreference.getMyString("heightunit").equals("cm")) {
                    return cm + "cm";
                } else if (sharedPreference.getMyString("heightunit").equals("ftin")) {
                    return (int) feet + "ft " + (long) inches + "in";
                } else {
                    return cm + "cm";
                }
            }
        } catch (NumberFormatException ignored) {
        }
        return "";
    }

    /**
     * Splits cm into whole feet and remaining inches, both truncated. It returns only the feet for
     * "feet", only the inches for "inch", and feet'inches otherwise. For example, 173 cm is 68.11
     * inches, so "feet" gives "5", "inch" gives "8" and anything else gives "5'8".
     */
    public static String CmToFtInch(String prefs, int cm) {
        // Dividing by the double literal 2.54 promotes cm to double, so no integer truncation
        // happens before the split into feet and inches.
        double totalInches = cm / 2.54;
        double feetDecimal = totalInches / 12;
        try {
            double feet = Math.floor(feetDecimal);
            double inches = totalInches - (12 * feet);
            switch (prefs) {
                case "feet":
                    return String.valueOf((int) feet);
                case "inch":
                    return String.valueOf((long) inches);
                default:
                    return (int) feet + "'" + (long) inches;
            }
        } catch (NumberFormatException ignored) {
            return "5'7";
        }
    }

    /**
     * Converts feet and inches to centimeters, truncating each part before adding. For example, 5
     * ft 8 in gives 152 + 20 = 172 instead of 172.72, so converting 173 cm to feet and inches and
     * back yields 172.
     */
    public static String FtInchToCm(int ft, int in) {
        try {
            double inchesToCm = in * 2.54;
            double feetToCm = ft * 30.48;
            return String.valueOf((int) feetToCm + (int) inchesToCm);
        } catch (NumberFormatException ignored) {
            return "173";
        }
    }

    /**
     * Parses text shaped like List.toString, such as "[a, b, c]", into a mutable list. It drops
     * the first and last characters and splits on comma-space. Empty input gives an empty list.
     */
    public static List<String> StringToArray(String str) {
        List<String> myList = new ArrayList<>();
        if (!str.isEmpty()) {
            // Edge cases: "[]" yields a list holding one empty string. Items joined by "," without
            // a space stay together as one element. A one-character input throws
            // StringIndexOutOfBoundsException.
            String strippedStr = str.substring(1, str.length() - 1);
            String[] itemsArray = strippedStr.split(", ");
            myList = new ArrayList<>(Arrays.asList(itemsArray));
        }
        return myList;
    }

    /**
     * Normalizes a bracketed list string into a plain comma-separated line. The brackets are
     * dropped, the text is split on commas alone and each item is trimmed, so "[a,b , c]" becomes
     * "a, b, c". Empty input returns empty.
     */
    public static String getListToString(String str) {
        String result = "";
        if (!str.isEmpty()) {
            String strip = str.substring(1, str.length() - 1);
            String[] itemsArray = strip.split(",");
            for (int i = 0; i < itemsArray.length; i++) {
                itemsArray[i] = itemsArray[i].trim();
            }
            result = String.join(", ", itemsArray);
        }
        return result;
    }

    public static String emptyString(String str) {
        String result = str;
        if (str.isEmpty()) {
            result = "Empty";
        }
        return result;
    }

    /**
     * Applies the getListToString rules to the languages value in SharedPreference. A missing key
     * is read as empty and gives an empty string.
     */
    public static String getLangs(Context context) {
        SharedPreference sharedPreference = new SharedPreference(context);
        String result = "";
        String str = sharedPreference.getMyStringDflt("languages", "");
        if (!str.isEmpty()) {
            String strip = str.substring(1, str.length() - 1);
            String[] itemsArray = strip.split(",");
            for (int i = 0; i < itemsArray.length; i++) {
                itemsArray[i] = itemsArray[i].trim();
            }
            result = String.join(", ", itemsArray);
        }
        return result;
    }

    /**
     * Applies the same normalization to the value under the MyPassions key, the key name that
     * UserPassion passes to SavePassionsArrayList.
     */
    public static String getInterests(Context context) {
        SharedPreference sharedPreference = new SharedPreference(context);
        String result = "";
        String str = sharedPreference.getMyStringDflt("MyPassions", "");
        if (!str.isEmpty()) {
            String strip = str.substring(1, str.length() - 1);
            String[] itemsArray = strip.split(",");
            for (int i = 0; i < itemsArray.length; i++) {
                itemsArray[i] = itemsArray[i].trim();
            }
            result = String.join(", ", itemsArray);
        }
        return result;
    }

    /**
     * Same parsing as StringToArray, except that empty input returns null rather than an empty
     * list, so callers must check for null.
     */
    public static ArrayList<String> StringToArrayList(String str) {
        ArrayList<String> myList = null;
        if (!str.isEmpty()) {
            String strippedStr = str.substring(1, str.length() - 1);
            String[] itemsArray = strippedStr.split(", ");
            myList = new ArrayList<>(Arrays.asList(itemsArray));
        }
        return myList;
    }

    /**
     * Reports whether value equals the account's saved answer for the field named by the short key
     * tags, such as comm, love, diet, exercise, drink or smoke. Keys not listed, including sleep,
     * social and vaccine, return false.
     */
    public static boolean LifeBasicSelected(String value, String tags) {
        boolean cmp = false;
        switch (tags) {
            case "starsign":
                cmp = App.getInstance().getStarsign().equals(value);
                break;
            case "education":
                cmp = App.getInstance().getEducation().equals(value);
                break;
            case "comm":
                cmp = App.getInstance().getCommStyle().equals(value);
                break;
            case "love":
                cmp = App.getInstance().getRecLove().equals(value);
                break;
            case "diet":
                cmp = App.getInstance().getDietary().equals(value);
                break;
            case "exercise":
                cmp = App.getInstance().getExercise().equals(value);
                break;
            case "pets":
                cmp = App.getInstance().getPets().equals(value);
                break;
            case "kids":
                cmp = App.getInstance().getKids().equals(value);
                break;
            case "drink":
                cmp = App.getInstance().getDrinking().equals(value);
                break;
            case "smoke":
                cmp = App.getInstance().getSmoking().equals(value);
                break;
            case "personality":
                cmp = App.getInstance().getPersonality().equals(value);
                break;
        }
        return cmp;
    }

    /**
     * Runs only when isUpdate is true and string differs from the saved answer for the short key
     * value. It then stores string in App, persists it with saveData followed by readData, and
     * sends it through update under the server field name. Sending the same answer again sends
     * nothing.
     */
    public static void LifeBasicUpdateEp(Context context, String string, String value, boolean isUpdate) {
        if (isUpdate) {
            // Short keys map to server fields as follows: comm to commstyle, love to lovestyle,
            // diet to dietary, exercise to gym, drink to drinking, smoke to smoking. starsign,
            // education, pets, kids and personality go out under their own names.
            switch (value) {
                case "starsign":
                    if (!App.getInstance().getStarsign().equals(string)) {
                        App.getInstance().setStarsign(string);
                        // The local save happens before the request, and update passes no
                        // callback, so the local value stays changed whatever the server replies.
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        update(context, value, string);
                    }
                    break;
                case "education":
                    if (!App.getInstance().getEducation().equals(string)) {
                        App.getInstance().setEducation(string);
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        update(context, value, string);
                    }
                    break;
                case "comm":
                    if (!App.getInstance().getCommStyle().equals(string)) {
                        App.getInstance().setCommStyle(string);
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        update(context, "commstyle", string);
                    }
                    break;
                case "love":
                    if (!App.getInstance().getRecLove().equals(string)) {
                        App.getInstance().setRecLove(string);
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        update(context, "lovestyle", string);
                    }
                    break;
                case "diet":
                    if (!App.getInstance().getDietary().equals(string)) {
                        App.getInstance().setDietary(string);
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        update(context, "dietary", string);
                    }
                    break;
                case "exercise":
                    if (!App.getInstance().getExercise().equals(string)) {
                        App.getInstance().setExercise(string);
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        update(context, "gym", string);
                    }
                    break;
                case "pets":
                    if (!App.getInstance().getPets().equals(string)) {
                        App.getInstance().setPets(string);
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        update(context, value, string);
                    }
                    break;
                case "kids":
                    if (!App.getInstance().getKids().equals(string)) {
                        App.getInstance().setKids(string);
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        update(context, value, string);
                    }
                    break;
                case "personality":
                    if (!App.getInstance().getPersonality().equals(string)) {
                        App.getInstance().setPersonality(string);
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        update(context, "personality", string);
                    }
                    break;
                case "drink":
                    if (!App.getInstance().getDrinking().equals(string)) {
                        App.getInstance().setDrinking(string);
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        update(context, "drinking", string);
                    }
                    break;
                case "smoke":
                    if (!App.getInstance().getSmoking().equals(string)) {
                        App.getInstance().setSmoking(string);
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        update(context, "smoking", string);
                    }
                    break;
                case "sleep":
                    boolean check = App.getInstance().getSleepHabits().equals(string);
                    break;
                case "social":
                    boolean chk = App.getInstance().getSocialmedia().equals(string);
                    break;
            }
        }
    }

    /**
     * Same update as LifeBasicUpdateEp, but it also writes the new answer into the matching
     * TextView of the EditProfile screen through the static EditProfile.ma.
     */
    public static void LifeBasicUpdate(Context context, String string, String value, boolean isUpdate) {
        if (isUpdate) {
            switch (value) {
                case "starsign":
                    if (!App.getInstance().getStarsign().equals(string)) {
                        // EditProfile.ma must be set here. If it is null, this line throws before
                        // App or the server is touched.
                        EditProfile.ma.starsign.setText(string);
                        App.getInstance().setStarsign(string);
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        update(context, value, string);
                    }
                    break;
                case "education":
                    if (!App.getInstance().getEducation().equals(string)) {
                        EditProfile.ma.education.setText(string);
                        App.getInstance().setEducation(string);
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        update(context, value, string);
                    }
                    break;
                case "comm":
                    if (!App.getInstance().getCommStyle().equals(string)) {
                        EditProfile.ma.commStyle.setText(string);
                        App.getInstance().setCommStyle(string);
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        update(context, "commstyle", string);
                    }
                    break;
                case "love":
                    if (!App.getInstance().getRecLove().equals(string)) {
                        EditProfile.ma.lovestyle.setText(string);
                        App.getInstance().setRecLove(string);
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        update(context, "lovestyle", string);
                    }
                    break;
                case "diet":
                    if (!App.getInstance().getDietary().equals(string)) {
                        EditProfile.ma.dietary.setText(string);
                        App.getInstance().setDietary(string);
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        update(context, "dietary", string);
                    }
                    break;
                case "exercise":
                    if (!App.getInstance().getExercise().equals(string)) {
                        EditProfile.ma.gym.setText(string);
                        App.getInstance().setExercise(string);
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        update(context, "gym", string);
                    }
                    break;
                case "pets":
                    if (!App.getInstance().getPets().equals(string)) {
                        EditProfile.ma.pets.setText(string);
                        App.getInstance().setPets(string);
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        update(context, value, string);
                    }
                    break;
                case "kids":
                    if (!App.getInstance().getKids().equals(string)) {
                        EditProfile.ma.profile_children.setText(string);
                        App.getInstance().setKids(string);
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        update(context, value, string);
                    }
                    break;
                case "drink":
                    if (!App.getInstance().getDrinking().equals(string)) {
                        EditProfile.ma.drinking.setText(string);
                        App.getInstance().setDrinking(string);
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        update(context, "drinking", string);
                    }
                    break;
                case "smoke":
                    if (!App.getInstance().getSmoking().equals(string)) {
                        EditProfile.ma.smoking.setText(string);
                        App.getInstance().setSmoking(string);
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        update(context, "smoking", string);
                    }
                    break;
                case "sleep":
                    boolean check = App.getInstance().getSleepHabits().equals(string);
                    break;
                case "social":
                    boolean chk = App.getInstance().getSocialmedia().equals(string);
                    break;
            }
        }
    }

    /**
     * Counts how many of the six basics drafts in Constant are filled: starsign, education, kids,
     * vaccinated, commStyle and receiveLove. The result runs from 0 to 6.
     */
    public static int BasicEmptyCount() {
        int count = 0;
        if (!Constant.starsign.isEmpty()) {
            count++;
        }
        if (!Constant.education.isEmpty()) {
            count++;
        }
        if (!Constant.kids.isEmpty()) {
            count++;
        }
        if (!Constant.vaccinated.isEmpty()) {
            count++;
        }
        if (!Constant.commStyle.isEmpty()) {
            count++;
        }
        if (!Constant.receiveLove.isEmpty()) {
            count++;
        }
        return count;
    }

    /**
     * Counts the filled lifestyle drafts among pets, drink, smoke, exercise, dietery, socialmedia
     * and sleepinghabits. The result runs from 0 to 7.
     */
    public static int LifeEmptyCOunt() {
        int count = 0;
        if (!Constant.pets.isEmpty()) {
            count++;
        }
        if (!Constant.drink.isEmpty()) {
            count++;
        }
        if (!Constant.smoke.isEmpty()) {
            count++;
        }
        if (!Constant.exercise.isEmpty()) {
            count++;
        }
        if (!Constant.dietery.isEmpty()) {
            count++;
        }
        if (!Constant.socialmedia.isEmpty()) {
            count++;
        }
        if (!Constant.sleepinghabits.isEmpty()) {
            count++;
        }
        return count;
    }

    /**
     * True when any of the thirteen draft fields is empty, which is the same as LifeEmpty() ||
     * BasicEmpty().
     */
    public static boolean LifeBasicEmpty() {
        return Constant.pets.isEmpty() ||
                Constant.drink.isEmpty() ||
                Constant.smoke.isEmpty() ||
                Constant.exercise.isEmpty() ||
                Constant.dietery.isEmpty() ||
                Constant.socialmedia.isEmpty() ||
                Constant.sleepinghabits.isEmpty() ||
                Constant.starsign.isEmpty() ||
                Constant.education.isEmpty() ||
                Constant.kids.isEmpty() ||
                Constant.vaccinated.isEmpty() ||
                Constant.commStyle.isEmpty() ||
                Constant.receiveLove.isEmpty();
    }

    /**
     * True when any lifestyle draft is empty, which happens exactly when LifeEmptyCOunt() is below
     * 7.
     */
    public static boolean LifeEmpty() {
        return Constant.pets.isEmpty() ||
                Constant.drink.isEmpty() ||
                Constant.smoke.isEmpty() ||
                Constant.exercise.isEmpty() ||
                Constant.dietery.isEmpty() ||
                Constant.socialmedia.isEmpty() ||
                Constant.sleepinghabits.isEmpty();
    }

    /**
     * True when any basics draft is empty, which happens exactly when BasicEmptyCount() is below
     * 6.
     */
    public static boolean BasicEmpty() {
        return Constant.starsign.isEmpty() ||
                Constant.education.isEmpty() ||
                Constant.kids.isEmpty() ||
                Constant.vaccinated.isEmpty() ||
                Constant.commStyle.isEmpty() ||
                Constant.receiveLove.isEmpty();
    }

    /**
     * Checks checkBox when value equals the account's saved answer in App for inputTag. It never
     * unchecks, so the box must start unchecked. Keys not listed, including vaccine, leave it
     * untouched.
     */
    public static void LifeBasicsetcheckedEdt(String inputTag, String value, CheckBox checkBox) {
        switch (inputTag) {
            case "starsign":
                if (App.getInstance().getStarsign().equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "education":
                if (App.getInstance().getEducation().equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "comm":
                if (App.getInstance().getCommStyle().equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "love":
                if (App.getInstance().getRecLove().equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "diet":
                if (App.getInstance().getDietary().equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "exercise":
                if (App.getInstance().getExercise().equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "pets":
                if (App.getInstance().getPets().equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "kids":
                if (App.getInstance().getKids().equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "drink":
                if (App.getInstance().getDrinking().equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "smoke":
                if (App.getInstance().getSmoking().equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "sleep":
                if (App.getInstance().getSleepHabits().equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "social":
                if (App.getInstance().getSocialmedia().equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
        }
    }

    /**
     * Same as LifeBasicsetcheckedEdt, but it compares with the draft answers in Constant, the ones
     * LifeBasic writes, and it also handles the vaccine key.
     */
    public static void LifeBasicsetchecked(String inputTag, String value, CheckBox checkBox) {
        switch (inputTag) {
            case "starsign":
                if (Constant.starsign.equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "education":
                if (Constant.education.equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "comm":
                if (Constant.commStyle.equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "love":
                if (Constant.receiveLove.equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "diet":
                if (Constant.dietery.equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "exercise":
                if (Constant.exercise.equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "pets":
                if (Constant.pets.equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "kids":
                if (Constant.kids.equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "drink":
                if (Constant.drink.equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "smoke":
                if (Constant.smoke.equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "vaccine":
                if (Constant.vaccinated.equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "sleep":
                if (Constant.sleepinghabits.equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
            case "social":
                if (Constant.socialmedia.equals(value)) {
                    checkBox.setChecked(true);
                }
                break;
        }
    }

    /**
     * Stores value as the draft answer for key in Constant. Both branches end with the field equal
     * to value, because value is empty in the first branch. Keys not listed change nothing.
     */
    public static void LifeBasic(String value, String key) {
        if (value.isEmpty()) {
            switch (key) {
                case "starsign":
                    Constant.starsign = "";
                    break;
                case "education":
                    Constant.education = "";
                    break;
                case "comm":
                    Constant.commStyle = "";
                    break;
                case "love":
                    Constant.receiveLove = "";
                    break;
                case "diet":
                    Constant.dietery = "";
                    break;
                case "exercise":
                    Constant.exercise = "";
                    break;
                case "pets":
                    Constant.pets = "";
                    break;
                case "kids":
                    Constant.kids = "";
                    break;
                case "drink":
                    Constant.drink = "";
                    break;
                case "smoke":
                    Constant.smoke = "";
                    break;
                case "vaccine":
                    Constant.vaccinated = "";
                    break;
                case "sleep":
                    Constant.sleepinghabits = "";
                    break;
                case "social":
                    Constant.socialmedia = "";
                    break;
            }
        } else {
            switch (key) {
                case "starsign":
                    Constant.starsign = value;
                    break;
                case "education":
                    Constant.education = value;
                    break;
                case "comm":
                    Constant.commStyle = value;
                    break;
                case "love":
                    Constant.receiveLove = value;
                    break;
                case "diet":
                    Constant.dietery = value;
                    break;
                case "exercise":
                    Constant.exercise = value;
                    break;
                case "pets":
                    Constant.pets = value;
                    break;
                case "kids":
                    Constant.kids = value;
                    break;
                case "drink":
                    Constant.drink = value;
                    break;
                case "smoke":
                    Constant.smoke = value;
                    break;
                case "vaccine":
                    Constant.vaccinated = value;
                    break;
                case "sleep":
                    Constant.sleepinghabits = value;
                    break;
                case "social":
                    Constant.socialmedia = value;
                    break;
            }
        }
    }

    /**
     * Slides the view 50 px right and 50 px down over 100 ms, then plays the motion once in
     * reverse, so the nudge lasts 200 ms and ends where it started. A view animation moves only
     * the drawing, so touches still hit the view's original bounds.
     */
    public static void moveTextView(TextView textView) {
        // Create a TranslateAnimation to move the TextView diagonally and back
        TranslateAnimation animation = new TranslateAnimation(0, 50, 0, 50);
        animation.setDuration(100); // Duration of each movement
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1); // Number of times the animation repeats
        // Start the animation
        textView.startAnimation(animation);
    }

    public static void shakeTvLR(TextView textView) {
        // The keyframes push the text left and right by up to 10 px and settle back at 0.
        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(textView, "translationX", 0, -10, 10, -10, 10, -5, 5, 0);
        shakeAnimator.setDuration(1000);
        // CycleInterpolator(2) feeds the keyframes the sine of two cycles, so the sequence runs
        // back and forth rather than once. The final fraction is 0, which leaves translationX at
        // 0.
        shakeAnimator.setInterpolator(new CycleInterpolator(2));
        // Start the animation
        shakeAnimator.start();
    }

    public static void shakeTextView(TextView textView) {
        // Create a shake animation
        ObjectAnimator shakeAnimatorX = ObjectAnimator.ofFloat(textView, "translationX", 0, 10, -10, 10, -10, 5, -5, 0);
        ObjectAnimator shakeAnimatorY = ObjectAnimator.ofFloat(textView, "translationY", 0, 10, -10, 10, -10, 5, -5, 0);
        shakeAnimatorX.setDuration(500); // Set the duration of the animation
        shakeAnimatorY.setDuration(500); // Set the duration of the animation
        shakeAnimatorX.setInterpolator(new CycleInterpolator(5)); // Repeat the shake cycle
        shakeAnimatorY.setInterpolator(new CycleInterpolator(5)); // Repeat the shake cycle
        // Start the animations together
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(shakeAnimatorX, shakeAnimatorY);
        animatorSet.start();
    }

    /**
     * Tints imageView red with MULTIPLY after any edit of editText. Nothing in the watcher removes
     * the tint, even when the text is cleared.
     */
    public static void TextWatcherHeight(EditText editText, ImageView imageView) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                imageView.setColorFilter(ContextCompat.getColor(App.getInstance(), R.color.red), PorterDuff.Mode.MULTIPLY);
            }
        });
    }

    /**
     * Reports whether one profile section counts as complete, using the same tests that
     * getProfilePerc weights. Unknown section names return false.
     */
    public static boolean getProfilePercEach(String profile) {
        boolean perc = false;
        switch (profile) {
            case "images":
                // images needs image1 to image3 all non-empty; later image slots are not checked.
                if (!App.getInstance().getImage1().isEmpty() &&
                        !App.getInstance().getImage2().isEmpty() &&
                        !App.getInstance().getImage3().isEmpty()
                ) {
                    perc = true;
                }
                break;
            case "bio":
                if (!App.getInstance().getBio().isEmpty()) {
                    perc = true;
                }
                break;
            case "job":
                if (!App.getInstance().getJob().isEmpty()) {
                    perc = true;
                }
                break;
            case "passions":
                // passions only needs a non-null value, so an empty passions string still counts
                // as done.
                if (App.getInstance().getPassions() != null) {
                    perc = true;
                }
                break;
            case "goals":
                if (!App.getInstance().getLookingfor().isEmpty()) {
                    perc = true;
                }
                break;
            case "mood":
                if (!App.getInstance().getMood().isEmpty()) {
                    perc = true;
                }
                break;
            // lifestyle needs all six of personality, dietary, smoking, drinking, exercise and
            // pets. One empty field fails the whole section.
            case "lifestyle":
                if (!App.getInstance().getPersonality().isEmpty() &&
                        !App.getInstance().getDietary().isEmpty() &&
                        !App.getInstance().getSmoking().isEmpty() &&
                        !App.getInstance().getDrinking().isEmpty() &&
                        !App.getInstance().getExercise().isEmpty() &&
                        !App.getInstance().getPets().isEmpty()
                ) {
                    perc = true;
                }
                break;
            case "basic":
                if (!App.getInstance().getStarsign().isEmpty() &&
                        !App.getInstance().getEducation().isEmpty() &&
                        !App.getInstance().getCommStyle().isEmpty() &&
                        !App.getInstance().getRecLove().isEmpty() &&
                        !App.getInstance().getKids().isEmpty()
                ) {
                    perc = true;
                }
                break;
        }
        return perc;
    }

    /**
     * Sums fixed weights for completed sections: images 30, bio 20, goals 10, job 10, lifestyle
     * 10, basics 10, passions 5 and mood 5, for at most 100. For example, three images and a bio
     * with nothing else score 50, plus 5 if passions is non-null.
     */
    public static int getProfilePerc() {
        int perc = 0;
        if (!App.getInstance().getImage1().isEmpty() &&
                !App.getInstance().getImage2().isEmpty() &&
                !App.getInstance().getImage3().isEmpty()
        ) {
            perc += 30;
        }
        if (!App.getInstance().getBio().isEmpty()) {
            perc += 20;
        }
        if (App.getInstance().getPassions() != null) {
            perc += 5;
        }
        if (!App.getInstance().getLookingfor().isEmpty()) {
            perc += 10;
        }
        if (!App.getInstance().getMood().isEmpty()) {
            perc += 5;
        }
        if (!App.getInstance().getJob().isEmpty()) {
            perc += 10;
        }
        if (!App.getInstance().getPersonality().isEmpty() &&
                !App.getInstance().getDietary().isEmpty() &&
                !App.getInstance().getSmoking().isEmpty() &&
                !App.getInstance().getDrinking().isEmpty() &&
                !App.getInstance().getExercise().isEmpty() &&
                !App.getInstance().getPets().isEmpty()
        ) {
            perc += 10;
        }
        if (!App.getInstance().getStarsign().isEmpty() &&
                !App.getInstance().getEducation().isEmpty() &&
                !App.getInstance().getCommStyle().isEmpty() &&
                !App.getInstance().getRecLove().isEmpty() &&
                !App.getInstance().getKids().isEmpty()
        ) {
            perc += 10;
        }
        return perc;
    }

    /**
     * Adds 10 for complete basics and 10 for complete lifestyle, giving 0, 10 or 20. That is the
     * same share those two sections take in getProfilePerc.
     */
    public static int getLifestyle() {
        int perc = 0;
        if (!App.getInstance().getStarsign().isEmpty() &&
                !App.getInstance().getEducation().isEmpty() &&
                !App.getInstance().getCommStyle().isEmpty() &&
                !App.getInstance().getRecLove().isEmpty() &&
                !App.getInstance().getKids().isEmpty()
        ) {
            perc += 10;
        }
        if (!App.getInstance().getPersonality().isEmpty() &&
                !App.getInstance().getDietary().isEmpty() &&
                !App.getInstance().getSmoking().isEmpty() &&
                !App.getInstance().getDrinking().isEmpty() &&
                !App.getInstance().getExercise().isEmpty() &&
                !App.getInstance().getPets().isEmpty()
        ) {
            perc += 10;
        }
        return perc;
    }

    /**
     * Returns a placeholder resource id by the account's gender: a drawable for male or female,
     * and R.color.white for anything else. Callers must therefore accept either a drawable id or a
     * color id.
     */
    public static int imgPH() {
        int ph;
        if (App.getInstance().getGender().equals("male")) {
            ph = R.drawable.male_icon;
        } else if (App.getInstance().getGender().equals("female")) {
            ph = R.drawable.female_icon;
        } else {
            ph = R.color.white;
        }
        return ph;
    }

    /**
     * Maps each of six fixed goal phrases to one emoji string built with getEmojiByUnicode. Null,
     * empty and unmatched phrases, including those differing only in case, return an empty string.
     */
    public static String lookingFor(String lookingfor) {
        String emoji = "";
        if (lookingfor!=null){
            if (lookingfor.isEmpty()) {
                emoji = "";
            } else {
                if (lookingfor.equals("Long-term partner")) {
                    emoji = Library.getEmojiByUnicode(0x1F498);
                } else if (lookingfor.equals("Long-term, open to short")) {
                    emoji = Library.getEmojiByUnicode(0x1F60D);
                } else if (lookingfor.equals("Short-term, open to long")) {
                    emoji = Library.getEmojiByUnicode(0x1F942);
                } else if (lookingfor.equals("Short-term fun")) {
                    emoji = Library.getEmojiByUnicode(0x1F389);
                } else if (lookingfor.equals("New friends")) {
                    emoji = Library.getEmojiByUnicode(0x1F44B);
                } else if (lookingfor.equals("Still figuring it out")) {
                    emoji = Library.getEmojiByUnicode(0x1F914);
                }
            }
        }else{
            emoji = "";
        }
        return emoji;
    }

    /**
     * Pulses the heart by scaling it to 1.2 in both axes from its current scale. The first run
     * plus 4 reversed repeats makes five passes (up, down, up, down, up), so the view ends scaled
     * to 1.2.
     */
    public static void setPulseAnimationMatched(ImageView heart) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.2f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.2f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(heart, scaleX, scaleY);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.setRepeatCount(4);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Maps each of ten fixed mood phrases to one emoji string. Null, empty or any other text
     * returns an empty string.
     */
    public static String moods(String mood) {
        String emoji = "";
        if (mood!=null){
            if (mood.isEmpty()) {
                emoji = "";
            } else {
                if (mood.equals("Craving coffee")) {
                    emoji = Library.getEmojiByUnicode(0x2615);
                } else if (mood.equals("Feeling flirty")) {
                    emoji = Library.getEmojiByUnicode(0x1F609);
                } else if (mood.equals("Looking for love")) {
                    emoji = Library.getEmojiByUnicode(0x1F60D);
                } else if (mood.equals("Thinking long-term")) {
                    emoji = Library.getEmojiByUnicode(0x2764);
                } else if (mood.equals("Make me laugh")) {
                    emoji = Library.getEmojiByUnicode(0x1F602);
                } else if (mood.equals("Ready to eat")) {
                    emoji = Library.getEmojiByUnicode(0x1F37D);
                } else if (mood.equals("Seeking positive vibes")) {
                    emoji = Library.getEmojiByUnicode(0x2728);
                } else if (mood.equals("Message me")) {
                    emoji = Library.getEmojiByUnicode(0x1F44B);
                } else if (mood.equals("Let's grab a drink")) {
                    emoji = Library.getEmojiByUnicode(0x1F942);
                } else if (mood.equals("Ask me anything")) {
                    emoji = Library.getEmojiByUnicode(0x2753);
                }
            }
        }else{
            emoji = "";
        }
        return emoji;
    }

    /**
     * Removes every character outside these categories: letters, marks, numbers, punctuation,
     * separators, format, surrogate and whitespace. That drops symbol categories such as emoji,
     * currency and math signs, so "Cost 5$ +" becomes "Cost 5 ". A null text is returned as null,
     * because the exception is caught.
     */
    public static String emojiSub(String text) {
        String string = text;
        try {
            // Java regex steps through code points, so an emoji outside the Basic Multilingual
            // Plane is seen as one symbol and removed whole; the Cs class does not keep its
            // halves.
            string = text.replaceAll("[^\\p{L}\\p{M}\\p{N}\\p{P}\\p{Z}\\p{Cf}\\p{Cs}\\s]", "");
        } catch (Exception ignored) {
        }
        return string;
    }

    /**
     * Converts a code point to its UTF-16 string, which is two chars for values above 0xFFFF. An
     * invalid code point makes Character.toChars throw IllegalArgumentException.
     */
    public static String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    /**
     * Encodes the bitmap as JPEG at quality 70 and returns Base64 text. Base64.DEFAULT inserts
     * line breaks every 76 characters, unlike the NO_WRAP flag used in getPassword.
     */
    public static String bitmapToBase64(Activity activity, Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Returns the current time as yyyyMMddHHmmss in the device's default zone. currentTime uses
     * the same format in Africa/Nairobi time, so the two can differ by the zone offset.
     */
    public static String getTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }

    /**
     * Rewrites a local number as international digits without a plus sign. Under 11 characters
     * with a leading 0, the 0 becomes 254, so "07" plus eight digits becomes "2547" plus the same
     * eight. Exactly 13 characters with a leading + just lose the +. Anything else, including
     * empty, is returned unchanged.
     */
    public static String sanitizePhoneNumber(String phone) {
        String number = phone;
        if (!number.equals("")) {
            // CHECK IF PHONE NUMBER STARTS WITH A ZERO
            if ((number.length() < 11 & number.startsWith("0"))) {
                return number.replaceFirst("^0", "254");
            } else if (number.length() == 13 && number.startsWith("+")) {
                return number.replaceFirst("^\\+", "");
            }
        }
        return number;
    }

    /**
     * Concatenates username, email and photo and Base64-encodes the bytes without line breaks. The
     * same three inputs always give the same result.
     */
    public static String getPassword(String username, String email, String photo) {
        String joined = username + email + photo;
        return Base64.encodeToString(joined.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Normalizes more phone shapes than sanitizePhoneNumber. The checks run in order and the first
     * match wins, so a 10-character number starting with 0 is handled by the first rule, not the
     * last one.
     */
    public static String sanitizePhone(String phone) {
        String number = phone;
        if (!number.equals("")) {
            if (number.length() < 11 & number.startsWith("0")) {
                return number.replaceFirst("^0", "254");
            } else if ((number.length() < 10) & number.startsWith("7")) {
                return number.replaceFirst("^", "254");
            } else if (number.length() == 13 && number.startsWith("+")) {
                return number.replaceFirst("^\\+", "");
            } else if (number.length() == 13 && number.startsWith("2")) {
                return number.replaceFirst("^2540", "254");
            } else if (number.length() == 14 && number.startsWith("+")) {
                return number.replaceFirst("^\\+2540", "254");
            } else if (number.length() == 12 && number.startsWith("2")) {
                // Replacing the first 2 with 2 leaves the text as it is, so a 12-character number
                // starting with 2 is returned unchanged.
                return number.replaceFirst("2", "2");
            } else if (number.length() == 10 && number.startsWith("1")) {
                // 10 characters starting with 1 get a leading 0, giving 11 characters.
                return number.replaceFirst("^", "0");
            }
        }
        return number;
    }

    /**
     * Returns an upper-case two-letter country code from the mobile network. It falls back to the
     * device locale's country when the telephony lookup throws or returns null or empty, and the
     * result can still be empty if the locale has no country.
     */
    public static String getCountryCodeLib(Context context) {
        String countryCode = "";
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            countryCode = manager.getNetworkCountryIso();
        } catch (Exception e) {
            countryCode = Locale.getDefault().getCountry(); //getting iso code of user by using system settings
        }
        if (countryCode == null || countryCode.equals("")) {
            countryCode = Locale.getDefault().getCountry(); //getting iso code of user by using system settings
        }
        return countryCode.toUpperCase();
    }

    /**
     * True when the detected country is UG, TZ, ZM, GH or RW. KE and every other code give false.
     */
    public static boolean dfltCtries() {
        String ishi = getCountryCodeLib(App.getInstance());
        return ishi.equals("UG") ||
                ishi.equals("TZ") ||
                ishi.equals("ZM") ||
                ishi.equals("GH") ||
                ishi.equals("RW");
    }

    /**
     * Returns allp as a whole-number percentage of amt, truncated: saveAmt(30, 120) is 25. Float
     * division means an amt of 0 does not throw. It gives Integer.MAX_VALUE for a positive allp
     * and 0 when allp is also 0.
     */
    public static int saveAmt(int allp, int amt) {
        int cls;
        cls = (int) ((Float.parseFloat(String.valueOf(allp)) / (Float.parseFloat(String.valueOf(amt))) * 100));
        return cls;
    }

    /**
     * Scales amt by a fixed factor for the detected country: KE unchanged, UG ×40, TZ ×30, RW ×10,
     * GH ×0.12 and ZM ×0.18, the last two truncated. Any other country gets amt / 80 in integer
     * division. For example, 500 gives 20000 for UG, 60 for GH and 6 elsewhere.
     */
    public static int amountCC(int amt) {
        String ishi = getCountryCodeLib(App.getInstance());
        int total = amt;
        switch (ishi) {
            case "KE": {  //KENYA
                total = amt;
                break;
            }
            case "UG": { //UGANDA
                total = amt * 40;
                break;
            }
            case "GH": { //GHANA
                total = (int) ((double) amt * 0.12);
                break;
            }
            case "RW": { //RWANDA
                total = amt * 10;
                break;
            }
            case "TZ": { //TANZANIA
                total = amt * 30;
                break;
            }
            case "ZM": { //ZAMBIA
                total = (int) ((double) amt * 0.18);
                break;
            }
            default: { //ELSE
                total = amt / 80;
                break;
            }
        }
        // A result of 0 is raised to 1, for example 50 / 80 for an unlisted country, or a small
        // amt times 0.12. The returned amount is therefore never 0.
        if (total == 0) {
            total = 1;
        }
        return total;
    }

    /**
     * Returns at once if the GPS provider is on. Otherwise, or when the check throws, it shows a
     * non-cancelable dialog whose Enable button opens the system location settings and whose
     * Cancel button only closes it. mcoContext must be an Activity context for the dialog to show.
     */
    public static void locationEnabled(Context mcoContext) {
        LocationManager lm = (LocationManager) mcoContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (gps_enabled)
            return;
        new AlertDialog.Builder(mcoContext).setTitle("Enable GPS Service").setMessage("We need your GPS location to show Near Places around you.").setCancelable(false).setPositiveButton("Enable", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                mcoContext.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }).setNegativeButton("Cancel", null).show();
    }

    /**
     * Returns the currency label for the detected country. It covers the same countries amountCC
     * scales for, and unlisted countries get "$".
     */
    public static String currency(Context context) {
        String ishi = getCountryCodeLib(context);
        String netwerk;
        switch (ishi) {
            case "KE": {  //KENYA
                netwerk = "Ksh.";
                break;
            }
            case "UG": { //UGANDA
                netwerk = "UGX";
                break;
            }
            case "GH": { //GHANA
                netwerk = "GHS";
                break;
            }
            case "RW": { //RWANDA
                netwerk = "RWF";
                break;
            }
            case "TZ": { //TANZANIA
                netwerk = "TZS";
                break;
            }
            case "ZM": { //ZAMBIA
                netwerk = "ZMW";
                break;
            }
            default: { //ELSE
                netwerk = "$";
                break;
            }
        }
        return netwerk;
    }

    /**
     * Converts dp to pixels with the system display density, truncating: 10 dp at density 2.625
     * gives 26. convertDpToPixel does the same with a given context's metrics.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Returns the default display's size in pixels from its metrics. On any exception it returns
     * (0, 0), so callers that divide by these values must handle zero.
     */
    public static Point getDisplaySize(WindowManager windowManager) {
        try {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            return new Point(dm.widthPixels, dm.heightPixels);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return new Point(0, 0);
    }

    /**
     * Keeps button enabled only while editText holds at least limit characters: with limit 3, "ab"
     * disables the button and "abc" enables it. The state is first set on the first edit, so the
     * caller sets the initial state.
     */
    public static void TextWatcherBtnLmt(EditText editText, Button button, int limit) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the text before the edit, while onTextChanged and
                // afterTextChanged see it after. afterTextChanged runs last, so its result is the
                // one that stays.
                if (s.length() < limit) {
                    button.setEnabled(false);
                } else {
                    button.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() < limit) {
                    button.setEnabled(false);
                } else {
                    button.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() < limit) {
                    button.setEnabled(false);
                } else {
                    button.setEnabled(true);
                }
            }
        });
    }

    /**
     * Wraps text in an HTML font tag with the given color: ("Hi", "#FF0000") gives <font
     * color=#FF0000>Hi</font>. Neither argument is escaped, so any markup in text is kept.
     */
    public static String getColoredSpanned(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }

    /**
     * Turns an epoch-millisecond moment in the past into a relative phrase; a moment equal to or
     * after now returns null. For example, 3 hours ago is 10800 seconds, which is past the 5400
     * limit and under 86400, so the result is "3 hours ago".
     */
    public static String getDisplayableTime(long delta) {
        Long difference = 0L;
        Long mDate = System.currentTimeMillis();
        if (mDate > delta) {
            difference = mDate - delta;
            final long seconds = difference / 1000;
            final long minutes = seconds / 60;
            final long hours = minutes / 60;
            final long days = hours / 24;
            // Months divide days by 31, while the thresholds below assume 30-day months. So 40
            // days ago gives months = 1 and reads "One month ago".
            final long months = days / 31;
            final long years = days / 365;
            if (seconds < 0) {
                return "not yet";
            }
            if (seconds < 60) {
                return seconds == 1 ? "one second ago" : seconds + " seconds ago";
            }
            // 60 to 119 seconds read "A minute ago". From 120 seconds up to 45 minutes the
            // truncated minute count is used, so 150 seconds gives "2 minutes ago".
            if (seconds < 120) {
                return "A minute ago";
            }
            if (seconds < 2700) // 45 * 60
            {
                return minutes + " minutes ago";
            }
            if (seconds < 5400) // 90 * 60
            {
                // 45 to 89 minutes read "An hour ago". From 90 minutes on the hour count is
                // truncated, so 150 minutes shows "2 hours ago".
                return "An hour ago";
            }
            if (seconds < 86400) // 24 * 60 * 60
            {
                return hours + " hours ago";
            }
            if (seconds < 172800) // 48 * 60 * 60
            {
                return "Yesterday";
            }
            if (seconds < 2592000) // 30 * 24 * 60 * 60
            {
                return days + " days ago";
            }
            if (seconds < 31104000) // 12 * 30 * 24 * 60 * 60
            {
                return months <= 1 ? "One month ago" : months + " months ago";
            }
            // From 360 days on, the year count is days / 365, so anything from 360 to 729 days
            // reads "One year ago".
            return years <= 1 ? "One year ago" : years + " years ago";
        }
        return null;
    }

    /**
     * Masks a name by overwriting fixed positions, alternating X and *. Names of 2–3 characters
     * get index 1, 4–5 characters get indexes 1 and 3, and longer names get indexes 1 and 4. So
     * "abc" becomes "aXc", "abcd" becomes "aXc*" and "abcdefg" becomes "aXcd*fg"; 0 or 1
     * characters are returned unchanged.
     */
    public static String getHideName(String name) {
        // The StringBuilder is built outside the try, so a null name throws NullPointerException
        // here instead of being caught.
        StringBuilder all = new StringBuilder(name);
        try {
            Integer[] len1 = new Integer[]{};
            if (name.length() != 0 && name.length() != 1) {
                if (name.length() == 2 || name.length() == 3) {
                    len1 = new Integer[]{1};
                } else if (name.length() == 4 || name.length() == 5) {
                    len1 = new Integer[]{1, 3};
                } else {
                    len1 = new Integer[]{1, 4};
                }
            }
            boolean toggle = false;
            for (int index : len1) {
                if (toggle) {
                    all.setCharAt(index, '*');
                    toggle = false;
                } else {
                    all.setCharAt(index, 'X');
                    toggle = true;
                }
            }
        } catch (Exception ignore) {
        }
        return all.toString();
    }

    /**
     * Shows a full-width toast at the top, built from the top_notification_green layout with the
     * title text and the message txt. It uses App's context, so no Activity is needed, and it does
     * nothing when App has no instance.
     */
    public static void greenToast(String text, String txt) {
        if (App.getInstance() == null) {
            return;
        }
        Toast notificationTost = new Toast(App.getInstance());
        notificationTost.setDuration(LENGTH_LONG);
        notificationTost.setMargin(0, 0);
        // greenView attaches the layout and calls show itself, so the toast is already queued when
        // this setView and the gravity call below run.
        notificationTost.setView(greenView(notificationTost, text, txt));
        notificationTost.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
    }

    /**
     * Inflates the green layout, fills in subject and message, attaches the view to toast and
     * shows it. The returned view is the one already attached.
     */
    private static View greenView(Toast toast, String title, String txt) {
        LayoutInflater inflater = (LayoutInflater) App.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View customView = inflater.inflate(R.layout.top_notification_green, null);
        ((TextView) customView.findViewById(R.id.subject)).setText(title);
        ((TextView) customView.findViewById(R.id.message)).setText(txt);
        toast.setView(customView);
        toast.show();
        return customView;
    }

    /**
     * Dark variant of greenView. It hides the subject line when title is empty, so only the
     * message remains.
     */
    private static View darkView(Toast toast, String title, String txt) {
        LayoutInflater inflater = (LayoutInflater) App.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View customView = inflater.inflate(R.layout.top_notification, null);
        TextView ttle = customView.findViewById(R.id.subject);
        TextView msg = customView.findViewById(R.id.message);
        if (title.isEmpty()) {
            ttle.setVisibility(View.GONE);
        }
        ttle.setText(title);
        msg.setText(txt);
        toast.setView(customView);
        toast.show();
        return customView;
    }

    /* * Recently Active */
    public static int RecentlyActive(String date) {
        // Returns the whole hours elapsed since a 14-digit timestamp read as Africa/Nairobi time,
        // truncated toward zero: 150 minutes ago gives 2. An unparseable date counts as now and
        // gives 0, and a future date gives a negative count.
        long timeInMilliseconds = getMilliFromDate(date);
        Long mDate = System.currentTimeMillis() - timeInMilliseconds;
        return (int) TimeUnit.MILLISECONDS.toHours(mDate);
    }

    /**
     * Parses a yyyyMMddHHmmss string as Africa/Nairobi time into epoch milliseconds. On a
     * ParseException the result is the current time, because date starts as new Date().
     */
    public static long getMilliFromDate(String dateFormat) {
        Date date = new Date();
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
        // failing; minute 75 becomes the next hour plus 15 minutes.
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
     * Shows a full-width toast with text and an image that Picasso loads from the resource id url,
     * placed by the GRAVITY_ codes. A null context does nothing, and any non-Activity context
     * fails the cast.
     */
    public static void notiToaster(Context context, String text, int duration, int gravity, int url) {
        if (context == null) {
            return;
        }
        Toast notificationTost = new Toast(context);
        notificationTost.setDuration(duration);
        notificationTost.setMargin(0, 0);
        // notiViewer shows the toast while building the view, so setGravity below is applied to a
        // toast that is already queued.
        notificationTost.setView(notiViewer((Activity) context, notificationTost, text, url));
        switch (gravity) {
            case GRAVITY_TOP:
                notificationTost.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
                break;
            case GRAVITY_CENTER:
                notificationTost.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
                break;
            case GRAVITY_BOTTOM:
                notificationTost.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                break;
            default:
                notificationTost.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
                break;
        }
    }

    /**
     * Turns a country code into its name in the device's default language, with "GBL" mapped to
     * "Global". getCountryCode performs the reverse lookup.
     */
    public static String getCountryNames(String country) {
        if (country.equals("GBL")) {
            return "Global";
        }
        String cName = "";
        try {
            Locale loc = new Locale("", country);
            cName = loc.getDisplayCountry();
        } catch (Exception ignored) {
        }
        return cName;
    }

    /**
     * Returns the name of the country detected by getCountryCodeLib, in the default language. It
     * is empty when the code is empty or the lookup throws.
     */
    public static String getCountryName() {
        String name = "";
        try {
            Locale loc = new Locale("", getCountryCodeLib(App.getInstance()));
            name = loc.getDisplayCountry();
        } catch (Exception ignored) {
        }
        return name;
    }

    /**
     * Reverses getCountryNames by building a map from every ISO country's display name to its
     * code. It returns null for names not found, and names only match when given in the same
     * default language that produced them.
     */
    public static String getCountryCode(String country) {
        if (country.equals("Global")) {
            return "GBL";
        }
        String[] isoCountryCodes = Locale.getISOCountries();
        Map<String, String> countryMap = new HashMap<>();

        for (String code : isoCountryCodes) {
            Locale locale = new Locale("", code);
            String countryName = locale.getDisplayCountry();
            // If two codes share a display name, the code that comes later in getISOCountries
            // overwrites the earlier one.
            countryMap.put(countryName, code);
        }
        return countryMap.get(country);
    }

    /**
     * Returns defstr when inStr is empty and inStr otherwise. A null inStr throws.
     */
    public static String stringDflt(String inStr, String defstr) {
        String str = inStr;
        if (inStr.isEmpty()) {
            str = defstr;
        }
        return str;
    }

    /**
     * Inflates notification_in_app, hides the status icon and shows the second image view instead.
     * It loads url into that view, sets the text, attaches the view and shows the toast.
     */
    private static View notiViewer(Context activity, Toast toast, String title, int url) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View customView = inflater.inflate(R.layout.notification_in_app, null);
        ImageView iView = customView.findViewById(R.id.notification_image);
        ImageView iImg = customView.findViewById(R.id.notification_imagee);
        TextView txt = customView.findViewById(R.id.notification_text);
        iView.setVisibility(View.GONE);
        iImg.setVisibility(View.VISIBLE);
        // load(int) treats url as a drawable resource id, not a web address. Picasso fills the
        // view asynchronously, so the image can appear after the toast is already visible.
        Picasso.get().load(url).into(iImg);
        txt.setText(title);
        toast.setView(customView);
        toast.show();
        return customView;
    }

    /**
     * If either the saved password or the saved email is empty, it clears stored data and sends
     * the user to SplashActivity in a fresh task, then finishes the current activity. With both
     * present it does nothing.
     */
    public static void LoggedIn(Context context) {
        SharedPreference sharedPreference = new SharedPreference(context);
        if (sharedPreference.getMyString("password").isEmpty() || sharedPreference.getMyString("email").isEmpty()) {
            sharedPreference.clearData();
            Intent intent = new Intent(context, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            getActivity(context).finish();
        }
    }

    /**
     * Reports an interaction of kind key with the user identified by value. That user goes out as
     * user1, next to this account's MyAccEmail; sendChat calls this with key "chat".
     */
    public static void UpdateMatches(Context context, String key, String value) {
        String m = MyAccEmail(context);
        JSONObject object = new JSONObject();
        try {
            object.put("fb_id", m);
            object.put("user1", value);
            object.put("type", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(context, Apis.API_URL, "updateMatches", object, null);
    }

    /**
     * Sends text as a plain text message from this account's App id to the receiver id. On a reply
     * whose success string is "true", it shows a toast and sets Constant.reloadChats.
     */
    public static void SendChat(Context context, String id, String text) {
        JSONObject object = new JSONObject();
        try {
            object.put("content", text);
            object.put("kind", "text");
            object.put("receiver", id);
            object.put("sender", App.getInstance().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(context, Apis.API_URL, "sendMessage", object, response -> {
            try {
                JSONObject object1 = new JSONObject(response);
                // A reply that is not JSON or has no success field is rethrown as RuntimeException
                // from the callback. Any success value other than "true" shows nothing.
                if (object1.getString("success").equals("true")) {
                    Toasty.success(context, "Message Sent").show();
                    Constant.reloadChats = true;
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Removes the whole conversation with key from this account's side. The other user's id goes
     * out as herid and App's id as myid.
     */
    public static void removeChat(Context context, String key) {
        JSONObject object = new JSONObject();
        try {
            object.put("herid", key);
            object.put("myid", App.getInstance().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(context, Apis.API_URL, "removeChat", object, null);
    }

    /**
     * Deletes messages in the conversation with key. The fromme and all values are passed through
     * unchanged alongside both user ids.
     */
    public static void removeMsg(Context context, String key, String from, String all) {
        JSONObject object = new JSONObject();
        try {
            object.put("fromme", from);
            object.put("herid", key);
            object.put("myid", App.getInstance().getId());
            object.put("all", all);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(context, Apis.API_URL, "removeMsg", object, null);
    }

    /**
     * Sends a text message after updating local state first. It strips blank lines, flags matches
     * for reload, reports the interaction through UpdateMatches and inserts the chat into the
     * list, then posts the message without handling a reply.
     */
    public static void sendChat(Context context, String str, String receiver, String email, String image, String username) {
        // With (?m), ^ matches at every line start, so lines holding only spaces or tabs are
        // deleted together with their line break: "hi\n\n  \nthere" becomes "hi\nthere". Text made
        // only of spaces with no line break stays non-empty and is sent.
        String strr = str.replaceAll("(?m)^[ \t]*\r?\n", "");
        if (!strr.isEmpty()) {
            // The model is stamped with currentTime. Only its content, date, kind, receiver and
            // sender are read when the request body is built below.
            Message model = new Message("", "text", strr, App.getInstance().getId(), "0", "0", receiver, currentTime(), false);
            Constant.reloadMatches = true;
            UpdateMatches(context, "chat", email);
            try {
                SChatsModel chatsModel = new SChatsModel();
                chatsModel.setEmail(email);
                chatsModel.setId(receiver);
                chatsModel.setPhoto(image);
                chatsModel.setUsername(username);
                chatsModel.setMsg(strr);
                chatsModel.setSeen(true);
                chatsModel.setType("text");
                chatsModel.setLastsender(App.getInstance().getId());
                // Any failure while updating ChatsListFragment.ma, such as the field still being
                // null, is swallowed, so the send still goes ahead.
                ChatsListFragment.ma.NewChat(ChatsListFragment.ma.findPositionByEmail(email), strr, chatsModel, false);
            } catch (Exception ignored) {
            }
            JSONObject object = new JSONObject();
            try {
                object.put("content", model.content);
                object.put("date", String.valueOf(model.date));
                object.put("kind", model.kind);
                object.put("receiver", model.receiver);
                object.put("sender", model.sender);
                object.put("image1", App.getInstance().getImage1());
                object.put("username", App.getInstance().getUsername());
                object.put("email", App.getInstance().getEmail());
                object.put("archivechat", false);
            } catch (JSONException e) {
                // Unlike most request builders here, a JSON error aborts the send by throwing.
                throw new RuntimeException(e);
            }
            ApiRequests.callApi(context, Apis.API_URL, "sendMessage", object, null);
        }
    }

    /**
     * Records a swipe of kind key on another user. When the reply says matched is "true", it opens
     * DialogMatched over the current screen and adds the new match to the chat list. id goes out
     * as user2 and is also passed to the dialog as useremail, while userid goes out as user2ID.
     */
    public static void SetSwipes(Context context, String name, String image, String key, String id, String userid) {
        String email = MyAccEmail(context);
        JSONObject object = new JSONObject();
        try {
            object.put("fb_id", email);
            object.put("type", key);
            object.put("user2", id);
            object.put("user2ID", userid);
            object.put("MyId", App.getInstance().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(context, Apis.API_URL, "SET_SWIPES_URL", object, response -> {
            try {
                JSONObject obj = new JSONObject(response);
                if (obj.has("matched")) {
                    if (obj.getString("matched").equals("true")) {
                        // context is cast directly rather than unwrapped, so it must itself be an
                        // AppCompatActivity.
                        AppCompatActivity appCompatActivity = (AppCompatActivity) context;
                        FragmentManager manager = appCompatActivity.getSupportFragmentManager();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("username", name);
                        bundle.putSerializable("userimage", image);
                        bundle.putSerializable("userid", userid);
                        bundle.putSerializable("useremail", id);
                        DialogMatched dialogMatched = new DialogMatched();
                        dialogMatched.setArguments(bundle);
                        FragmentTransaction ft = manager.beginTransaction();
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        ft.add(android.R.id.content, dialogMatched).addToBackStack(null).commit();
                        Like like = new Like(userid, name, image, false, id);
                        // Requires ChatsListFragment.ma to be non-null when the reply arrives.
                        // This line runs after the dialog transaction has been committed.
                        ChatsListFragment.ma.addNewMatch(like);
                    }
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Returns Constant.Boost_Time minus getSwipeHrs() times 1000; a value of 3 gives Boost_Time -
     * 3000. It returns -1 if the product's text does not parse as a long.
     */
    public static long timeLeft() {
        long time = -1;
        try {
            time = Constant.Boost_Time - Long.parseLong(String.valueOf(App.getInstance().getSwipeHrs() * 1000));
        } catch (NumberFormatException ignored) {
        }
        return time;
    }

    /**
     * True only while a boost start time is stored under Constant.Boost_On_Time, that value is not
     * "0", it parses to a non-zero time, and less than Constant.Update_Time milliseconds have
     * passed since then.
     */
    public static boolean Check_IS_Boost_On() {
        SharedPreference sharedPreference = new SharedPreference(App.getInstance());
        String utime = sharedPreference.getMyStringDflt(Constant.Boost_On_Time, "0");
        // getMilliFromDate reads the stored value as a 14-digit Africa/Nairobi timestamp. Whatever
        // it makes of the default "0", the utime check makes the result false for it.
        long stime = getMilliFromDate(sharedPreference.getMyStringDflt(Constant.Boost_On_Time, "0"));
        Long mDate = System.currentTimeMillis() - stime;
        return stime != 0 && !utime.equals("0") && mDate < Constant.Update_Time;
    }

    /**
     * Returns the current time as yyyyMMddHHmmss in Africa/Nairobi, the format and zone that
     * getMilliFromDate and msgAmPm read back. The fixed 14-digit width and 24-hour clock make
     * these strings sort in time order.
     */
    public static String currentTime() {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Nairobi"));
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Returns whether string1 equals string2. A null string1 gives false because the
     * NullPointerException from isEmpty is caught, and a null string2 with a non-null string1 also
     * gives false.
     */
    public static boolean CompareStrings(String string1, String string2) {
        boolean result = false;
        try {
            if (string1.isEmpty() && string1 == null) {
                result = false;
            } else {
                result = string1.equals(string2);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Tints each non-null compound drawable (left, top, right, bottom) with the resolved color
     * using SRC_IN. That keeps each drawable's shape and alpha but replaces its colors.
     */
    public static void setDrawableTint(TextView textView, int color) {
        Drawable[] drawables = textView.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(textView.getContext(), color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Converts dp to pixels with this context's display metrics, truncated toward zero: 10 dp at
     * density 3 gives 30.
     */
    public static int convertDpToPixel(int dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * Sends App's current swipesAmt and replaces App's swipes, remHrs and swipeHrs with the
     * numbers in the reply, then saves. The reply is also passed to log, which prints it only when
     * Constant.isLogs is set.
     */
    public static void UpdateSwipes(Context context) {
        String m = MyAccEmail(context);
        JSONObject object = new JSONObject();
        try {
            object.put("fb_id", m);
            object.put("swipesAmt", App.getInstance().getSwipesAmt() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(context, Apis.API_URL, "UpdateSwipes", object, response -> {
            Library.log("UpdateSwipes", response);
            try {
                JSONObject obj = new JSONObject(response);
                // Each value arrives as a string and goes through Integer.parseInt. A non-numeric
                // value throws NumberFormatException, which the JSONException catch does not
                // cover, and leaves App partly updated and unsaved.
                App.getInstance().setSwipes(Integer.parseInt(obj.getString("swipes")));
                App.getInstance().setRemHrs(Integer.parseInt(obj.getString("remHrs")));
                App.getInstance().setSwipeHrs(Integer.parseInt(obj.getString("Hrs")));
                App.getInstance().saveData();
                App.getInstance().readData();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Converts pounds to whole kilograms by dividing by 2.205 and flooring: 150 lb gives 68.
     */
    public static String LBtoKG(int lb) {
        try {
            double pounds = lb;
            double kgDecimal = pounds / 2.205;
            double kg = Math.floor(kgDecimal);
            return String.valueOf((int) kg);
        } catch (NumberFormatException ignored) {
            return "121";
        }
    }

    /**
     * Single-argument form of CmToFtInch that always returns feet'inches. For example, 180 cm is
     * 70.87 inches and gives "5'10".
     */
    public static String CmToFtInch(int cm) {
        double totalInches = cm / 2.54;
        double feetDecimal = totalInches / 12;
        try {
            double feet = Math.floor(feetDecimal);
            double inches = totalInches - (12 * feet);
            return (int) feet + "'" + (long) inches;
        } catch (NumberFormatException ignored) {
            return "5'7";
        }
    }

    /**
     * Extracts the number inside the final parenthesized part of a label that ends with ")". It
     * removes the parentheses, "lb" and spaces, so "55 kg (121 lb)" gives "121". A label with
     * nothing before the parentheses, or one not ending in ")", returns the default "55".
     */
    public static String GetLB(String lbCm) {
        String lb = "55";
        try {
            String pattern = "(.+)(\\(.+\\))";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(lbCm);
            if (m.matches()) {
                // Group 1 is greedy, so when there are several parenthesized parts, group 2 is the
                // last one: "a (b) (121 lb)" yields "121".
                lb = m.group(2).replaceAll("\\(|\\)", "");
                lb = lb.replace("lb", "");
                lb = lb.replaceAll(" ", "").trim();
            }
        } catch (Exception ignored) {
            lb = "55";
        }
        return lb;
    }

    /**
     * Same extraction for centimeters, removing "cm" instead: "x (173 cm)" gives "173", and no
     * match returns "172".
     */
    public static String GetCm(String lbCm) {
        String cm = "172";
        try {
            String pattern = "(.+)(\\(.+\\))";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(lbCm);
            if (m.matches()) {
                cm = m.group(2).replaceAll("\\(|\\)", "");
                cm = cm.replace("cm", "");
                cm = cm.replaceAll(" ", "").trim();
            }
        } catch (Exception ignored) {
            cm = "172";
        }
        return cm;
    }

    /**
     * TextWatcherBtnLmt with a limit of 1: once the first edit has happened, button is enabled
     * whenever editText is not empty.
     */
    public static void TextWatcherBtn(EditText editText, Button button) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() < 1) {
                    button.setEnabled(false);
                } else {
                    button.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() < 1) {
                    button.setEnabled(false);
                } else {
                    button.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() < 1) {
                    button.setEnabled(false);
                } else {
                    button.setEnabled(true);
                }
            }
        });
    }

    /**
     * Sends whether a passion is checked. The account is identified by MyAccEmail under the MyId
     * key, not by App's id.
     */
    public static void updatePassion(Context context, String key, String value) {
        String m = MyAccEmail(context);
        JSONObject object = new JSONObject();
        try {
            object.put("MyId", m);
            object.put("passion", key);
            object.put("checked", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(context, Apis.API_URL, "UpdatePassions", object, null);
    }

    /**
     * Removes userid from this account's block list on the server, using App as the context. The
     * local set written by UsersBlocked is not changed here.
     */
    public static void dltBlocked(String userid) {
        String m = Library.MyAccEmail(App.getInstance());
        JSONObject object = new JSONObject();
        try {
            object.put("email", m);
            object.put("user2", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(App.getInstance(), Apis.API_URL, "dltBlocked", object, null);
    }

    /**
     * Hides the soft keyboard for view's window. A null view or a missing InputMethodManager makes
     * this a no-op.
     */
    public static void hideKeyboardFromView(@NonNull Context context, @Nullable View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Clears the account from the local stores in this order: stored preferences, the "App"
     * SharedPreferences file, the Constant drafts and two SQLite tables. It then restarts at
     * SplashActivity in a fresh task and finishes the current activity.
     */
    public static void SignOut(Context context) {
        SharedPreference preference = new SharedPreference(context);
        SqliteDbManager dbManager = new SqliteDbManager(context);
        preference.clearData();
        // apply writes to disk asynchronously, but the in-memory SharedPreferences already reflect
        // the clear, so the readData call on the next line sees the emptied file.
        App.getInstance().getSharedPreferences("App", Context.MODE_PRIVATE).edit().clear().apply();
        App.getInstance().readData();
        Constant.starsign = "";
        Constant.education = "";
        Constant.kids = "";
        Constant.vaccinated = "";
        Constant.commStyle = "";
        Constant.receiveLove = "";
        Constant.pets = "";
        Constant.drink = "";
        Constant.smoke = "";
        Constant.exercise = "";
        Constant.dietery = "";
        Constant.socialmedia = "";
        Constant.sleepinghabits = "";
        // Table deletion errors are ignored, so the sign-out still reaches the restart.
        try {
            dbManager.teamsDeleteTable();
            dbManager.pinnedDeleteTable();
        } catch (Exception ignored) {
        }
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        getActivity(context).finish();
    }

    /**
     * Hides the keyboard for the activity's focused view. With nothing focused, a new unattached
     * View stands in, so the call still receives a View.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Serializes list to a JSON array string with Gson and saves it under key; a list of a and b
     * is stored as ["a","b"].
     */
    public static void SavePassionsArrayList(ArrayList<String> list, String key, Context context) {
        SharedPreference sharedPreference = new SharedPreference(context);
        Gson gson = new Gson();
        String json = gson.toJson(list);
        sharedPreference.saveString(key, json);
    }

    /**
     * True when every listed permission is granted. It is also true when context or permissions is
     * null, or when no permissions are given.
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
     * Fetches this account's passions and saves them as a Gson JSON list under MyPassions, each
     * with an "sp_" prefix, so passion "music" is stored as "sp_music".
     */
    public static void UserPassion(Context context) {
        String m = MyAccEmail(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", m);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(context, Apis.API_URL, "CheckMyPassion", jsonObject, response -> {
            try {
                JSONObject object = new JSONObject(response);
                JSONArray array = object.getJSONArray("data");
                ArrayList<String> myPass = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject data = array.getJSONObject(i);
                    myPass.add("sp_" + data.getString("passion"));
                }
                SavePassionsArrayList(myPass, "MyPassions", context);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Same as greenToast but with the dark top_notification layout, which hides its subject line
     * when the title is empty.
     */
    public static void darkToast(String text, String txt) {
        if (App.getInstance() == null) {
            return;
        }
        Toast notificationTost = new Toast(App.getInstance());
        notificationTost.setDuration(LENGTH_LONG);
        notificationTost.setMargin(0, 0);
        notificationTost.setView(darkView(notificationTost, text, txt));
        notificationTost.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
    }

    /**
     * Shows a non-cancelable progress dialog with message. It first dismisses any dialog already
     * held in customDialog, so only one exists at a time, and shows nothing if the activity is
     * finishing.
     */
    public static void showProgressDialog(Activity activity, String message) {
        System.out.println("Show");
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }
        customDialog = new Dialog(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.progress_dialog_txt, null);

        TextView pgTxt = dialogView.findViewById(R.id.pgTxt);
        pgTxt.setText(message);

        customDialog.setCancelable(false);
        customDialog.setContentView(dialogView);
        // A freshly created Dialog is never showing yet, so the isFinishing check decides. It
        // avoids adding a dialog window to an activity that is closing.
        if (!customDialog.isShowing() && !activity.isFinishing()) {
            customDialog.show();
        }
    }

    /**
     * Dismisses the shared dialog if it is showing. The reference stays set until the next
     * showProgressDialog replaces it.
     */
    public static void hideProgressDialog(Activity activity) {
        System.out.println("Hide");
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    /**
     * Sends one image change for this account's email: key names the type and value the new
     * content.
     */
    public static void updateImages(Context context, String key, String value) {
        String email = MyAccEmail(context);
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            object.put("type", key);
            object.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(context, Apis.API_URL, "UPDATE_IMAGES", object, null);
    }

    /**
     * Loads app-wide settings for Constant.appID into App and then saves them with
     * saveSettingsData followed by readSettingsData. The settings include premium7, premium30 and
     * premium360, the ad unit ids, ad and paging flags, and the version data.
     */
    public static void appIniDetail(Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put("appID", Constant.appID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(context, Apis.API_URL, "getSettings", object, response -> {
            try {
                JSONObject object1 = new JSONObject(response);
                App.getInstance().setPremium7(Integer.parseInt(object1.getString("premium7")));
                App.getInstance().setPremium30(Integer.parseInt(object1.getString("premium30")));
                App.getInstance().setPremium360(Integer.parseInt(object1.getString("premium360")));
                // When Apis.Logs is set, the ad unit ids come from the fixed strings below instead
                // of the reply. Otherwise they come from the banner_ad, native_ad and
                // interstital_ad fields.
                if (Apis.Logs) {
                    App.getInstance().setBannerId("ca-app-pub-3940256099942544/6300978111");
                    App.getInstance().setNativeId("ca-app-pub-3940256099942544/2247696110");
                    App.getInstance().setInterstitialId("ca-app-pub-3940256099942544/1033173712");
                } else {
                    App.getInstance().setBannerId(object1.getString("banner_ad"));
                    App.getInstance().setNativeId(object1.getString("native_ad"));
                    App.getInstance().setInterstitialId(object1.getString("interstital_ad"));
                }
                // Boolean.parseBoolean treats anything other than "true", in any case, as false.
                // Integer.parseInt throws NumberFormatException on non-numbers, and the
                // JSONException catch does not handle that.
                App.getInstance().setIsAds(Boolean.parseBoolean(object1.getString("isAds")));
                App.getInstance().setProfiles(Integer.parseInt(object1.getString("profiles")));
                App.getInstance().setMpesaold(Boolean.parseBoolean(object1.getString("mpesaold")));
                App.getInstance().setAdDisplayCounter(Integer.parseInt(object1.getString("adDisplayCounter")));
                App.getInstance().setFutaAds(Boolean.parseBoolean(object1.getString("FutaAds")));
                App.getInstance().setIsFree(Boolean.parseBoolean(object1.getString("isFree")));
                App.getInstance().setPages(Integer.parseInt(object1.getString("pages")));
                App.getInstance().setVersion(Integer.parseInt(object1.getString("version")));
                App.getInstance().setForced(Boolean.parseBoolean(object1.getString("forced")));
                App.getInstance().saveSettingsData();
                App.getInstance().readSettingsData();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Refreshes App's premium flag from checkPremium and records the refresh time in milliseconds
     * under premiumTime. A malformed reply is ignored silently and leaves both the old flag and
     * the old time.
     */
    public static void MyPremium(Context context) {
        SharedPreference sharedPreference = new SharedPreference(context);
        String email = Library.MyAccEmail(context);
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(App.getInstance(), Apis.API_URL, "checkPremium", object, response -> {
            try {
                JSONObject object1 = new JSONObject(response);
                App.getInstance().setPremium(Boolean.parseBoolean(object1.getString("premium")));
                App.getInstance().saveData();
                App.getInstance().readData();
                sharedPreference.saveLong("premiumTime", System.currentTimeMillis());
            } catch (JSONException ignored) {
            }
        });
    }

    /**
     * Sets the archive state of the conversation with herid to value for this account.
     */
    public static void archiveChat(Context context, String herid, String value) {
        JSONObject object = new JSONObject();
        try {
            object.put("herID", herid);
            object.put("myID", App.getInstance().getId());
            object.put("archive", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(context, Apis.API_URL, "archiveMsgs", object, null);
    }

    /**
     * Copies the full profile from getProfile into App field by field and then saves it. Both the
     * request and the callback use App as the context.
     */
    public static void MyProfile(Context context) {
        String m = MyAccEmail(context);
        JSONObject object = new JSONObject();
        try {
            object.put("email", m);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(App.getInstance(), Apis.API_URL, "getProfile", object, response -> {
            try {
                JSONObject object1 = new JSONObject(response);
                // Fields are set in order, so a missing key stops the copy at that point. Earlier
                // fields stay changed in memory, later ones keep their old values, and saveData is
                // never reached because the JSONException is ignored.
                App.getInstance().setId(object1.getString("id"));
                App.getInstance().setEmail(object1.getString("email"));
                App.getInstance().setUsername(object1.getString("username"));
                App.getInstance().setPhotoProfile(object1.getString("photoProfile"));
                App.getInstance().setAge(object1.getString("age"));
                App.getInstance().setGender(object1.getString("gender"));
                App.getInstance().setGenderPrefs(object1.getString("genderMeet"));
                App.getInstance().setBio(object1.getString("bio"));
                App.getInstance().setLat(object1.getString("lat"));
                App.getInstance().setLng(object1.getString("lng"));
                App.getInstance().setSchool(object1.getString("school"));
                App.getInstance().setJob(object1.getString("job_title"));
                App.getInstance().setCompany(object1.getString("company"));
                App.getInstance().setPersonality(object1.getString("personality"));
                App.getInstance().setMinAge(Integer.parseInt(object1.getString("minage")));
                App.getInstance().setMaxAge(Integer.parseInt(object1.getString("maxage")));
                App.getInstance().setHide_me(Boolean.parseBoolean(object1.getString("hide_me")));
                App.getInstance().setPremium(Boolean.parseBoolean(object1.getString("premium")));
                App.getInstance().setPremiumExp(object1.getString("premiumExp"));
                App.getInstance().setHide_age(Boolean.parseBoolean(object1.getString("hide_age")));
                App.getInstance().setHide_location(Boolean.parseBoolean(object1.getString("hide_location")));
                App.getInstance().setSwipes(Integer.parseInt(object1.getString("swipes")));
                // msgctrl is read with getBoolean, which accepts a JSON boolean or the strings
                // "true" and "false". The other flags go through Boolean.parseBoolean on their
                // string form.
                App.getInstance().setMsgCtrl(object1.getBoolean("msgctrl"));
                App.getInstance().setGenderChange(Integer.parseInt(object1.getString("genderChange")));
                App.getInstance().setCountry(object1.getString("country"));
                App.getInstance().setState(object1.getString("state"));
                App.getInstance().setCity(object1.getString("city"));
                App.getInstance().setKids(object1.getString("kids"));
                App.getInstance().setSexuality(object1.getString("sexuality"));
                App.getInstance().setLooking(object1.getString("looking"));
                App.getInstance().setLookingfor(object1.getString("lookingfor"));
                App.getInstance().setMood(object1.getString("mood"));
                App.getInstance().setRelationship(object1.getString("relationship"));
                App.getInstance().setSmoking(object1.getString("smoking"));
                App.getInstance().setDrinking(object1.getString("drinking"));
                App.getInstance().setHeight(object1.getString("height"));
                App.getInstance().setWeight(object1.getString("weight"));
                App.getInstance().setImage1(object1.getString("image1"));
                App.getInstance().setImage2(object1.getString("image2"));
                App.getInstance().setImage3(object1.getString("image3"));
                App.getInstance().setImage4(object1.getString("image4"));
                App.getInstance().setImage5(object1.getString("image5"));
                App.getInstance().setImage6(object1.getString("image6"));
                App.getInstance().setStarsign(object1.getString("starsign"));
                App.getInstance().setEducation(object1.getString("education"));
                App.getInstance().setCommStyle(object1.getString("commstyle"));
                App.getInstance().setRecLove(object1.getString("lovestyle"));
                App.getInstance().setDietary(object1.getString("dietary"));
                // Server names differ from App's setters in places: gym fills exercise, lovestyle
                // fills RecLove and genderMeet fills GenderPrefs.
                App.getInstance().setExercise(object1.getString("gym"));
                App.getInstance().setPets(object1.getString("pets"));
                App.getInstance().setPassions(object1.getString("passions"));
                App.getInstance().setLanguages(object1.getString("languages"));
                App.getInstance().setVerified(object1.getString("verified"));
                App.getInstance().setOpenedChat(Boolean.parseBoolean(object1.getString("opened_chat")));
                App.getInstance().setBlacklisted(Boolean.parseBoolean(object1.getString("blacklisted")));
                App.getInstance().setSwipeHrs(Integer.parseInt(object1.getString("swipeHrs")));
                App.getInstance().setRemHrs(Integer.parseInt(object1.getString("remHrs")));
                App.getInstance().saveData();
                App.getInstance().readData();
            } catch (JSONException ignored) {
            }
        });
    }

    /**
     * Upper-cases the first character, so "hello" gives "Hello". An empty string makes substring
     * throw and comes back as it is, and so does null.
     */
    public static String Capitalize(String str) {
        String string;
        try {
            string = str.substring(0, 1).toUpperCase() + str.substring(1);
        } catch (Exception e) {
            string = str;
        }
        return string;
    }

    /**
     * Hides the keyboard for whichever view has focus in the Activity behind context. With no
     * focused view it does nothing.
     */
    @SuppressWarnings("ConstantConditions")
    public static void hideKeyboard(Context context) {
        View view = Library.getActivity(context).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Writes msg at error level under tag, but only when Constant.isLogs is true, so this output
     * is switched on and off in one place.
     */
    public static void log(String tag, String msg) {
        try {
            if (Constant.isLogs) {
                Log.e(tag, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends new coordinates together with a type. On success it stores the city name returned in
     * message into App, without calling saveData here.
     */
    public static void updateCity(Context context, String type, String lat, String lng) {
        String email = MyAccEmail(context);
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            object.put("type", type);
            object.put("lat", lat);
            object.put("lng", lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(context, Apis.API_URL, "UPDATE_CITY", object, response -> {
            try {
                JSONObject res = new JSONObject(response);
                if (res.getString("success").equals("true")) {
                    App.getInstance().setCity(res.getString("message"));
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Generic one-field profile update: type is the server field name and value the new value, as
     * in the update(context, "gym", string) calls from LifeBasicUpdate. No callback is passed.
     */
    public static void update(Context context, String key, String trimmedString) {
        String email = MyAccEmail(context);
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            object.put("type", key);
            object.put("value", trimmedString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(context, Apis.API_URL, "updateData", object, null);
    }

    /**
     * Shows a full-width toast with text and a success or error icon, placed by the GRAVITY_
     * codes. context must be an Activity, and a null context does nothing.
     */
    public static void buildToast(Context context, String text, int duration, int gravity, boolean isError) {
        if (context == null) {
            return;
        }
        Toast notificationTost = new Toast(context);
        notificationTost.setDuration(duration);
        notificationTost.setMargin(0, 0);
        notificationTost.setView(normalView((Activity) context, notificationTost, text, isError));
        switch (gravity) {
            case GRAVITY_TOP:
                notificationTost.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
                break;
            case GRAVITY_CENTER:
                notificationTost.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
                break;
            case GRAVITY_BOTTOM:
                notificationTost.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                break;
            default:
                notificationTost.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
                break;
        }
    }

    /**
     * Error toasts get the error background with ic_close; others get the success background with
     * the check icon. The view is attached and the toast is shown here.
     */
    private static View normalView(Context activity, Toast toast, String title, boolean isError) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View customView = inflater.inflate(R.layout.notification_in_app, null);
        ImageView iView = customView.findViewById(R.id.notification_image);
        TextView txt = customView.findViewById(R.id.notification_text);
        if (isError) {
            iView.setBackground(activity.getResources().getDrawable(R.drawable.bg_notification_image_error));
            iView.setImageResource(R.drawable.ic_close);
        } else {
            iView.setBackground(activity.getResources().getDrawable(R.drawable.bg_notification_image_success));
            iView.setImageResource(R.drawable.check);
        }
        txt.setText(title);
        toast.setView(customView);
        toast.show();
        return customView;
    }

    /**
     * Lets content draw behind a transparent status bar. LAYOUT_STABLE with LAYOUT_FULLSCREEN lays
     * the decor view out under the bar, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for
     * setStatusBarColor to take effect.
     */
    public static void changeStatusBarColor(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Finds the Activity behind context by recursing through ContextWrapper base contexts. For
     * null, or a chain that ends in a non-wrapper, it returns null instead of throwing as unwrap
     * does.
     */
    @Nullable
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return null;
    }

    /**
     * Builds an activity-feed sentence from a string resource chosen by type. favorite and
     * mefavorite insert only userName, while matched, liked and visitor also insert the relative
     * time of date via getMilliFromDate and getDisplayableTime. Unknown types give an empty
     * string.
     */
    public static String activities(String type, String date, String userName) {
        String aType = "";
        if (type.equals("favorite")) {
            aType = String.format(App.getInstance().getString(R.string.fav_you), userName);
        }
        if (type.equals("mefavorite")) {
            aType = String.format(App.getInstance().getString(R.string.you_fav), userName);
        }
        if (type.equals("matched")) {
            aType = String.format(App.getInstance().getString(R.string.you_matched), userName, Library.getDisplayableTime(Library.getMilliFromDate(date)));
        }
        if (type.equals("liked")) {
            aType = String.format(App.getInstance().getString(R.string.liked_you), userName, Library.getDisplayableTime(Library.getMilliFromDate(date)));
        }
        if (type.equals("visitor")) {
            aType = String.format(App.getInstance().getString(R.string.visited_you), userName, Library.getDisplayableTime(Library.getMilliFromDate(date)));
        }
        return aType;
    }

    /**
     * Same sentences as activities, written straight into textView. An unknown type leaves the
     * current text in place.
     */
    public static void activityRecs(TextView textView, String type, String date, String userName) {
        if (type.equals("favorite")) {
            textView.setText(String.format(App.getInstance().getString(R.string.fav_you), userName));
        }
        if (type.equals("mefavorite")) {
            textView.setText(String.format(App.getInstance().getString(R.string.you_fav), userName));
        }
        if (type.equals("matched")) {
            textView.setText(String.format(App.getInstance().getString(R.string.you_matched), userName, Library.getDisplayableTime(Library.getMilliFromDate(date))));
        }
        if (type.equals("liked")) {
            textView.setText(String.format(App.getInstance().getString(R.string.liked_you), userName, Library.getDisplayableTime(Library.getMilliFromDate(date))));
        }
        if (type.equals("visitor")) {
            textView.setText(String.format(App.getInstance().getString(R.string.visited_you), userName, Library.getDisplayableTime(Library.getMilliFromDate(date))));
        }
    }

    /**
     * Identifies the account for server requests. It prefers the stored fb_id, then the stored
     * email, then App's email, and returns null when all are missing or reading them throws.
     */
    public static String MyAccEmail(Context context) {
        String fb_id = null;
        try {
            SharedPreference sharedPreference = new SharedPreference(context);
            if (!sharedPreference.getMyString("fb_id").isEmpty()) {
                fb_id = sharedPreference.getMyString("fb_id");
            } else if (!sharedPreference.getMyString("email").isEmpty()) {
                fb_id = sharedPreference.getMyString("email");
            } else if (App.getInstance().getEmail() != null) {
                fb_id = App.getInstance().getEmail();
            }
        } catch (Exception ignored) {
        }
        return fb_id;
    }

    /**
     * Starts activity with a plain Intent. No NEW_TASK flag is added, so context is expected to be
     * an Activity.
     */
    public static void openActivity(Context context, Class activity) {
        Intent intent = new Intent(context, activity);
        context.startActivity(intent);
    }

    /**
     * Asks the server to notify recipient key with title and txt as a notification of kind type,
     * sent from this account's MyAccEmail. No reply is handled.
     */
    public static void notifyUser(Context context, String type, String key, String title, String txt) {
        String from = MyAccEmail(context);
        JSONObject object = new JSONObject();
        try {
            object.put("recipient", key);
            object.put("from", from);
            object.put("type", type);
            object.put("title", title);
            object.put("msg", txt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(context, Apis.API_URL, "UserNotify", object, null);
    }

    /**
     * Records an activity of kind key toward recipient, attaching this account's first image and
     * username alongside MyAccEmail.
     */
    public static void activityRec(Context context, String key, String recipient) {
        String from = MyAccEmail(context);
        JSONObject object = new JSONObject();
        try {
            object.put("from", from);
            object.put("recipient", recipient);
            object.put("type", key);
            object.put("img", App.getInstance().getImage1());
            object.put("username", App.getInstance().getUsername());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(context, Apis.API_URL, "activityRecords", object, null);
    }

    /**
     * Deletes the activity record with id key, using App as the context.
     */
    public static void activityDlt(String key) {
        JSONObject object = new JSONObject();
        try {
            object.put("aid", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(App.getInstance(), Apis.API_URL, "dltActivity", object, null);
    }

    public static void chatCornerRadius(Context context, View view, TextView textView, boolean isMe) {
    }
}
