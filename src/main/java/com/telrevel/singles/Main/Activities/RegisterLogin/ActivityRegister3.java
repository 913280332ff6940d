/*
 * Third sign-up step, where the user picks one to three images and the app then creates the
 * account. The profile fields come in as intent extras. The chosen Uris are kept in list, and
 * arrayListImages mirrors them as grid rows, so both must stay aligned. Continue uploads the
 * images, RegisterAcct posts the profile with the returned thumbnail links, and on success
 * MyProfile loads the server profile into App, opens MainActivity in a fresh task and stores four
 * messages in SQLite. Each stage adds to percent (30, then 29, then 39, for 98), and regProgress
 * animates the bar toward that total.
 */
package com.telrevel.singles.Main.Activities.RegisterLogin;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Adapters.ImagesUriAdapter;
import com.telrevel.singles.Main.Helpers.CrashExceptionHandler;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Helpers.QuickHelp;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Helpers.sqlite.SqliteDbManager;
import com.telrevel.singles.Main.Helpers.uploader.FilesListUploader;
import com.telrevel.singles.Main.Models.ImagesUri;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.MainActivity;
import com.telrevel.singles.R;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRegister3 extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this instance, so
     * other code can reach the running screen through it.
     */
    public static ActivityRegister3 ma;
    /**
     * progressStep is the bar position that the regProgress loop walks up to percent, the target
     * built up from the stage increments.
     */
    int progressStep=0,percent=0;
    private ArrayList<ImagesUri> arrayListImages;
    private RecyclerView rcvimages;
    /**
     * Holds the one-based grid slot passed to openFileChooser; the single-image callback subtracts
     * one from it to get the index to replace. Being static, the value is shared by every
     * instance.
     */
    private static int PICK_IMAGE_REQUEST = 1;
    SqliteDbManager sqliteDbManager;
    String username, age, birthday, MyGender, MyGenderMeet;
    String lookingfor, passions;
    Bundle extras;
    Libs libs;
    TextView addimgTxt;
    private GridLayoutManager mLayoutManager;
    private ImagesUriAdapter adapter;
    private SharedPreference preference;
    private Button btnSlctMult,btnContinue;
    NestedScrollView container;
    RelativeLayout pbRL;
    private ProgressBar progressBar;
    private TextView progTxt;
    /**
     * The Uris that are uploaded, in order; Continue accepts only one to three of them.
     */
    List<Uri> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default handler for uncaught exceptions on every thread of the process, not
        // just this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(this));
        setContentView(R.layout.activity_register_3);

        libs = new Libs(this);
        sqliteDbManager = new SqliteDbManager(this);
        ActivityRegister3.ma = this;
        extras = getIntent().getExtras();

        // Missing keys fall back to empty strings. Without any extras the fields stay null, and
        // Android's JSONObject.put with a null value leaves that key out of the register request.
        if (extras != null) {
            username = extras.getString("username", "");
            age = extras.getString("age", "");
            birthday = extras.getString("birthday", "");
            MyGender = extras.getString("gender", "");
            MyGenderMeet = extras.getString("genderMeet", "");
            lookingfor = extras.getString("lookingfor", "");
            passions = extras.getString("passions", "");
        }


        addimgTxt = findViewById(R.id.addimgTxt);
        arrayListImages = new ArrayList<>();
        rcvimages = findViewById(R.id.rcvImages);
        rcvimages.setHasFixedSize(true);
        // Three columns, so the three rows added below fill exactly one grid row.
        mLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        rcvimages.setLayoutManager(mLayoutManager);

        // Three rows with a null Uri show empty slots before anything is picked; the single-image
        // path removes rows whose thumb is null once a real image is added.
        arrayListImages.add(new ImagesUri(null));
        arrayListImages.add(new ImagesUri(null));
        arrayListImages.add(new ImagesUri(null));

        adapter = new ImagesUriAdapter(this, arrayListImages);
        rcvimages.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        preference = new SharedPreference(this);
        container = findViewById(R.id.container);
        btnSlctMult = findViewById(R.id.btnSlctMult);
        btnContinue = findViewById(R.id.btnContinue);
        progressBar = findViewById(R.id.progress_bar);
        pbRL = findViewById(R.id.pbRL);
        progTxt = findViewById(R.id.progTxt);


        btnSlctMult.setOnClickListener(view -> pickMultipleMedia.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build()));


        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker already caps at three, but the single-image path can leave more, so
                // the size is checked again before any upload starts.
                if(!list.isEmpty()){
                    if(list.size() > 3){
                        Toasty.error(ActivityRegister3.this, "Photos cant be more than 3. Delete some!").show();
                    }
                    else {
                        uploadImgs();
                    }
                }
                else {
                    Toasty.error(ActivityRegister3.this, "Select At least 1 Photo!").show();
                }
            }
        });

    }

    /**
     * The lambda parameter list shadows the field, so this.list is the field. An empty result
     * shows an error and keeps the previous selection. A non-empty result replaces every grid row,
     * including the placeholders, so rows and Uris match one to one.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia =
            registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(3), list -> {
                if (list.size() > 0) {
                    btnContinue.setEnabled(true);
                    arrayListImages.clear();
                    // Clears the old list object before the field is pointed at the new picker
                    // result.
                    if(this.list != null){
                        this.list.clear();
                    }
                    this.list = list;
                    if(list.size() > 3){
                        // subList is a view backed by the picker's result, not a separate copy.
                        this.list = this.list.subList(0 ,3);
                    }
                    for(int lyt = 0; lyt < this.list.size(); lyt++){
                        arrayListImages.add(new ImagesUri(this.list.get(lyt)));
                    }
                    adapter.notifyDataSetChanged();
                    StringBuilder stringBuilder = new StringBuilder();
                    for (ImagesUri imagesUri : arrayListImages) {
                        stringBuilder.append(imagesUri).append("\n\n");
                    }
                } else {
                    Toasty.error(ActivityRegister3.this, "No Image Selected").show();
                }
            });

    /**
     * Shows the overlay in red with the text set here, resets both counters and animates to 30
     * before the upload starts. Thumbnails come back in data order and are forwarded to
     * RegisterAcct; on error the overlay is hidden and a size message is shown.
     */
    public void uploadImgs(){
        libs.showProgress();
        progTxt.setText("Verifying Image...");
        progTxt.setTextColor(colorstate(1));
        pbRL.setVisibility(View.VISIBLE);
        percent = 0;
        progressStep = 0;
        regProgress(30);

        new FilesListUploader(libs, "images", list, "profile", "image",  new FilesListUploader.OnLoadListener() {
            @Override
            public void OnFinish(ArrayList<HashMap<String, String>> data) {
                ArrayList<String> imgs = new ArrayList<>();

                // Thumbnail links are collected in result order, and RegisterAcct numbers them
                // image1, image2 and so on in that same order.
                for(int lyt = 0; lyt < data.size(); lyt++){
                    imgs.add(data.get(lyt).get("thumbnail"));
                    Library.updateImages(ActivityRegister3.this, data.get(lyt).get("type"), data.get(lyt).get("thumbnail"));
                }

                // Progress is dismissed right after RegisterAcct returns, while the pbRL overlay
                // stays up until a failure path hides it.
                RegisterAcct(imgs);
                libs.dismissProgress();
            }

            @Override
            public void OnError() {
                pbRL.setVisibility(View.GONE);
                Toasty.error(getApplicationContext(), R.string.files_size, Toast.LENGTH_SHORT, true).show();
                libs.dismissProgress();
            }
        });
    }

    /**
     * Removes the Uri at pos, then removes a grid row. If that row index is past the end, the
     * index is lowered one step at a time until a removal succeeds. For example, with two rows and
     * pos 2, remove(2) throws and remove(1) drops the last row.
     */
    public void rmvUri(int pos){
        list.remove(pos);
        if(pos != -1){
            int datapos = 0;
            while (true) {
                try {
                    arrayListImages.remove(pos - datapos);
                    break;
                } catch (IndexOutOfBoundsException e) {
                    datapos++;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Takes a one-based slot number; the single-image callback uses it only when three images are
     * already held.
     */
    public void openFileChooser(int picker_request) {
        PICK_IMAGE_REQUEST = picker_request;

        launcher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    /**
     * With three images held, the slot given to openFileChooser is replaced in both lists at the
     * same index, so slot 2 swaps index 1. With more than three, both lists are cut back to three
     * and the new pick is not added. Otherwise the pick is appended and the null placeholders are
     * dropped: starting from three placeholders, the first pick gives four rows, and filtering
     * leaves one. A cancelled pick arrives as null and only shows an error.
     */
    ActivityResultLauncher<PickVisualMediaRequest> launcher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
            new ActivityResultCallback<Uri>() {
                @Override
                public void onActivityResult(Uri uri) {
                    if (uri != null) {
                        btnContinue.setEnabled(true);
                        if (list.size() == 3){
                            list.remove(PICK_IMAGE_REQUEST - 1);
                            arrayListImages.remove(PICK_IMAGE_REQUEST - 1);
                            arrayListImages.add(PICK_IMAGE_REQUEST - 1, new ImagesUri(uri));
                            list.add(PICK_IMAGE_REQUEST - 1 , uri);
                        }
                        else if(list.size() > 3){
                            list = list.subList(0 ,3);
                            // Clearing the subList view removes every row from index 3 onward from
                            // arrayListImages itself.
                            arrayListImages.subList(3, arrayListImages.size()).clear();
                        }
                        else {
                            arrayListImages.add(new ImagesUri(uri));

                            for (Iterator<ImagesUri> iterator = arrayListImages.iterator(); iterator.hasNext(); ) {
                                ImagesUri s = iterator.next();
                                if (s.getThumb_picture() == null) {
                                    iterator.remove();
                                }
                            }
                            list.add(uri);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    else {
                        Toasty.error(ActivityRegister3.this, "No Image Selected").show();
                    }
                }
            });

    /**
     * Maps 1, 2 and 3 to red, blue and green, each as a single-state list for the enabled state.
     * Any other value returns null.
     */
    public static ColorStateList colorstate(int a) {
        ColorStateList color = null;
        if(a == 1){ // Red
            color= new ColorStateList(
                    new int[][]{
                            new int[]{ android.R.attr.state_enabled}
                    },
                    new int[] {
                            Color.RED
                    }
            );
        }
        if(a == 2){ // Blue
            color= new ColorStateList(
                    new int[][]{
                            new int[]{ android.R.attr.state_enabled}
                    },
                    new int[] {
                            Color.BLUE
                    }
            );
        }
        if(a == 3){ // Green
            color= new ColorStateList(
                    new int[][]{
                            new int[]{ android.R.attr.state_enabled}
                    },
                    new int[] {
                            Color.GREEN
                    }
            );

        }
        return  color;
    }


    /**
     * The label changes only when percent is strictly between 30 and 60 or strictly above 60. In
     * the normal run, 30 keeps the red text from uploadImgs, 59 turns it blue and 98 turns it
     * green. Exactly 60 changes nothing.
     */
    private void regProgress(int currentProg) {
        percent = percent + currentProg;
        if(percent > 30 && percent < 60){
            progTxt.setText("Creating account...");
            progTxt.setTextColor(colorstate(2));
        } else if (percent > 60) {
            progTxt.setText("Setting your profile...");
            progTxt.setTextColor(colorstate(3));
        }

        // The runnable moves the bar one step every 20 ms until progressStep passes percent, so
        // going from 0 to 30 takes 31 ticks, about 620 ms. A call made while an earlier loop is
        // still running starts a second loop, and both advance the same progressStep.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressStep <= percent) {
                    progressBar.setProgress(progressStep);
                    progressStep++;
                    handler.postDelayed(this, 20);
                } else {
                    handler.removeCallbacks(this);
                }
            }
        }, 20);
    }

    /**
     * Sends the fields gathered from the intent, fb_id and password from SharedPreference, and the
     * image links. Only success "1" with status "1" marks the user logged in and moves on to
     * MyProfile. Every other reply, or a reply that fails to parse, hides the overlay and shows
     * the server message or a generic error.
     */
    public void RegisterAcct(ArrayList<String> images) {
        regProgress(29);
        JSONObject postparams = new JSONObject();
        try {
            postparams.put("gender", MyGender);
            postparams.put("genderMeet", MyGenderMeet);
            postparams.put("username", username);
            postparams.put("age", age);
            postparams.put("birthday", birthday);
            postparams.put("fb_id", preference.getMyString("fb_id"));
            postparams.put("password", preference.getMyString("password"));

            // Counting from 1 means the first link is sent as image1.
            int lyt = 0;
            for (String img_link : images) {
                lyt++;
                postparams.put("image" + lyt, img_link);
            }

            postparams.put("lookingfor", lookingfor);
            postparams.put("passions", passions);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequests.callApi(this, Apis.API_URL, "registerv3", postparams, response -> {
            try {
                Library.log("VALID_PROFILE_URL", response); // Print
                JSONObject jsonres = new JSONObject(response);
                Library.log("VALID_PROFILE_URLobj", jsonres.toString()); // Print

                // getString throws JSONException when success or status is missing, which sends
                // the reply to the generic error in the catch.
                if(jsonres.getString("success").equals("1") && jsonres.getString("status").equals("1")) {
                    Library.appIniDetail(this);
                    Library.UpdateSwipes(this);
                    preference.saveBoolean("isLogin", true);
                    MyProfile();
                } else if (jsonres.getString("success").equals("0") && jsonres.getString("status").equals("0")) {
                    pbRL.setVisibility(View.GONE);
                    QuickHelp.showNotification(this, jsonres.getString("message"),  true);
                } else if (jsonres.getString("success").equals("0") && jsonres.getString("status").equals("1")) {
                    pbRL.setVisibility(View.GONE);
                    QuickHelp.showNotification(this, jsonres.getString("message"),  true);
                } else {
                    pbRL.setVisibility(View.GONE);
                    QuickHelp.showNotification(this, "Something went wrong",  true);
                }

            } catch (JSONException e) {
                Library.log("VALID_PROFILE_URLe", e.getMessage());
                pbRL.setVisibility(View.GONE);
                QuickHelp.showNotification(this, "Something went wrong",  true);
            }
        });
    }


    /**
     * Adds 39 to the progress, then fetches the profile by the email that Library.MyAccEmail
     * returns.
     */
    public void MyProfile() {
        regProgress(39);
        String myemail = Library.MyAccEmail(this);

        JSONObject postparams = new JSONObject();
        try {
            postparams.put("email", myemail);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequests.callApi(this, Apis.API_URL,"getProfile", postparams, response -> {
            try {
                // Every key is read with getString, so one missing key throws JSONException and
                // stops the rest. The catch hides the overlay and shows an error: nothing is saved and
                // MainActivity is not started.
                JSONObject obj = new JSONObject(response);

                App.getInstance().setId(obj.getString("id"));
                App.getInstance().setEmail(obj.getString("email"));
                App.getInstance().setUsername(obj.getString("username"));
                App.getInstance().setPhotoProfile(obj.getString("photoProfile"));
                App.getInstance().setAge(obj.getString("age"));
                App.getInstance().setGender(obj.getString("gender"));
                App.getInstance().setGenderPrefs(obj.getString("genderMeet"));
                App.getInstance().setBio(obj.getString("bio"));
                App.getInstance().setLat(obj.getString("lat"));
                App.getInstance().setLng(obj.getString("lng"));
                App.getInstance().setSchool(obj.getString("school"));
                App.getInstance().setJob(obj.getString("job_title"));
                App.getInstance().setCompany(obj.getString("company"));
                App.getInstance().setPersonality(obj.getString("personality"));
                // Integer.parseInt throws NumberFormatException on an empty or non-numeric value,
                // and that exception is caught together with JSONException below.
                App.getInstance().setMinAge(Integer.parseInt(obj.getString("minage")));
                App.getInstance().setMaxAge(Integer.parseInt(obj.getString("maxage")));

                // Boolean.parseBoolean never throws: it returns true only for "true" in any letter
                // case, so a server value of "1" is stored as false.
                App.getInstance().setHide_me(Boolean.parseBoolean(obj.getString("hide_me")));
                App.getInstance().setPremium(Boolean.parseBoolean(obj.getString("premium")));
                App.getInstance().setHide_age(Boolean.parseBoolean(obj.getString("hide_age")));
                App.getInstance().setHide_location(Boolean.parseBoolean(obj.getString("hide_location")));
                App.getInstance().setSwipes(Integer.parseInt(obj.getString("swipes")));
                App.getInstance().setGenderChange(Integer.parseInt(obj.getString("genderChange")));
                App.getInstance().setCountry(obj.getString("country"));
                App.getInstance().setState(obj.getString("state"));
                App.getInstance().setCity(obj.getString("city"));

                App.getInstance().setKids(obj.getString("kids"));
                App.getInstance().setSexuality(obj.getString("sexuality"));
                App.getInstance().setLooking(obj.getString("looking"));
                App.getInstance().setLookingfor(obj.getString("lookingfor"));
                App.getInstance().setMood(obj.getString("mood"));
                App.getInstance().setRelationship(obj.getString("relationship"));
                App.getInstance().setSmoking(obj.getString("smoking"));
                App.getInstance().setDrinking(obj.getString("drinking"));
                App.getInstance().setHeight(obj.getString("height"));
                App.getInstance().setWeight(obj.getString("weight"));
                App.getInstance().setImage1(obj.getString("image1"));
                App.getInstance().setImage2(obj.getString("image2"));
                App.getInstance().setImage3(obj.getString("image3"));
                App.getInstance().setImage4(obj.getString("image4"));
                App.getInstance().setImage5(obj.getString("image5"));
                App.getInstance().setImage6(obj.getString("image6"));
                App.getInstance().setStarsign(obj.getString("starsign"));
                App.getInstance().setEducation(obj.getString("education"));
                App.getInstance().setCommStyle(obj.getString("commstyle"));
                App.getInstance().setRecLove(obj.getString("lovestyle"));
                App.getInstance().setDietary(obj.getString("dietary"));
                App.getInstance().setExercise(obj.getString("gym"));
                App.getInstance().setPets(obj.getString("pets"));
                App.getInstance().setPassions(obj.getString("passions"));
                App.getInstance().setLanguages(obj.getString("languages"));
                App.getInstance().setVerified(obj.getString("verified"));
                App.getInstance().setOpenedChat(Boolean.parseBoolean(obj.getString("opened_chat")));
                App.getInstance().setSwipeHrs(Integer.parseInt(obj.getString("swipeHrs")));
                App.getInstance().setRemHrs(Integer.parseInt(obj.getString("remHrs")));

                // Every value above is set in memory first and only then written with saveData.
                App.getInstance().saveData();
                App.getInstance().readData();
                Intent i = new Intent(this, MainActivity.class);
                // These flags make MainActivity the only activity in a new task, so back cannot
                // return to the sign-up screens; finish is called before the start.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                startActivity(i);

                Library.greenToast("Success", "Signup Success");
                // Four texts are stored with team_hafroar_insert, each stamped with the current
                // time. This runs after finish and startActivity, still inside the same try block.
                sqliteDbManager.team_hafroar_insert("{Complete your profile!} It helps you stand out and find meaningful connections. Don't miss out on potential matches by leaving it incomplete.", Library.currentTime());
                sqliteDbManager.team_hafroar_insert("Verify your account and earn the blue badge! It adds credibility to your profile and boosts trust with potential matches.\n\n{Verify Account}", Library.currentTime());
                sqliteDbManager.team_hafroar_insert("Finally Dark Mode is here, you can now access the app in dark mode or in light mode settings.\n\n" + "{Dark Mode Settings}", Library.currentTime());
                sqliteDbManager.team_hafroar_insert("Unlock unlimited potential! Upgrade your account to access more profiles and send unlimited messages. Elevate your dating experience.\n\n" + "{Upgrade Account}", Library.currentTime());

            } catch (JSONException | NumberFormatException e) {
                pbRL.setVisibility(View.GONE);
                QuickHelp.showNotification(this, getString(R.string.something_wrong), true);
            }
        });
    }


    /**
     * A tap that lands outside the focused EditText's on-screen bounds clears its focus and hides
     * the keyboard. The event is then passed on as usual either way.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw screen coordinates are compared with the global visible rect, so both sides
                // use the same screen space.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev );
    }

    /**
     * The identity check keeps a newer instance that already replaced ma from being cleared by an
     * older one being destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ma == this) {
            ma = null;
        }
    }
}
