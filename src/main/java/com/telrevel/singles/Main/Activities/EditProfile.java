/*
 * Lets the signed-in user edit their own profile: fields are filled from the App singleton, and
 * edits are written back through Library.update, the SharedPreference wrapper and App setters,
 * usually followed by saveData and then readData. Replacing a photo is a chain of callbacks:
 * openFileChooser stores a slot number, the picker callback turns it into an "imageN" type,
 * cropImage launches a 3:4 crop, the crop callback opens UploadDialog, and confirming calls
 * uploadBitmap, whose listener writes the returned URL into App and the grid through setImgs.
 * Detail rows open either EditProfileActivity with a "type" extra or a bottom sheet with a
 * "dataAll" argument. onResume reloads the labels from App each time the screen returns. A Handler
 * re-runs hideDotsViews every 2 seconds until onDestroy removes it, and the fields type and
 * imageUri carry the chosen slot and cropped image between the callbacks.
 */
package com.telrevel.singles.Main.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.google.gson.JsonSyntaxException;
import com.telrevel.singles.Main.Activities.RegisterLogin.FlexPassions;
import com.telrevel.singles.Main.Adapters.ImagesRecyclerViewAdapter;
import com.telrevel.singles.Main.Dialogs.DialogSendMedia;
import com.telrevel.singles.Main.Fragments.BSDUpdateDetails;
import com.telrevel.singles.Main.Fragments.BSDmoods;
import com.telrevel.singles.Main.Helpers.DialogUtils;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Helpers.QuickHelp;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Helpers.UploadCallBack;
import com.telrevel.singles.Main.Helpers.uploader.FilesUploader;
import com.telrevel.singles.Main.Models.Images;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Tests.EditProfileActivity;
import com.telrevel.singles.R;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

/**
 * Implements BottomSheetListener, whose onButtonClicked only logs here, and UploadCallBack, whose
 * onProgressUpdate drives the horizontal ProgressDialog held in the dialog field.
 */
public class EditProfile extends AppCompatActivity implements BSDUpdateDetails.BottomSheetListener, UploadCallBack {
    /**
     * Set to the new instance in onCreate. onDestroy clears it only while it still points at that
     * same instance, so a newer instance stays reachable when an older one is destroyed later.
     */
    public static EditProfile ma;
    public TextView starsign, education, commStyle, lovestyle, dietary, gym, pets, profile_children, smoking, drinking, updateCity,
            moodTxt, lookingfor, personality, height;
    /**
     * Photo slot number from 1 to 6, set by openFileChooser just before the picker opens and read
     * back in the picker callback. Because it is static, every instance of this class shares the
     * value.
     */
    private static int PICK_IMAGE_REQUEST = 1;
    private RadioButton rbGuys, rbGirls;
    private ImageView previewProfile;
    private LinearLayout smokingLL, languagesLL, starsignLL, educationLL, commLL, loveLL, dietaryLL, gymLL, petsLL,
            kidsLL, drinkingLL, lookingforLL, moodLL, personalityLL, heightLL;
    private RadioGroup rg_gender;
    private LinearLayout fillPending, edtProfile;
    private EditText about_me, school, add_city, username, jobTitle, companyTitle;
    private TextView profile_name_txt, saveUsername, languagesTv, passionsEdt, textCounterTv;
    Libs libs;
    private EditText ageET;
    private ArrayList<Images> arrayListImages;
    private ImagesRecyclerViewAdapter adapter;
    private GridLayoutManager mLayoutManager;
    String keySkills = "";
    private RecyclerView rcvimages;
    private View mViewInflatedialogLogout;
    private SharedPreference preference;
    Dialog dialogg;
    ProgressDialog dialog;

    String myName, age;
    private Handler handler;
    private Runnable runnable;
    String[] permissions;

    /**
     * The "imageN" key of the slot being replaced. It is written to the saved-instance Bundle and
     * restored in onCreate, so it survives the activity being recreated while the picker or
     * cropper is open.
     */
    String type = null;
    /**
     * The cropped image. It is set only by a successful crop, and uploadBitmap reads it from here
     * rather than from any parameter.
     */
    Uri imageUri = null;

    /**
     * A failed or cancelled crop does nothing, so imageUri keeps whatever value it held before.
     */
    ActivityResultLauncher<CropImageContractOptions> cropImage = registerForActivityResult(new CropImageContract(), result -> {
        if (result.isSuccessful()) {
            imageUri = result.getUriContent();
            UploadDialog(type, imageUri);
        }
    });

