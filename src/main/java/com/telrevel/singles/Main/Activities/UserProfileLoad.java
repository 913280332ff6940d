/*
 * Shows a user's dating profile, either another member's or the viewer's own, with actions to
 * chat, favorite and report. onCreate reads the "userId", "ownprofile" and "fromChat" extras and
 * binds every view, then calls MyProfile. MyProfile hides actions that do not apply, posts the id
 * to the "UserProfileLoad" action and turns the JSON reply into a UserList. It hands that to
 * loadData, which fills the sections, builds the basics and lifestyle tag lists and the image
 * pager, and wires the buttons. Last, CheckFavs asks the server for the favorite state. The
 * dataList/dataListLS lists and the showAllItems flags are shared between loadData, the toggle
 * methods and the adapters they rebuild.
 */
package com.telrevel.singles.Main.Activities;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Adapters.ImagesAdapter;
import com.telrevel.singles.Main.Adapters.OnlineImagesAdapter;
import com.telrevel.singles.Main.Helpers.Colors;
import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.FlowLayout;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Helpers.QuickActions;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Models.ImgList;
import com.telrevel.singles.Main.Models.Tags;
import com.telrevel.singles.Main.Models.UserList;
import com.telrevel.singles.Main.Modules.circularimageview.CircleImageView;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Report.ReportReason;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.R;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileLoad extends AppCompatActivity {

    /**
     * Base endpoint for both requests here; the action string passed to ApiRequests.callApi tells
     * the calls apart.
     */
    private static final String URL_USERS = Apis.API_URL;

    private TextView username_txt, bottom_age, jobTxt, companyTxt, schoolTxt,
            bottom_about_txt, bottom_location_text, cityTxt, genderTxt, addFavs, bottom_report_txt;
    /**
     * Basics and lifestyle tag rows. loadData rebuilds both, and the anonymous adapters read them
     * by position.
     */
    private List<Tags> dataList, dataListLS;
    private ProgressBar progressBar, progressSend;
    private ImagesAdapter matchesAdapter;
    FlowLayout flowLayout;
    Context context;
    private LinearLayout favsLL, moodLL, locationLL, lookingForLL, cityLL, job_layout, company_layout, school_layout,
            basicsLL, toggleBasics, toggleLifestyle, personalLL, reportUser, langsLL;
    private RecyclerView lifestyleRec, basicsRec, matchesRecycler;
    private TextView viewAllBasics, viewAllLifestyle, nameMood, moodTxt, emojiTxt, lookingDesc, langsTxt;
    private ImageView viewAllImg, viewAllImgLS;
    /**
     * False means the list is collapsed to at most three rows; each tap on the matching toggle
     * flips the flag.
     */
    private boolean showAllItems = false, showAllItemsLS = false;
    private RelativeLayout userProfile, btmShadow;
    ArrayList<String> imgsList;
    private LinearLayout lyLeftSwipe, lyRightSwipe;
    private ImageButton move_downbtn;
    OnlineImagesAdapter mViewPagerAdapter;
    ViewPager image_slider_pager;
    private LinePageIndicator indicator;
    ArrayList<ImgList> listImgs;
    private ThreeBounce doubleBounce;
    private CircleImageView chatImg;
    private String userID;
    /**
     * ownProfile and fromChat come from intent extras and only hide actions. archiveChats is
     * computed in loadData and read by the chat click listeners when tapped; it stays false unless
     * the viewed user has message control on.
     */
    private boolean ownProfile, fromChat, archiveChats = false;
    private ImageView moodChat;
    private SharedPreference preference;
    CardView chatBtn;
    /**
     * Screen width in pixels, used only to size the page indicator segments.
     */
    private int width;

    /**
     * Android creates activities through a public no-argument constructor, so this must stay.
     */
    public UserProfileLoad() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The secure flag makes the system block screenshots of this window and hide its content
        // in the recents preview and on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.fragment_user_profiled);
        preference = new SharedPreference(this);

        // The id is passed unchanged into the profile request; the two booleans default to false
        // when the caller omits them.
        userID = getIntent().getStringExtra("userId");
        ownProfile = getIntent().getBooleanExtra("ownprofile", false);
        fromChat = getIntent().getBooleanExtra("fromChat", false);

        matchesRecycler = findViewById(R.id.myImgs);
        userProfile = findViewById(R.id.userProfile);
        btmShadow = findViewById(R.id.btmShadow);
        langsLL = findViewById(R.id.langsLL);
        langsTxt = findViewById(R.id.langsTxt);
        // Hidden until loadData runs, so the half-filled layout is not seen while the request is
        // in flight.
        userProfile.setVisibility(GONE);
        username_txt = findViewById(R.id.username_txt);
        chatBtn = findViewById(R.id.chatBtn);
        moodChat = findViewById(R.id.moodChat);
        chatImg = findViewById(R.id.chatImg);
        bottom_age = findViewById(R.id.bottom_age);
        job_layout = findViewById(R.id.job_layout);
        company_layout = findViewById(R.id.company_layout);
        school_layout = findViewById(R.id.school_layout);
        jobTxt = findViewById(R.id.jobTxt);
        companyTxt = findViewById(R.id.companyTxt);
        schoolTxt = findViewById(R.id.schoolTxt);
        bottom_about_txt = findViewById(R.id.bottom_about_txt);
        bottom_location_text = findViewById(R.id.bottom_location_txt);
        cityTxt = findViewById(R.id.cityTxt);
        locationLL = findViewById(R.id.locationLL);
        personalLL = findViewById(R.id.personalLL);
        cityLL = findViewById(R.id.cityLL);
        move_downbtn = findViewById(R.id.move_downbtn);
        progressBar = findViewById(R.id.progressBar);
        // Custom spinner drawable for the progress bar, 100 by 100 bounds. onResume starts its
        // animation and onStop stops it.
        doubleBounce = new ThreeBounce();
        doubleBounce.setBounds(0, 0, 100, 100);
        doubleBounce.setColor(Colors.colors[7]);
        progressBar.setIndeterminateDrawable(doubleBounce);
        flowLayout = findViewById(R.id.profile_section_about_me_badges_container);
        context = this;
        image_slider_pager = findViewById(R.id.image_slider_pager);
        indicator = findViewById(R.id.indicator);
        lyLeftSwipe = findViewById(R.id.lyLeftSwip);
        lyRightSwipe = findViewById(R.id.lyRightSwip);
        lookingForLL = findViewById(R.id.lookingForLL);
        lookingDesc = findViewById(R.id.lookingforTxt);
        emojiTxt = findViewById(R.id.emojiTxt);
        moodTxt = findViewById(R.id.moodTxt);
        nameMood = findViewById(R.id.nameMood);
        moodLL = findViewById(R.id.moodLL);
        reportUser = findViewById(R.id.reportUser);
        bottom_report_txt = findViewById(R.id.bottom_report_txt);
        addFavs = findViewById(R.id.addFavs);
        favsLL = findViewById(R.id.favsLL);
        progressSend = findViewById(R.id.progressSend);
        basicsLL = findViewById(R.id.basicsLL);
        genderTxt = findViewById(R.id.genderTxt);
        basicsRec = findViewById(R.id.basicsRec);
        viewAllBasics = findViewById(R.id.viewAllBasics);
        viewAllImg = findViewById(R.id.viewAllImg);
        toggleBasics = findViewById(R.id.toggleBasics);
        lifestyleRec = findViewById(R.id.lifestyleRec);
        toggleLifestyle = findViewById(R.id.toggleLifestyle);
        viewAllLifestyle = findViewById(R.id.viewAllLifestyle);
        viewAllImgLS = findViewById(R.id.viewAllImgLS);

        // Must run after all views are bound, because MyProfile toggles several of them before the
        // request is sent.
        MyProfile(userID);
    }

    /**
     * Sends the signed-in user's email as user1 and the viewed email as user2. The reply status
     * sets the favorites label: "1" means already favorited and shows the remove text, "0" shows
     * the add text. Any other status leaves the label as it was. The addFavs click listener later
     * compares this label text, so the label doubles as the favorite state.
     */
    public void CheckFavs(String email1) {
        JSONObject postParam = new JSONObject();
        try {
            postParam.put("user1", App.getInstance().getEmail());
            postParam.put("user2", email1);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        ApiRequests.callApi(this, URL_USERS, "checkFavs", postParam, response -> {
            try {
                // The favorites row is shown as soon as any reply arrives, before the status is
                // parsed.
                favsLL.setVisibility(VISIBLE);
                Library.log("checkBlocked", response);
                JSONObject res = new JSONObject(response);

                String status = res.getString("status");
                switch (status) {
                    case "1":
                        addFavs.setText(getString(R.string.remove_from_favorites));
                        break;

                    case "0":
                        addFavs.setText(getString(R.string.add_to_favorites));
                        break;
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        doubleBounce.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        doubleBounce.stop();
    }


    /**
     * Own profile hides every action (mood chat, favorites, report, chat) plus the bottom shadow.
     * Opening from a chat hides only the two chat entry points, since the user is already in that
     * conversation. Both flags can be true and their effects add up.
     */
    public void MyProfile(String myID) {

        if (ownProfile) {
            moodChat.setVisibility(GONE);
            favsLL.setVisibility(GONE);
            bottom_report_txt.setVisibility(GONE);
            reportUser.setVisibility(GONE);
            chatBtn.setVisibility(GONE);
            btmShadow.setVisibility(GONE);
        }

        if (fromChat) {
            moodChat.setVisibility(GONE);
            chatBtn.setVisibility(GONE);
        }

        JSONObject postParam = new JSONObject();
        try {
            // A failed put is only printed, and the request is still sent.
            postParam.put("id", myID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        progressBar.setVisibility(VISIBLE);

        // The app instance, not this activity, is passed as the request context.
        ApiRequests.callApi(App.getInstance(), URL_USERS, "UserProfileLoad", postParam, response -> {
            // The spinner is hidden before parsing, so it disappears even when the reply cannot be
            // parsed. In that case the profile container stays hidden.
            progressBar.setVisibility(GONE);
            try {
                Library.log("getSingleProfile", response);
                JSONObject res = new JSONObject(response);

                // getString, getBoolean and getInt throw when a key is missing, so one absent
                // field abandons the whole parse: loadData is not called and only a log line is
                // written.
                UserList myData = new UserList();
                myData.setUsername(res.getString("username"));
                myData.setAge(res.getString("age"));
                myData.setEmail(res.getString("email"));
                myData.setId(res.getString("id"));
                myData.setImage1(res.getString("image1"));
                myData.setImage2(res.getString("image2"));
                myData.setImage3(res.getString("image3"));
                myData.setImage4(res.getString("image4"));
                myData.setImage5(res.getString("image5"));
                myData.setImage6(res.getString("image6"));
                myData.setDistance(res.getString("distance"));
                myData.setGender(res.getString("gender"));
                myData.setBio(res.getString("bio"));
                myData.setLat(res.getString("lat"));
                myData.setLng(res.getString("lng"));

                myData.setJob(res.getString("job"));
                myData.setCompany(res.getString("company"));


                myData.setPersonality(res.getString("personality"));
                myData.setHeight(res.getString("height"));
                myData.setKids(res.getString("kids"));
                myData.setSexuality(res.getString("sexuality"));
                myData.setLooking(res.getString("looking"));
                myData.setSmoking(res.getString("smoking"));
                myData.setDrinking(res.getString("drinking"));
                myData.setCity(res.getString("city"));
                myData.setState(res.getString("state"));

                myData.setRelationship(res.getString("relationship"));
                myData.setSchool(res.getString("school"));
                myData.setMood(res.getString("mood"));
                myData.setLookingfor(res.getString("lookingfor"));
                myData.setStarsign(res.getString("starsign"));
                myData.setEducation(res.getString("education"));
                myData.setCommstyle(res.getString("commstyle"));
                myData.setLovestyle(res.getString("lovestyle"));
                myData.setDietary(res.getString("dietary"));
                myData.setGym(res.getString("gym"));
                myData.setPets(res.getString("pets"));

                // org.json coerces these types, so "true"/"false" strings and numeric strings are
                // also accepted for msgctrl, minage and maxage.
                myData.setMsgctrl(res.getBoolean("msgctrl"));
                myData.setMinage(res.getInt("minage"));
                myData.setMaxage(res.getInt("maxage"));
                myData.setGenderMeet(res.getString("genderMeet"));

                myData.setLangs(res.getString("languages"));
                myData.setPassions(res.getString("passions"));


                loadData(myData);

            } catch (JSONException e) {
                Library.log("getSingleProfilee", e.getMessage());
            }


        });
    }


    /**
     * Fills every section from the parsed user. Most sections are only switched to VISIBLE when
     * they have data, so in the other case their visibility is whatever the layout or an earlier
     * call left. Anything thrown while filling is rethrown at the end of the try, so the images
     * and click listeners below are then never set up.
     */
    public void loadData(UserList user) {

        try {
            userProfile.setVisibility(VISIBLE);
            // A visit is recorded only when the profile belongs to someone else and the viewer has
            // not enabled hide-me.
            if (!App.getInstance().getEmail().equals(user.getEmail())) {
                if (!App.getInstance().getHide_me()) {
                    Library.activityRec(UserProfileLoad.this, "visitor", user.getEmail());
                }
            }

            genderTxt.setText(Library.Capitalize(user.getGender()));
            username_txt.setText(Library.Capitalize(user.getUsername()));
            bottom_report_txt.setText(String.format(getString(R.string.report_name),
                    Library.Capitalize(user.getUsername())));
            bottom_age.setText(user.getAge());

            // The languages are shown only when Library.getListToString returns non-empty text.
            String finalString = Library.getListToString(user.getLangs());
            if (!finalString.isEmpty()) {
                langsLL.setVisibility(VISIBLE);
                langsTxt.setText(finalString);
            }


            // Job and company are merged by Libs.getJobComp, which is called twice: once for the
            // check and once for the text.
            if (!Libs.getJobComp(user.getJob(), user.getCompany()).isEmpty()) {
                job_layout.setVisibility(VISIBLE);
                jobTxt.setText(Libs.getJobComp(user.getJob(), user.getCompany()));
            }

            if (!user.getSchool().isEmpty()) {
                school_layout.setVisibility(VISIBLE);
                schoolTxt.setText(user.getSchool());
            }

            if (!user.getBio().isEmpty()) {
                findViewById(R.id.aboutLL).setVisibility(VISIBLE);
                // In multiline mode this deletes lines that are empty or hold only spaces and
                // tabs, keeping the other lines. For example, "Hi\n\n  \nthere" becomes
                // "Hi\nthere".
                String new_bio = user.getBio().replaceAll("(?m)^[ \t]*\r?\n", "");
                bottom_about_txt.setText(new_bio);
            }

            // Empty or "---" hides the distance row. Otherwise the value must be integer text:
            // below 1 shows the "less than" string, and "12" is formatted into the km string as
            // "12".
            if (user.getDistance().isEmpty() || user.getDistance().equals("---")) {
                locationLL.setVisibility(GONE);
            } else {
                locationLL.setVisibility(VISIBLE);
                if (Integer.parseInt(user.getDistance()) < 1) {
                    bottom_location_text.setText(getString(R.string.less_than_away));
                } else {
                    bottom_location_text.setText(String.format(getString(R.string.km_awayy), String.valueOf(Integer.parseInt(user.getDistance()))));
                }
            }
            if (user.getDistance().isEmpty()) {
                locationLL.setVisibility(GONE);
            }

            // State is appended only when present and different from the city. "Austin" and
            // "Texas" give "Austin, Texas", while "Singapore" and "Singapore" give just
            // "Singapore".
            if (!user.getCity().isEmpty()) {
                cityLL.setVisibility(VISIBLE);
                cityTxt.setText(user.getCity());
                if (!user.getState().isEmpty() && !user.getCity().equals(user.getState())) {
                    cityTxt.append(", ");
                    cityTxt.append(user.getState());
                }
            } else {
                cityLL.setVisibility(GONE);
            }

            // Each passion becomes a badge in flowLayout through QuickActions.LoadUserUI. Its flag
            // is true when the viewer's own passions contain the same string. If the viewer's list
            // is null, every badge gets false.
            ArrayList<String> passionsList = Library.StringToArrayList(user.getPassions());
            if (passionsList != null) {
                if (passionsList.size() > 0) {
                    findViewById(R.id.passionsLL).setVisibility(VISIBLE);
                }
                ArrayList<String> myPassionsList = Library.StringToArrayList(App.getInstance().getPassions());

                if (myPassionsList != null) {
                    for (int i = 0; i < passionsList.size(); i++) {
                        String myPassion = passionsList.get(i);
                        Boolean pexists = myPassionsList.contains(myPassion);
                        QuickActions.LoadUserUI(UserProfileLoad.this, flowLayout, myPassion, pexists);
                    }
                } else {
                    for (int i = 0; i < passionsList.size(); i++) {
                        String myPassion = passionsList.get(i);
                        QuickActions.LoadUserUI(UserProfileLoad.this, flowLayout, myPassion, false);
                    }
                }

            }

            // The order of the add calls below is the display order of the rows.
            dataList = new ArrayList<>();
            dataListLS = new ArrayList<>();

            if (!user.getStarsign().isEmpty()) {
                dataList.add(new Tags("starsign", user.getStarsign()));
            }

            if (!user.getEducation().isEmpty()) {
                dataList.add(new Tags("education", user.getEducation()));
            }

            if (!user.getCommstyle().isEmpty()) {
                dataList.add(new Tags("commstyle", user.getCommstyle()));
            }
            if (!user.getLovestyle().isEmpty()) {
                dataList.add(new Tags("lovestyle", user.getLovestyle()));
            }

            if (!user.getKids().isEmpty()) {
                dataList.add(new Tags("kids", user.getKids()));
            }

            // An empty list hides the whole basics block. Three or fewer rows hide the toggle,
            // because the collapsed view already shows them all.
            if (dataList.size() < 1) {
                basicsLL.setVisibility(GONE);
            }
            if (dataList.size() <= 3) {
                toggleBasics.setVisibility(GONE);
            }

            // Starts collapsed: with 5 tags, 3 rows are shown and the label reads "View all 5".
            updateAdapter(Math.min(dataList.size(), 3));
            viewAllBasics.setText("View all " + dataList.size());


            toggleBasics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleView();
                }
            });

            // The lifestyle block follows the same rules as basics: empty values are skipped, the
            // view collapses to three rows, and the toggle is hidden at three or fewer.
            if (!user.getPersonality().isEmpty()) {
                dataListLS.add(new Tags("personality", user.getPersonality()));
            }

            if (!user.getSmoking().isEmpty()) {
                dataListLS.add(new Tags("smoking", user.getSmoking()));
            }

            if (!user.getDrinking().isEmpty()) {
                dataListLS.add(new Tags("drinking", user.getDrinking()));
            }

            if (!user.getDietary().isEmpty()) {
                dataListLS.add(new Tags("dietary", user.getDietary()));
            }

            if (!user.getGym().isEmpty()) {
                dataListLS.add(new Tags("gym", user.getGym()));
            }

            if (!user.getPets().isEmpty()) {
                dataListLS.add(new Tags("pets", user.getPets()));
            }

            if (!user.getHeight().isEmpty()) {
                dataListLS.add(new Tags("height", user.getHeight()));
            }

            if (dataListLS.size() < 1) {
                personalLL.setVisibility(GONE);
            }
            if (dataListLS.size() <= 3) {
                toggleLifestyle.setVisibility(GONE);
            }

            updateAdapterLS(Math.min(dataListLS.size(), 3));
            viewAllLifestyle.setText("View all " + dataListLS.size());

            toggleLifestyle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleViewLS();
                }
            });

            // Only null hides this section. An empty string still goes through Library.lookingFor
            // and is shown.
            if (user.getLookingfor() == null) {
                lookingForLL.setVisibility(GONE);
            } else {
                emojiTxt.setText(Library.lookingFor(user.getLookingfor()));
                lookingDesc.setText(user.getLookingfor());
            }


            // For username "Ann" and mood "happy", moodTxt gets the Library.moods text, a space
            // and "happy", and nameMood reads "Ann's mood".
            if (user.getMood().isEmpty()) {
                moodLL.setVisibility(GONE);
                nameMood.setVisibility(GONE);
            } else {
                moodTxt.setText(Library.moods(user.getMood()));
                moodTxt.append(" ");
                moodTxt.append(user.getMood());
                nameMood.setText(user.getUsername());
                nameMood.append("'s mood");
            }
        } catch (Exception e) {
            // Wraps any exception, including a NumberFormatException from the distance, so the
            // activity fails here instead of continuing half built.
            throw new RuntimeException(e);
        }


        // imgsList holds plain URLs for the thumbnail strip. listImgs pairs each slot name with
        // its URL for the pager. Both skip empty slots and keep slot order, so only image1 and
        // image3 set give two entries, "image1" and "image3".
        imgsList = new ArrayList<>();
        if (!user.getImage1().isEmpty()) imgsList.add(user.getImage1());
        if (!user.getImage2().isEmpty()) imgsList.add(user.getImage2());
        if (!user.getImage3().isEmpty()) imgsList.add(user.getImage3());
        if (!user.getImage4().isEmpty()) imgsList.add(user.getImage4());
        if (!user.getImage5().isEmpty()) imgsList.add(user.getImage5());
        if (!user.getImage6().isEmpty()) imgsList.add(user.getImage6());

        listImgs = new ArrayList<>();
        if (!user.getImage1().isEmpty())
            listImgs.add(new ImgList("image1", user.getImage1()));
        if (!user.getImage2().isEmpty())
            listImgs.add(new ImgList("image2", user.getImage2()));
        if (!user.getImage3().isEmpty())
            listImgs.add(new ImgList("image3", user.getImage3()));
        if (!user.getImage4().isEmpty())
            listImgs.add(new ImgList("image4", user.getImage4()));
        if (!user.getImage5().isEmpty())
            listImgs.add(new ImgList("image5", user.getImage5()));
        if (!user.getImage6().isEmpty())
            listImgs.add(new ImgList("image6", user.getImage6()));

        // The chat avatar always uses image1. The launcher icon is shown when that load fails.
        Glide.with(getApplicationContext()).load(user.getImage1())
                .error(R.mipmap.ic_launcher_round).into(chatImg);

        // Chats are archived when the viewer falls outside the user's gender/age message filter
        if (user.getMsgctrl()) {
            // genderMeet must equal the viewer's gender exactly, and the viewer's age string is
            // parsed as an int. With a range of 25 to 35, a viewer aged 40 gets archiveChats true
            // and a viewer aged 30 with a matching gender gets false.
            if (!user.getGenderMeet().equals(App.getInstance().getGender()) ||
                    (Integer.parseInt(App.getInstance().getAge()) < user.getMinage()) ||
                    (Integer.parseInt(App.getInstance().getAge()) > user.getMaxage())) {
                archiveChats = true;
            } else {
                archiveChats = false;
            }
        }

        // archiveChats is read when the button is tapped, not when the listener is created, so it
        // uses the value computed above.
        chatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserProfileLoad.this, ChatActivity.class);
                intent.putExtra("herName", user.getUsername());
                intent.putExtra("herEmail", user.getEmail());
                intent.putExtra("herID", user.getId());
                intent.putExtra("herImage", user.getImage1());
                intent.putExtra("archivechat", archiveChats);
                startActivity(intent);
            }
        });

        // The current label decides the action. The remove text records "unfavorite"; otherwise
        // "favorite" is recorded and a "mefavorite" broadcast is sent. Hiding favsLL afterwards
        // blocks a second tap, and the shared Constant.reloadActs flag is set for other screens to
        // read.
        addFavs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addFavs.getText().toString().equals(getString(R.string.remove_from_favorites))) {
                    Library.activityRec(UserProfileLoad.this, "unfavorite", user.getEmail());
                } else {
                    Library.activityRec(UserProfileLoad.this, "favorite", user.getEmail());
                    sendBroadCast("mefavorite", user.getUsername(), user.getImage1());
                }
                favsLL.setVisibility(GONE);
                Constant.reloadActs = true;

            }
        });

        // Opens the same chat as chatBtn, with identical extras.
        moodChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserProfileLoad.this, ChatActivity.class);
                intent.putExtra("herName", user.getUsername());
                intent.putExtra("herEmail", user.getEmail());
                intent.putExtra("herID", user.getId());
                intent.putExtra("herImage", user.getImage1());
                intent.putExtra("archivechat", archiveChats);
                startActivity(intent);
            }
        });

        bottom_report_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fromChats is false because the report is opened from the profile, not from a
                // conversation.
                Intent intent = new Intent(UserProfileLoad.this, ReportReason.class);
                intent.putExtra("email", user.getEmail());
                intent.putExtra("username", user.getUsername());
                intent.putExtra("id", user.getId());
                intent.putExtra("fromChats", false);
                startActivity(intent);
            }
        });


        // The indicator is attached after the adapter is set, because it reads its page count from
        // the pager.
        mViewPagerAdapter = new OnlineImagesAdapter(UserProfileLoad.this, listImgs);
        image_slider_pager.setAdapter(mViewPagerAdapter);
        indicator.setViewPager(image_slider_pager);

        matchesRecycler.setItemAnimator(new DefaultItemAnimator());
        matchesRecycler.setLayoutManager(new LinearLayoutManager(UserProfileLoad.this, RecyclerView.HORIZONTAL, false));
        matchesAdapter = new ImagesAdapter(UserProfileLoad.this, imgsList);
        matchesRecycler.setAdapter(matchesAdapter);


        WindowManager windowmanager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = windowmanager.getDefaultDisplay().getWidth();

        // Each indicator segment gets an equal share of the width: 1080 px with 4 images gives 270
        // px. The guard keeps a zero image count from producing an infinite width.
        int imgSize = listImgs.size();
        float size = width / ((float) imgSize);
        if ((width > 0) && (imgSize > 0)) {
            indicator.setLineWidth(size);
        }

        // With zero or one image there is nothing to page through, so the indicator is hidden.
        if (imgSize < 2) {
            indicator.setVisibility(GONE);
        }

        // The left and right tap zones step the pager by one page. ViewPager clamps out-of-range
        // indexes, so tapping past the first or last image stays put.
        lyLeftSwipe.setOnClickListener(v -> image_slider_pager.setCurrentItem(image_slider_pager.getCurrentItem() - 1));
        lyRightSwipe.setOnClickListener(v -> image_slider_pager.setCurrentItem(image_slider_pager.getCurrentItem() + 1));
        move_downbtn.setOnClickListener(v -> finish());

        // Plays a one-time 800 ms bounce-in on the close button, which finishes the activity when
        // tapped.
        YoYo.with(Techniques.BounceInDown)
                .duration(800)
                .playOn(move_downbtn);


        // The favorites request is skipped for one's own profile, where favsLL was already hidden.
        if (!ownProfile) {
            CheckFavs(user.getEmail());
        }
    }

    /**
     * Sends an implicit broadcast with the "UpdateLikes" action. It carries the activity type,
     * image, username, the current time from Library.currentTime and the given type, so any
     * receiver registered for that action can show the event.
     */
    public void sendBroadCast(String type, String username, String image) {
        sendBroadcast(new Intent("UpdateLikes")
                .putExtra("activity", "activitys")
                .putExtra("img", image)
                .putExtra("username", username)
                .putExtra("timest", Library.currentTime())
                .putExtra("actype", type));
    }

    /**
     * Flips the basics state and rebuilds the adapter with either every row or at most three. With
     * 5 tags, expanding shows 5 rows, "View less" and an up chevron; collapsing returns to 3 rows,
     * "View all 5" and a down chevron.
     */
    private void toggleView() {
        showAllItems = !showAllItems;
        if (showAllItems) {
            updateAdapter(dataList.size());
            viewAllBasics.setText("View less");
            Drawable img = AppCompatResources.getDrawable(UserProfileLoad.this, R.drawable.ic_chevron_up);
            viewAllImg.setImageDrawable(img);
        } else {
            updateAdapter(Math.min(dataList.size(), 3));
            viewAllBasics.setText("View all " + dataList.size());
            Drawable img = AppCompatResources.getDrawable(UserProfileLoad.this, R.drawable.ic_chevron_down);
            viewAllImg.setImageDrawable(img);
        }

    }

    /**
     * Installs a fresh layout manager and anonymous adapter on each call instead of notifying an
     * existing one. The fixed itemCount it captures must not exceed dataList.size(), since rows
     * are read by position.
     */
    private void updateAdapter(int itemCount) {
        basicsRec.setLayoutManager(new LinearLayoutManager(this));
        basicsRec.setAdapter(new RecyclerView.Adapter<CustomViewHolder>() {
            @NonNull
            @Override
            public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new CustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tags, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
                // The last visible row hides its divider line, so the collapsed and expanded lists
                // both end without a trailing line.
                if (position == getItemCount() - 1) {
                    holder.viewLine.setVisibility(GONE);
                }
                holder.bindData(dataList.get(position));
            }

            @Override
            public int getItemCount() {
                return itemCount;
            }
        });
    }

    /**
     * Lifestyle counterpart of toggleView, driven by showAllItemsLS and dataListLS with the same
     * three-row cap.
     */
    private void toggleViewLS() {
        showAllItemsLS = !showAllItemsLS;
        if (showAllItemsLS) {
            updateAdapterLS(dataListLS.size());
            viewAllLifestyle.setText("View less");
            Drawable img = AppCompatResources.getDrawable(UserProfileLoad.this, R.drawable.ic_chevron_up);
            viewAllImgLS.setImageDrawable(img);
        } else {
            updateAdapterLS(Math.min(dataListLS.size(), 3));
            viewAllLifestyle.setText("View all " + dataListLS.size());
            Drawable img = AppCompatResources.getDrawable(UserProfileLoad.this, R.drawable.ic_chevron_down);
            viewAllImgLS.setImageDrawable(img);
        }

    }

    /**
     * Same rebuild as updateAdapter, but for lifestyleRec and dataListLS; itemCount must stay
     * within dataListLS.size().
     */
    private void updateAdapterLS(int itemCount) {
        lifestyleRec.setLayoutManager(new LinearLayoutManager(this));
        lifestyleRec.setAdapter(new RecyclerView.Adapter<CustomViewHolder>() {
            @NonNull
            @Override
            public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new CustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tags, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
                if (position == getItemCount() - 1) {
                    holder.viewLine.setVisibility(GONE);
                }
                holder.bindData(dataListLS.get(position));
            }

            @Override
            public int getItemCount() {
                return itemCount;
            }
        });

    }

    /**
     * Holds the views of one item_tags row, used by both the basics and lifestyle adapters.
     */
    private class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView itemTag, itemTitle;
        ImageView itemImg;

        /**
         * Divider under the row. onBindViewHolder hides it for the last visible position.
         */
        View viewLine;

        public CustomViewHolder(View itemView) {
            super(itemView);
            itemTag = itemView.findViewById(R.id.itemTag);
            itemTitle = itemView.findViewById(R.id.itemTitle);
            itemImg = itemView.findViewById(R.id.itemImg);

            viewLine = itemView.findViewById(R.id.viewLine);

        }

        /**
         * Filling the row is left to Library.itemsTags, which receives the tag type and value
         * along with the title, tag and icon views.
         */
        public void bindData(Tags model) {
            Library.itemsTags(UserProfileLoad.this, model.getType(), model.getName(), itemTitle, itemTag, itemImg);
        }
    }
}