    /**
     * A null result means the picker was closed without a choice. Otherwise the stored slot number
     * is mapped to its key, for example openFileChooser(2) gives "image2". A number outside 1 to 6
     * leaves type unchanged.
     */
    ActivityResultLauncher<PickVisualMediaRequest> launcher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new ActivityResultCallback<Uri>() {
        @Override
        public void onActivityResult(Uri result) {
            if (result != null) {
                if (PICK_IMAGE_REQUEST == 1) {
                    type = "image1";
                }
                if (PICK_IMAGE_REQUEST == 2) {
                    type = "image2";
                }
                if (PICK_IMAGE_REQUEST == 3) {
                    type = "image3";
                }
                if (PICK_IMAGE_REQUEST == 4) {
                    type = "image4";
                }
                if (PICK_IMAGE_REQUEST == 5) {
                    type = "image5";
                }
                if (PICK_IMAGE_REQUEST == 6) {
                    type = "image6";
                }

                // The picked URI goes straight to the cropper and is not stored. Only the cropped
                // result is kept in imageUri.
                cropImage(result);
            }
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        // Restores the slot key that onSaveInstanceState wrote, before any result callback can
        // need it.
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("type");
        }

        ma = this;
        preference = new SharedPreference(this);

        libs = new Libs(this);

        edtProfile = findViewById(R.id.edtProfile);
        permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
        dialogg = new Dialog(this);
        dialog = new ProgressDialog(EditProfile.this);

        passionsEdt = findViewById(R.id.passionsEdt);

        profile_name_txt = findViewById(R.id.profile_name_txt);
        ageET = findViewById(R.id.ageET);
        previewProfile = findViewById(R.id.previewProfile);
        languagesLL = findViewById(R.id.languagesLL);
        languagesTv = findViewById(R.id.languagesTv);

        about_me = findViewById(R.id.about_me);
        school = findViewById(R.id.school);
        add_city = findViewById(R.id.city);
        textCounterTv = findViewById(R.id.textCounterTv);


        username = findViewById(R.id.username);
        saveUsername = findViewById(R.id.saveUsername);
        fillPending = findViewById(R.id.fillPending);
        updateCity = findViewById(R.id.updateCity);



        companyTitle = findViewById(R.id.companyTitle);
        jobTitle = findViewById(R.id.jobTitle);


        kidsLL = findViewById(R.id.kidsLL);
        smokingLL = findViewById(R.id.smokingLL);
        drinkingLL = findViewById(R.id.drinkingLL);
        lookingfor = findViewById(R.id.lookingfor);
        lookingforLL = findViewById(R.id.lookingForLL);
        moodLL = findViewById(R.id.moodsLL);
        heightLL = findViewById(R.id.heightLL);
        height = findViewById(R.id.height);
        moodTxt = findViewById(R.id.moodTxt);
        personalityLL = findViewById(R.id.personalityLL);
        personality = findViewById(R.id.personality);


        starsignLL = findViewById(R.id.starsignLL);
        starsign = findViewById(R.id.starsign);


        educationLL = findViewById(R.id.educationLL);
        commLL = findViewById(R.id.commLL);
        loveLL = findViewById(R.id.loveLL);
        dietaryLL = findViewById(R.id.dietaryLL);
        gymLL = findViewById(R.id.gymLL);
        petsLL = findViewById(R.id.petsLL);


        education = findViewById(R.id.education);
        commStyle = findViewById(R.id.commStyle);
        lovestyle = findViewById(R.id.lovestyle);
        dietary = findViewById(R.id.dietary);
        gym = findViewById(R.id.gym);
        pets = findViewById(R.id.pets);


        rbGuys = findViewById(R.id.rb_guys);
        rbGirls = findViewById(R.id.rb_girls);
        rg_gender = findViewById(R.id.rg_gender);

        // Runs before the change listener below is attached, so checking the saved gender here
        // does not trigger a write. A value other than "male" or "female" leaves both buttons
        // unchecked.
        switch (App.getInstance().getGender()) {
            case "male":
                rbGuys.setChecked(true);
                break;
            case "female":
                rbGirls.setChecked(true);
                break;
        }

        // Locks the buttons when the stored change count is below 1. The listener below sets the
        // count to 0 on the first change, so the user gets at most one gender change.
        if (App.getInstance().getGenderChange() < 1) {
            rbGirls.setEnabled(false);
            rbGuys.setEnabled(false);
        }

        ageET.setText(App.getInstance().getAge());

        // Each selection stores the chosen gender and sets the preferred match to the opposite
        // one. For example, choosing girls writes gender "female" and genderMeet/genderPrefs
        // "male" to Library.update, SharedPreference and App, then saves and re-reads App.
        rg_gender.setOnCheckedChangeListener((group, checkedId) -> {
            App.getInstance().setGenderChange(0);
            rbGirls.setEnabled(false);
            rbGuys.setEnabled(false);

            Library.update(this, "genderChange", "0");

            if (checkedId == R.id.rb_girls) {
                Library.update(EditProfile.this, "genderMeet", "male");
                Library.update(EditProfile.this, "gender", "female");
                preference.saveString("genderPrefs", "male");
                preference.saveString("gender", "female");
                App.getInstance().setGenderPrefs("male");
                App.getInstance().setGender("female");
                App.getInstance().saveData();
                App.getInstance().readData();

            } else if (checkedId == R.id.rb_guys) {
                Library.update(EditProfile.this, "gender", "male");
                Library.update(EditProfile.this, "genderMeet", "female");
                preference.saveString("genderPrefs","female");
                preference.saveString("gender","male");
                App.getInstance().setGenderPrefs("female");
                App.getInstance().setGender("male");
                App.getInstance().saveData();
                App.getInstance().readData();
            }
        });


        // The pending-fields panel is always hidden on this screen.
        fillPending.setVisibility(View.GONE);


        // Opens UserProfileLoad with the user's own id, name, email and first photo, and with
        // "ownprofile" set to true.
        previewProfile.setOnClickListener(v -> {
            Intent intent = new Intent(EditProfile.this, UserProfileLoad.class);
            intent.putExtra("purT", "premium");
            intent.putExtra("userEmail", App.getInstance().getEmail());
            intent.putExtra("userName", App.getInstance().getUsername());
            intent.putExtra("userId", App.getInstance().getId());
            intent.putExtra("userPhoto", App.getInstance().getImage1());
            intent.putExtra("fromTopPicks", false);
            intent.putExtra("ownprofile", true);
            startActivity(intent);
        });


        // Lifestyle rows and the basics rows below all start EditProfileActivity in the same way.
        // Only the "type" key string differs, and OpenLife and OpenBasics have identical bodies.
        petsLL.setOnClickListener(v -> OpenLife("pets"));
        gymLL.setOnClickListener(v -> OpenLife("exercise"));
        dietaryLL.setOnClickListener(v -> OpenLife("diet"));
        smokingLL.setOnClickListener(v -> OpenLife("smoke"));
        drinkingLL.setOnClickListener(v -> OpenLife("drink"));
        languagesLL.setOnClickListener(v -> OpenLife("languages"));

        starsignLL.setOnClickListener(v -> OpenBasics("starsign"));
        educationLL.setOnClickListener(v -> OpenBasics("education"));
        commLL.setOnClickListener(v -> OpenBasics("comm"));
        loveLL.setOnClickListener(v -> OpenBasics("love"));
        kidsLL.setOnClickListener(v -> OpenBasics("kids"));


        // These three rows edit in a BSDUpdateDetails bottom sheet, keyed by the "dataAll" string,
        // instead of a separate screen.
        lookingforLL.setOnClickListener(v -> OpenBSD("lookingfor"));
        heightLL.setOnClickListener(v -> OpenBSD("height"));
        personalityLL.setOnClickListener(v -> OpenBSD("personality"));

        moodLL.setOnClickListener(v -> {
            openMoodBSD("edit");
        });

        // The label shows the text from Library.lookingFor followed by two spaces and the raw
        // value, because the first append adds " " and the second adds " " plus the value. The
        // mood label below uses a single space.
        if (!App.getInstance().getLookingfor().isEmpty()) {
            lookingfor.setText(Library.lookingFor(App.getInstance().getLookingfor()));
            lookingfor.append(" ");
            lookingfor.append(" "+App.getInstance().getLookingfor());
        }

        if (!App.getInstance().getMood().isEmpty()) {
            moodTxt.setText(Library.moods(App.getInstance().getMood()));
            moodTxt.append(" ");
            moodTxt.append(App.getInstance().getMood());
        }

        profile_children = findViewById(R.id.profile_children);
        smoking = findViewById(R.id.smoking);
        drinking = findViewById(R.id.drinking);

        // These are first values only. onResume overwrites all three, passing each through
        // Library.emptyString.
        profile_children.setText(App.getInstance().getKids());
        smoking.setText(App.getInstance().getSmoking());
        drinking.setText(App.getInstance().getDrinking());


        // The name is trimmed. Saving goes ahead only while the stored "nameChanges" count is above
        // 0, and a missing key reads as 2; a saved change sets it to 0. The name needs at least 4
        // characters. "admin" in any case is refused, as is a lowercased name equal to the app_name
        // string.
        saveUsername.setOnClickListener(v -> {

            myName = username.getText().toString().trim();

            int nameCount = preference.getInt("nameChanges", 2);

            if (nameCount > 0) {
                if (myName.length() < 4) {
                    Toasty.error(this, getString(R.string.characters_required), Toast.LENGTH_SHORT).show();
                } else if (myName.equalsIgnoreCase("admin") || myName.toLowerCase().equals(getString(R.string.app_name))) {
                    Toasty.error(this, getString(R.string.username_rejected), Toast.LENGTH_SHORT).show();
                } else {
                    // Writes the field text trimmed again, which equals myName.
                    Library.update(this, "first_name", username.getText().toString().trim());
                    App.getInstance().setUsername(myName);

                    preference.saveInt("nameChanges", 0);

                    Toasty.success(EditProfile.this, "Username Saved", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toasty.error(EditProfile.this, "You have reached max name changes", Toast.LENGTH_LONG).show();
            }
        });


        // A failure while filling these views is printed and skipped, so the listeners set up
        // below are still attached.
        try {
            username.setText(App.getInstance().getUsername());
            school.setText(App.getInstance().getSchool());
            profile_name_txt.setText(String.format(getString(R.string.about_s), Library.Capitalize(App.getInstance().getUsername())));

        } catch (Exception e) {
            e.printStackTrace();
        }


        // setText on about_me also fires this watcher. When GetUserFromServer loads the stored
        // bio, it therefore passes the same text back through Library.update and App.
        about_me.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts down from 500. For example, 120 characters leaves 380. Every keystroke
                // sends the bio to the server. Clearing the field resets the counter and stores an
                // empty bio once.
                if (s.length() > 0) {
                    int charsLeft = 500 - s.length();

                    textCounterTv.setText(charsLeft + "");
                    Library.update(EditProfile.this, "about_me", s.toString());

                    App.getInstance().setBio(s.toString());
                    App.getInstance().saveData();
                    App.getInstance().readData();
                } else {
                    textCounterTv.setText("500");
                    if (!TextUtils.isEmpty(App.getInstance().getBio())) {
                        Library.update(EditProfile.this, "about_me", "");
                        App.getInstance().setBio("");
                        App.getInstance().saveData();
                        App.getInstance().readData();
                    }
                }
            }
        });

        // Attached after ageET.setText, so loading the stored age does not fire it. Input shorter
        // than 2 characters is ignored. Only 18 to 99 is stored: "25" is saved, while "17" or
        // "100" is silently dropped.
        ageET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 1) {

                    int age = Integer.parseInt(s.toString());
                    if (age >= 18 && age < 100) {

                        Library.update(EditProfile.this, "age", s.toString());
                        App.getInstance().setAge(age + "");
                        App.getInstance().saveData();
                        App.getInstance().readData();
                    }
                }
            }
        });


        // Needs more than one character, so clearing the field never stores an empty job title.
        // The local preference and App are updated before Library.update. onResume's setText of
        // the stored job fires this watcher and writes the same value again.
        jobTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 1) {
                    preference.saveString("job_title", s.toString().trim());
                    App.getInstance().setJob(s.toString().trim());
                    App.getInstance().saveData();
                    App.getInstance().readData();
                    Library.update(EditProfile.this, "job_title", s.toString().trim());
                }
            }
        });

        // Follows the same rules and write order as the job title watcher, under the "company"
        // key.
        companyTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 1) {
                    preference.saveString("company", s.toString().trim());
                    App.getInstance().setCompany(s.toString().trim());
                    App.getInstance().saveData();
                    App.getInstance().readData();
                    Library.update(EditProfile.this, "company", s.toString().trim());
                }
            }
        });


        // Closes the screen without further saving, because every edit above is stored as it
        // happens.
        findViewById(R.id.filter_decline).setOnClickListener(v -> finish());


        // FlexPassions opens in edit mode, and onResume refreshes the interests label when it
        // returns.
        findViewById(R.id.passionsLL).setOnClickListener(v -> {
            Intent intent = new Intent(this, FlexPassions.class);
            intent.putExtra("isEdit", true);
            startActivity(intent);
        });

        // Passes the current school text to MySchool. onResume reloads the school from App when
        // that screen closes.
        school.setOnClickListener(v -> {
            Intent intent = new Intent(EditProfile.this, MySchool.class);
            intent.putExtra("school", school.getText().toString());
            startActivity(intent);
        });
        add_city.setOnClickListener(v -> {
        });

        // The city is changed through EnableLocationCity, and onResume reloads add_city from App.
        updateCity.setOnClickListener(v -> {
            startActivity(new Intent(this, EnableLocationCity.class));
        });

        // Both calls read only App values: the first fills bio and school, the second builds the
        // three-photo grid.
        GetUserFromServer();
        ImagesUploadMethod();

        // Created on the main thread, so the repeating check below runs on the UI thread and can
        // touch views.
        handler = new Handler();

        // The runnable reposts itself each time it runs, so it repeats until onDestroy removes it.
        runnable = new Runnable() {
            @Override
            public void run() {

                hideDotsViews();

                handler.postDelayed(this, 2000); // Calls the method again after 2 seconds.
            }
        };

        handler.postDelayed(runnable, 2000); // Start the initial call after 2 seconds.
    }

    /**
     * Adds DialogSendMedia over the content view, passing the URI as a string under "UriImage". It
     * is added to the back stack, so Back removes it.
     */
    private void showDialogImageView(Uri uriImage) {
        FragmentManager fm = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("UriImage", uriImage.toString());
        DialogSendMedia dialogfragmentSendMedia = new DialogSendMedia();
        dialogfragmentSendMedia.setArguments(bundle);
        final FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(android.R.id.content, dialogfragmentSendMedia, "DialogSendMedia").addToBackStack(null).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the slot key outlives recreation while an external picker or cropper is on
        // screen.
        outState.putString("type", type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only when no newer instance has already replaced it.
        if (ma == this) {
            ma = null;
        }
        handler.removeCallbacks(runnable); // Remove any pending callbacks to avoid memory leaks.
    }

    /**
     * Builds a three-column grid, where orientation 1 is the vertical constant, with one entry for
     * each of image1 to image3. Empty values still take a grid position.
     */
    public void ImagesUploadMethod() {

        arrayListImages = new ArrayList<>();
        int spanCount = 3;
        int orientation = 1;
        boolean reverseLayout = false;

        rcvimages = findViewById(R.id.rcvImages);
        rcvimages.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(this, spanCount, orientation, reverseLayout);
        rcvimages.setLayoutManager(mLayoutManager);


        arrayListImages.add(new Images(App.getInstance().getImage1()));
        arrayListImages.add(new Images(App.getInstance().getImage2()));
        arrayListImages.add(new Images(App.getInstance().getImage3()));

        adapter = new ImagesRecyclerViewAdapter(this, arrayListImages);
        rcvimages.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * posRemove 1, 2 or 3 empties that App image slot, and the change is saved and re-read. Any
     * other value leaves App unchanged.
     */
    public void rmvUri(int posRemove) {

        if (posRemove == 1) {
            App.getInstance().setImage1("");
        } else if (posRemove == 2) {
            App.getInstance().setImage2("");
        } else if (posRemove == 3) {
            App.getInstance().setImage3("");
        }

        App.getInstance().saveData();
        App.getInstance().readData();

        if (posRemove != -1) {
            int i = 0;

            // Tries to remove posRemove, stepping down one index on each out-of-range failure. For
            // example, posRemove 3 on a three-item list fails at 3 and removes index 2.
            while (true) {
                try {
                    arrayListImages.remove(posRemove - i);
                    break;

                } catch (IndexOutOfBoundsException e) {
                    i++;
                }
            }
        }

        // The list is rebuilt from App whatever the removal did, so the grid always ends with
        // three entries, the cleared slot now empty, under a new adapter.
        arrayListImages.clear();

        arrayListImages.add(new Images(App.getInstance().getImage1()));
        arrayListImages.add(new Images(App.getInstance().getImage2()));
        arrayListImages.add(new Images(App.getInstance().getImage3()));


        adapter = new ImagesRecyclerViewAdapter(this, arrayListImages);
        rcvimages.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    /**
     * The uri parameter only feeds the preview. Confirm calls uploadBitmap, which reads the
     * imageUri field, and Cancel closes the dialog without uploading or clearing imageUri.
     */
    public void UploadDialog(final String type, Uri imageUri) {
        mViewInflatedialogLogout = getLayoutInflater().inflate(R.layout.dialog_upload_img, null);

        TextView btnCancel = mViewInflatedialogLogout.findViewById(R.id.tv_dialog_logout_cancel);
        TextView btnConfirm = mViewInflatedialogLogout.findViewById(R.id.tv_dialog_logout_confirm);
        ImageView iv_edit_img = mViewInflatedialogLogout.findViewById(R.id.iv_edit_profile_photo);

        // The dialog cannot be cancelled from outside and is shown only while the activity is not
        // finishing, so it will not attach to a window that is going away.
        final AlertDialog uploadDialog = DialogUtils.CustomAlertDialog(mViewInflatedialogLogout, EditProfile.this).create();
        uploadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!this.isFinishing()) {
            if (uploadDialog.getWindow() != null) {
                uploadDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            }
            uploadDialog.setCancelable(false);
            uploadDialog.show();
        }

        try {
            // Uses the application context for the preview and shows the app logo if the image
            // cannot be loaded.
            Glide.with(getApplicationContext()).load(imageUri).error(R.drawable.logo_png).into(iv_edit_img);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadBitmap(type);
                uploadDialog.cancel();
                uploadDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadDialog.cancel();
                uploadDialog.dismiss();
            }
        });
    }


    /**
     * A plain Yes/No confirmation. Yes calls uploadBitmap, which uses the imageUri field, so a
     * crop must already have been stored.
     */
    public void UploadDialog(final String type) {
        new androidx.appcompat.app.AlertDialog.Builder(EditProfile.this)
                .setTitle(getString(R.string.upload_img))
                .setMessage(getString(R.string.upload_img_sure))

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uploadBitmap(type);
                    }
                })

                // A null listener allows the button to dismiss the dialog and take no further action.
                .setNegativeButton("No", null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }


    /**
     * With no cropped image it shows a "No Image Selected" notification and uploads nothing.
     * Otherwise the image goes to FilesUploader under "Images" with the slot key as name and type
     * "png".
     */
    private void uploadBitmap(String type) {

        if (imageUri != null) {

            new FilesUploader(true, libs, imageUri, "Images", type, "png", new FilesUploader.OnImageUploadListener() {
                @Override
                public void OnImageUploaded(String url) {
                    // The returned URL first goes to Library.updateImages. Then the branch for the
                    // matching slot updates App and the grid position, which is the slot number
                    // minus one.
                    Library.updateImages(EditProfile.this, type, url);

                    // The first slot also acts as the profile photo: it is stored under "photo" in
                    // preferences and set as App's profile photo.
                    if (type.equals("image1")) {
                        preference.saveString("photo", url);
                        App.getInstance().setPhotoProfile(url);
                        App.getInstance().setImage1(url);

                        setImgs(url, 0);
                    }
                    if (type.equals("image2")) {
                        setImgs(url, 1);
                        App.getInstance().setImage2(url);
                    }
                    if (type.equals("image3")) {
                        setImgs(url, 2);
                        App.getInstance().setImage3(url);
                    }

                    if (type.equals("image4")) {
                        setImgs(url, 3);
                        App.getInstance().setImage4(url);
                    }


                    if (type.equals("image5")) {
                        setImgs(url, 4);
                        App.getInstance().setImage5(url);
                    }


                    if (type.equals("image6")) {
                        setImgs(url, 5);
                        App.getInstance().setImage6(url);
                    }

                    // dismissProgress is called on both the success and the error path.
                    libs.dismissProgress();
                }

                @Override
                public void OnError() {
                    // Any upload error shows the files_size message, whatever the cause.
                    Toasty.error(getApplicationContext(), R.string.files_size, Toast.LENGTH_SHORT, true).show();
                    libs.dismissProgress();
                }

                @Override
                public void OnProgress(int percentage) {

                }
            });

        } else {
            QuickHelp.showNotification(EditProfile.this, "No Image Selected", true);
        }

    }


    /**
     * pos is zero-based, so "image1" maps to 0. ArrayList.set needs pos to be within the list's
     * current size. Only the changed row is rebound.
     */
    public void setImgs(String url, int pos) {
        arrayListImages.set(pos, new Images(url));
        adapter.notifyItemChanged(pos);
    }

    /**
     * Crops to a 3:4 aspect ratio with a crop window of at least 1000 by 1000. The camera source
     * is disabled. cropImage.launch refers to the launcher field, not this method, and its result
     * arrives in that field's callback.
     */
    public void cropImage(Uri imageUri) {

        CropImageOptions options = new CropImageOptions();
        options.imageSourceIncludeGallery = true;
        options.imageSourceIncludeCamera = false;
        options.aspectRatioX = 3;
        options.aspectRatioY = 4;
        options.minCropWindowHeight = 1000;
        options.minCropWindowWidth = 1000;

        CropImageContractOptions cropImageOptions = new CropImageContractOptions(imageUri, options);

        cropImage.launch(cropImageOptions);
    }


    /**
     * The slot must be stored before launching, because the picker callback reads it to choose the
     * key. The picker is limited to images.
     */
    public void openFileChooser(int pick_numb) {
        PICK_IMAGE_REQUEST = pick_numb;

        launcher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());

    }


    /**
     * Each progress update sets up the same ProgressDialog again, shows it, advances the bar by
     * percentageDone and shows that number as the message. The dialog cannot be cancelled by the
     * user.
     */
    @Override
    public void onProgressUpdate(int percentageDone) {
        dialog.setTitle("Updating...");
        dialog.setMax(100);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Set current progress to update the ProgressBar
        dialog.incrementProgressBy(percentageDone);
        dialog.setMessage("" + percentageDone);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to this screen, so values changed by the sub-screens opened above
        // reach the labels.
        GetUserFromServer();
        Library.MyProfile(EditProfile.this);

        try {

            // An empty languages value or the text "[]" counts as none and shows "Add languages".
            if (!Library.getLangs(EditProfile.this).isEmpty() && !Library.getLangs(EditProfile.this).equals("[]")) {
                languagesTv.setText(Library.getLangs(EditProfile.this));
            } else {
                languagesTv.setText("Add languages");
            }

            // All of these labels pass through Library.emptyString. Job, company, school and city
            // are set straight from App.
            starsign.setText(Library.emptyString(App.getInstance().getStarsign()));
            education.setText(Library.emptyString(App.getInstance().getEducation()));
            commStyle.setText(Library.emptyString(App.getInstance().getCommStyle()));
            lovestyle.setText(Library.emptyString(App.getInstance().getRecLove()));
            dietary.setText(Library.emptyString(App.getInstance().getDietary()));

            gym.setText(Library.emptyString(App.getInstance().getExercise()));
            pets.setText(Library.emptyString(App.getInstance().getPets()));
            profile_children.setText(Library.emptyString(App.getInstance().getKids()));
            smoking.setText(Library.emptyString(App.getInstance().getSmoking()));
            drinking.setText(Library.emptyString(App.getInstance().getDrinking()));

            personality.setText(Library.emptyString(App.getInstance().getPersonality()));
            // Setting these fields fires their watchers, which write the same text back when it
            // has more than one character.
            jobTitle.setText(App.getInstance().getJob());
            companyTitle.setText(App.getInstance().getCompany());

            school.setText(App.getInstance().getSchool());
            add_city.setText(App.getInstance().getCity());

            hideDotsViews();

            // When the "height" preference is empty the label reads "Empty". When the preference
            // is set but Library.heightValue returns empty, the label keeps its earlier text.
            if (!preference.getMyString("height").isEmpty()) {
                if (!Library.heightValue(this).isEmpty()) {
                    height.setText(Library.heightValue(this));
                }
            } else {
                height.setText("Empty");
            }


            // The interests label follows the same empty-or-"[]" rule as languages.
            if (!Library.getInterests(EditProfile.this).isEmpty() && !Library.getInterests(EditProfile.this).equals("[]")) {
                passionsEdt.setText(Library.getInterests(EditProfile.this));
            } else {
                passionsEdt.setText("Add interests");
            }


        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }

    /**
     * For each of eight sections, the percentage and dot views are hidden when
     * Library.getProfilePercEach reports the section complete, and shown otherwise. It runs in
     * onResume and every 2 seconds from the handler.
     */
    public void hideDotsViews() {

        if (Library.getProfilePercEach("images")) {
            findViewById(R.id.mediaPerc).setVisibility(View.GONE);
            findViewById(R.id.mediaDot).setVisibility(View.GONE);
        } else {
            findViewById(R.id.mediaPerc).setVisibility(View.VISIBLE);
            findViewById(R.id.mediaDot).setVisibility(View.VISIBLE);
        }
        if (Library.getProfilePercEach("bio")) {
            findViewById(R.id.bioPerc).setVisibility(View.GONE);
            findViewById(R.id.bioDot).setVisibility(View.GONE);
        } else {
            findViewById(R.id.bioPerc).setVisibility(View.VISIBLE);
            findViewById(R.id.bioDot).setVisibility(View.VISIBLE);
        }
        if (Library.getProfilePercEach("passions")) {
            findViewById(R.id.interestsPerc).setVisibility(View.GONE);
            findViewById(R.id.intsDot).setVisibility(View.GONE);
        } else {
            findViewById(R.id.interestsPerc).setVisibility(View.VISIBLE);
            findViewById(R.id.intsDot).setVisibility(View.VISIBLE);
        }
        if (Library.getProfilePercEach("basic")) {
            findViewById(R.id.basicsPerc).setVisibility(View.GONE);
            findViewById(R.id.basicsDot).setVisibility(View.GONE);
        } else {
            findViewById(R.id.basicsPerc).setVisibility(View.VISIBLE);
            findViewById(R.id.basicsDot).setVisibility(View.VISIBLE);
        }

        if (Library.getProfilePercEach("lifestyle")) {
            findViewById(R.id.lifeDot).setVisibility(View.GONE);
            findViewById(R.id.lifestylePerc).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lifeDot).setVisibility(View.VISIBLE);
            findViewById(R.id.lifestylePerc).setVisibility(View.VISIBLE);
        }

        if (Library.getProfilePercEach("goals")) {
            findViewById(R.id.goalsPerc).setVisibility(View.GONE);
            findViewById(R.id.goalsDot).setVisibility(View.GONE);
        } else {
            findViewById(R.id.goalsPerc).setVisibility(View.VISIBLE);
            findViewById(R.id.goalsDot).setVisibility(View.VISIBLE);
        }

        if (Library.getProfilePercEach("mood")) {
            findViewById(R.id.moodsPerc).setVisibility(View.GONE);
            findViewById(R.id.moodsDot).setVisibility(View.GONE);
        } else {
            findViewById(R.id.moodsPerc).setVisibility(View.VISIBLE);
            findViewById(R.id.moodsDot).setVisibility(View.VISIBLE);
        }

        if (Library.getProfilePercEach("job")) {
            findViewById(R.id.jobPerc).setVisibility(View.GONE);
            findViewById(R.id.jobDot).setVisibility(View.GONE);
        } else {
            findViewById(R.id.jobPerc).setVisibility(View.VISIBLE);
            findViewById(R.id.jobDot).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads only App values. Setting about_me fires its watcher, and mediaPerc is hidden only when
     * all three photos are non-empty. This method never shows mediaPerc again, but hideDotsViews
     * can.
     */
    public void GetUserFromServer() {

        about_me.setText(App.getInstance().getBio());
        school.setText(App.getInstance().getSchool());

        if (!App.getInstance().getImage1().isEmpty() && !App.getInstance().getImage2().isEmpty() && !App.getInstance().getImage3().isEmpty()) {
            findViewById(R.id.mediaPerc).setVisibility(View.GONE);
        }
    }


    /**
     * The category string goes in under "dataAll", and the sheet is shown with the tag
     * "exampleBottomSheet".
     */
    public void OpenBSD(String dataAll) {
        BSDUpdateDetails bottomSheetFragment = new BSDUpdateDetails();
        Bundle args = new Bundle();
        args.putSerializable("dataAll", dataAll);
        bottomSheetFragment.setArguments(args);
        bottomSheetFragment.show(getSupportFragmentManager(), "exampleBottomSheet");
    }

    public void OpenLife(String edtType) {
        Intent intent = new Intent(EditProfile.this, EditProfileActivity.class);
        intent.putExtra("type", edtType);
        startActivity(intent);

    }

    public void OpenBasics(String edtType) {
        Intent intent = new Intent(EditProfile.this, EditProfileActivity.class);
        intent.putExtra("type", edtType);
        startActivity(intent);
    }


    /**
     * Passes the mode string under "dataAll". Any failure while creating or showing the sheet is
     * printed instead of thrown.
     */
    public void openMoodBSD(String all) {
        try {
            BSDmoods myBSMDialog = new BSDmoods();
            Bundle b = new Bundle();
            b.putSerializable("dataAll", all);
            myBSMDialog.setArguments(b);
            myBSMDialog.show(getSupportFragmentManager(), myBSMDialog.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The bottom sheet callback only logs the text it receives.
     */
    @Override
    public void onButtonClicked(String text) {
        Log.e("bsdclicked", text);
    }

    /**
     * On a touch-down outside the focused text field's on-screen bounds, focus is cleared and the
     * keyboard hidden. The event is still passed on, so the touched view also receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Gives a view a grey background while it has focus and a transparent one once it loses focus.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            if (b) {
                view.setBackgroundResource(R.color.bg_grey);
            } else {
                view.setBackgroundResource(R.color.transparent);
            }
        }
    };

}
