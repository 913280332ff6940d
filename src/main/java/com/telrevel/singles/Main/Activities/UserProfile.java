/*
 * Shows another member's full profile, taken from a StreamList in the launching intent, and lets
 * the viewer act on it. onCreate reads the profile, binds views through initlayouts and fills each
 * section, hiding those whose data is empty. It wires buttons that open the chat, report and
 * premium screens, or that call the server to block, favorite, like or send a first message.
 * Server calls go through ApiRequests.callApi with an action name and a JSON body, and their
 * callbacks update the views. Methods share the profile object, the archive flag sent with chats,
 * the two tag lists with their expanded flags, and the timer and handler behind the chat-icon
 * animation, which onDestroy stops.
 */
package com.telrevel.singles.Main.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Adapters.ImagesAdapter;
import com.telrevel.singles.Main.Adapters.OnlineImagesAdapter;
import com.telrevel.singles.Main.Billing.InAppPremium;
import com.telrevel.singles.Main.Fragments.ChatsListFragment;
import com.telrevel.singles.Main.Fragments.Encounters;
import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.DialogUtils;
import com.telrevel.singles.Main.Helpers.FlowLayout;
import com.telrevel.singles.Main.Helpers.KeyboardUtils;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Helpers.QuickActions;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Helpers.TypeWriterTxt.TypeWriterView;
import com.telrevel.singles.Main.Models.ImgList;
import com.telrevel.singles.Main.Models.Message;
import com.telrevel.singles.Main.Models.SChatsModel;
import com.telrevel.singles.Main.Models.StreamList;
import com.telrevel.singles.Main.Models.Tags;
import com.telrevel.singles.Main.Modules.circularimageview.CircleImageView;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Report.ReportReason;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.R;
import com.viewpagerindicator.LinePageIndicator;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile extends AppCompatActivity {

    /**
     * Profile being viewed, read from the "dataAll" extra; nearly every method and listener reads
     * it, so it must be set before initlayouts runs.
     */
    private StreamList obj;
    private TextView bottom_about_txt, cityTxt, langsTxt, emojiTxt, moodTxt, nameMood, genderTxt,
            companyTxt, schoolTxt, bottom_location_text, lookingDesc, jobTxt, bottom_age,
            username_txt, bottom_report_txt, bottom_block_txt, addFavs, sendTxtBtn;
    private TypeWriterView randMsgTxt;
    CardView chatBtn, inputCardMsgs;
    RelativeLayout btmRL, rootViewUP;
    LinearLayout locationLL, cityLL, langsLL, lyLeftSwipe, lyRightSwipe, blockUser, reportUser, job_layout,
            company_layout, school_layout, lookingForLL, moodLL, favsLL, basicsLL, personalLL, sendMsgLL;
    EditText editMessage;
    String message;
    RecyclerView basicsRec, lifestyleRec, matchesRecycler;
    private TextView viewAllBasics, viewAllLifestyle, sendMsgTV;
    private LinearLayout toggleBasics, toggleLifestyle;
    private boolean showAllItems = false, showAllItemsLS = false;
    private ImageView viewAllImg, viewAllImgLS, moodChat;
    Bundle extras;
    /**
     * position is the index passed in by the caller; it is forwarded to ChatActivity and used to
     * remove the card from Encounters after a block. width is the display width in pixels and
     * sizes the page indicator.
     */
    private int position, width;
    /**
     * Set to this activity inside initlayouts; setSwipes and chatAnimate depend on it, so they
     * only work after initlayouts has run.
     */
    Context context;
    /**
     * Plain image URLs in slot order, used by the horizontal thumbnail list; listImgs holds the
     * same images tagged with their slot key for the pager.
     */
    ArrayList<String> imgsList;
    ArrayList<ImgList> listImgs;
    OnlineImagesAdapter mViewPagerAdapter;
    private ImagesAdapter matchesAdapter;
    ViewPager image_slider_pager;
    FlowLayout flowLayout;
    private CircleImageView chatImg;
    private InputMethodManager inputManager;
    private SharedPreference preference;
    private FloatingActionButton fabLike;
    private ProgressBar progressSend, progressMsgSend;
    private LinePageIndicator indicator;
    /**
     * Kept as the text "true" or "false" because it is passed as a string extra to ChatActivity,
     * and send parses it back to a boolean for the server.
     */
    private String archiveChats = "false";
    /**
     * Tag rows for the "basics" (up to five) and "lifestyle" (up to seven) sections; each adapter
     * shows either the first three or all of them, depending on showAllItems or showAllItemsLS.
     */
    private List<Tags> dataList, dataListLS;
    private ImageButton move_downbtn;
    /**
     * Both are created in chatAnimate and stay null if the intent had no extras, which is why
     * onDestroy checks them before use.
     */
    private CountDownTimer swipesTimer;
    private Handler chatHandler;

    /**
     * Stops the typewriter prompt so it does not keep animating while the screen is not visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        randMsgTxt.removeAnimation();
    }

    /**
     * Cancels the repeating chat-icon timer and drops every pending runnable on the shared
     * handler, so no animation step reaches views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (swipesTimer != null) {
            swipesTimer.cancel();
        }
        if (chatHandler != null) {
            chatHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks it in the
        // recent-apps view, which keeps the member's photos from being captured.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.fragment_user_profiled);

        preference = new SharedPreference(this);

        // All setup happens inside this check; without extras the screen stays an empty layout and
        // no listeners, timer or handler are created.
        extras = getIntent().getExtras();
        if (extras != null) {
            obj = (StreamList) getIntent().getParcelableExtra("dataAll");
            position = (Integer) extras.getSerializable("position");

            // Has to run after obj and preference are set, because it reads obj's id against the
            // stored block list and sets the context field used later.
            initlayouts();

            try {
                // A visit is recorded only when the profile is not the viewer's own and the viewer
                // has not turned on their own hide option.
                if (!App.getInstance().getEmail().equals(obj.getEmail()) && !App.getInstance().getHide_me()) {
                    Library.activityRec(UserProfile.this, "visitor", obj.getEmail());
                }
                genderTxt.setText(Library.Capitalize(obj.getGender()));
                username_txt.setText(Library.Capitalize(obj.getUsername()));
                bottom_report_txt.setText(String.format(getString(R.string.report_name), Library.Capitalize(obj.getUsername())));
                bottom_block_txt.setText(String.format(getString(R.string.block_name), Library.Capitalize(obj.getUsername())));
                bottom_age.setText(obj.getAge());

                // Each optional row below starts hidden in the layout and is shown only when its
                // value is non-empty.
                String allLangs = Library.getListToString(obj.getLangs());
                if (!allLangs.isEmpty()) {
                    langsLL.setVisibility(View.VISIBLE);
                    langsTxt.setText(allLangs);
                }
                String jComp = Libs.getJobComp(obj.getJob(), obj.getCompany());
                if (!jComp.isEmpty()) {
                    job_layout.setVisibility(View.VISIBLE);
                    jobTxt.setText(Libs.getJobComp(obj.getJob(), obj.getCompany()));
                }
                if (!obj.getSchool().isEmpty()) {
                    school_layout.setVisibility(View.VISIBLE);
                    schoolTxt.setText(obj.getSchool());
                }
                if (!obj.getBio().isEmpty()) {
                    findViewById(R.id.aboutLL).setVisibility(View.VISIBLE);
                    // Removes blank or whitespace-only lines, e.g. "Hi\n\n  \nthere" becomes
                    // "Hi\nthere", so the bio shows no empty gaps.
                    String trimmedw = obj.getBio().replaceAll("(?m)^[ \t]*\r?\n", "");
                    bottom_about_txt.setText(trimmedw);
                }
                // "---" and empty mean no known distance. Otherwise the value is parsed as a whole
                // number of kilometres: "0" shows the "less than" text, while "12" fills 12 into
                // the km text. A value that is not an integer ends in a RuntimeException.
                if (obj.getDistance().equals("---") || obj.getDistance().isEmpty()) {
                    locationLL.setVisibility(View.GONE);
                } else {
                    locationLL.setVisibility(View.VISIBLE);
                    try {
                        if (Integer.parseInt(obj.getDistance()) < 1) {
                            bottom_location_text.setText(getString(R.string.less_than_away));
                        } else {
                            bottom_location_text.setText(String.format(getString(R.string.km_awayy), String.valueOf(Integer.parseInt(obj.getDistance()))));
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                if (obj.getDistance().isEmpty()) {
                    locationLL.setVisibility(View.GONE);
                }
                if (!obj.getCity().isEmpty()) {
                    cityLL.setVisibility(View.VISIBLE);
                    cityTxt.setText(obj.getCity());
                    // The state is appended only when it differs from the city, so "Paris, Paris"
                    // style repeats are avoided.
                    if (!obj.getState().isEmpty() && !obj.getCity().equals(obj.getState())) {
                        cityTxt.append(", ");
                        cityTxt.append(obj.getState());
                    }
                } else {
                    cityLL.setVisibility(View.GONE);
                }
                dataList = new ArrayList<>();
                dataListLS = new ArrayList<>();
                // Basics rows are added in a fixed order (star sign, education, communication
                // style, love style, kids), and that order decides which three show while
                // collapsed.
                if (!obj.getStarsign().isEmpty()) {
                    dataList.add(new Tags("starsign", obj.getStarsign()));
                }
                if (!obj.getEducation().isEmpty()) {
                    dataList.add(new Tags("education", obj.getEducation()));
                }
                if (!obj.getCommstyle().isEmpty()) {
                    dataList.add(new Tags("commstyle", obj.getCommstyle()));
                }
                if (!obj.getLovestyle().isEmpty()) {
                    dataList.add(new Tags("lovestyle", obj.getLovestyle()));
                }
                if (!obj.getKids().isEmpty()) {
                    dataList.add(new Tags("kids", obj.getKids()));
                }

                // With no rows the whole section is hidden; with three or fewer there is nothing
                // more to reveal, so the toggle is hidden. For example, five rows show three at
                // first, labelled "View all 5".
                if (dataList.size() < 1) {
                    basicsLL.setVisibility(View.GONE);
                }
                if (dataList.size() <=  3) {
                    toggleBasics.setVisibility(View.GONE);
                }
                updateAdapter(Math.min(dataList.size(), 3));
                viewAllBasics.setText("View all " + dataList.size());

                toggleBasics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleView();
                    }
                });

                // Lifestyle rows follow the same pattern as basics: fixed order, section hidden
                // when empty, toggle shown only for more than three rows.
                if (!obj.getPersonality().isEmpty()) {
                    dataListLS.add(new Tags("personality", obj.getPersonality()));
                }
                if (!obj.getSmoking().isEmpty()) {
                    dataListLS.add(new Tags("smoking", obj.getSmoking()));
                }
                if (!obj.getDrinking().isEmpty()) {
                    dataListLS.add(new Tags("drinking", obj.getDrinking()));
                }
                if (!obj.getDietary().isEmpty()) {
                    dataListLS.add(new Tags("dietary", obj.getDietary()));
                }
                if (!obj.getGym().isEmpty()) {
                    dataListLS.add(new Tags("gym", obj.getGym()));
                }
                if (!obj.getPets().isEmpty()) {
                    dataListLS.add(new Tags("pets", obj.getPets()));
                }
                if (!obj.getHeight().isEmpty()) {
                    dataListLS.add(new Tags("height", obj.getHeight()));
                }
                if (dataListLS.size() < 1) {
                    personalLL.setVisibility(View.GONE);
                }
                if (dataListLS.size() <=  3) {
                    toggleLifestyle.setVisibility(View.GONE);
                }
                updateAdapterLS(Math.min(dataListLS.size(), 3));
                viewAllLifestyle.setText("View all " + dataListLS.size());
                toggleLifestyle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleViewLS();
                    }
                });

                // Unlike the other fields this one is tested for null, not emptiness; the emoji
                // comes from Library.lookingFor and the raw text goes beneath it.
                if (obj.getLookingfor() == null) {
                    lookingForLL.setVisibility(View.GONE);
                } else {
                    emojiTxt.setText(Library.lookingFor(obj.getLookingfor()));
                    lookingDesc.setText(obj.getLookingfor());
                }

                if (obj.getMood().isEmpty()) {
                    moodLL.setVisibility(View.GONE);
                    nameMood.setVisibility(View.GONE);
                } else {
                    // Builds "<mood emoji> <mood>" in one view and "<Name>'s mood" as its heading.
                    moodTxt.setText(Library.moods(obj.getMood()));
                    moodTxt.append(" ");
                    moodTxt.append(obj.getMood());
                    nameMood.setText(Library.Capitalize(obj.getUsername()));
                    nameMood.append("'s mood");
                }

            } catch (Exception e) {
                // Any failure while filling the sections is rethrown unchecked, so the activity
                // does not continue with a half-filled profile.
                throw new RuntimeException(e);
            }

            listImgs = new ArrayList<>();

            // Only non-empty slots are kept, so the pager and thumbnail lists have no gaps; e.g.
            // images in slots 1, 2 and 4 give three pages keyed image1, image2, image4.
            if (!obj.getImage1().isEmpty()) {
                listImgs.add(new ImgList("image1", obj.getImage1()));
            }
            if (!obj.getImage2().isEmpty()) {
                listImgs.add(new ImgList("image2", obj.getImage2()));
            }
            if (!obj.getImage3().isEmpty()) {
                listImgs.add(new ImgList("image3", obj.getImage3()));
            }
            if (!obj.getImage4().isEmpty()) {
                listImgs.add(new ImgList("image4", obj.getImage4()));
            }
            if (!obj.getImage5().isEmpty()) {
                listImgs.add(new ImgList("image5", obj.getImage5()));
            }
            if (!obj.getImage6().isEmpty()) {
                listImgs.add(new ImgList("image6", obj.getImage6()));
            }

            imgsList = new ArrayList<>();
            if (!obj.getImage1().isEmpty()) {
                imgsList.add(obj.getImage1());
            }
            if (!obj.getImage2().isEmpty()) {
                imgsList.add(obj.getImage2());
            }
            if (!obj.getImage3().isEmpty()) {
                imgsList.add(obj.getImage3());
            }
            if (!obj.getImage4().isEmpty()) {
                imgsList.add(obj.getImage4());
            }
            if (!obj.getImage5().isEmpty()) {
                imgsList.add(obj.getImage5());
            }
            if (!obj.getImage6().isEmpty()) {
                imgsList.add(obj.getImage6());
            }

            // The round chat avatar uses the first image and falls back to the launcher icon if
            // loading fails.
            Glide.with(getApplicationContext())
                    .load(obj.getImage1())
                    .error(R.mipmap.ic_launcher_round)
                    .into(chatImg);

            // The email goes into Constant.fabLiked so CheckFavs hides the like button on later
            // visits even before the server reports the like; the button is hidden right away,
            // then the like is stored and recorded by setSwipes.
            fabLike.setOnClickListener(view -> {
                Constant.fabLiked.add(obj.getEmail());
                fabLike.setVisibility(View.GONE);
                animateFab(fabLike);
                setSwipes();
            });

            // When the profile restricts messages, chats from users outside its gender/age preferences are archived
            if (obj.getMsgctrl()) {
                if (obj.getGenderMeet().equals(App.getInstance().getGender()) &&
                        Integer.parseInt(App.getInstance().getAge()) >= obj.getMinage() &&
                        Integer.parseInt(App.getInstance().getAge()) <= obj.getMaxage()) {
                    archiveChats = "false";
                } else {
                    archiveChats = "true";
                }
            }

            // Opens the chat with this member, passing their identity, first image, list position
            // and the archive flag worked out above.
            chatBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent myIntent = new Intent(UserProfile.this, ChatActivity.class);
                    myIntent.putExtra("herName", obj.getUsername());
                    myIntent.putExtra("herEmail", obj.getEmail());
                    myIntent.putExtra("herID", obj.getId());
                    myIntent.putExtra("herImage", obj.getImage1());
                    myIntent.putExtra("position", position);
                    myIntent.putExtra("archivechat", archiveChats);
                    startActivity(myIntent);
                }
            });

            addFavs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current label is used as the favorite state: when it reads "remove", the
                    // tap unfavorites, and otherwise it favorites and sends two in-app broadcasts.
                    // The row is then hidden, and Constant.reloadActs is set, so that other
                    // screens know to refresh their activity lists.
                    String fav = addFavs.getText().toString();
                    if (fav.equals(getString(R.string.remove_from_favorites))) {
                        Library.activityRec(UserProfile.this, "unfavorite", obj.getEmail());
                    } else {
                        Library.activityRec(UserProfile.this, "favorite", obj.getEmail());
                        sendBroadCast("mefavorite");
                        sendBroadcast(new Intent("UpdateLikes").putExtra("activity", "deleteChats")
                                .putExtra("email", obj.getEmail())
                                .setPackage(getPackageName()));
                    }
                    favsLL.setVisibility(View.GONE);
                    Constant.reloadActs = true;
                }
            });

            // Same chat launch as chatBtn, except no list position is passed.
            moodChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent(UserProfile.this, ChatActivity.class);
                    myIntent.putExtra("herName", obj.getUsername());
                    myIntent.putExtra("herEmail", obj.getEmail());
                    myIntent.putExtra("herID", obj.getId());
                    myIntent.putExtra("herImage", obj.getImage1());
                    myIntent.putExtra("archivechat", archiveChats);
                    startActivity(myIntent);
                }
            });
            blockUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogBlockCancel();
                }
            });

            reportUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent myIntent = new Intent(UserProfile.this, ReportReason.class);
                    myIntent.putExtra("email", obj.getEmail());
                    myIntent.putExtra("username", obj.getUsername());
                    myIntent.putExtra("id", obj.getId());
                    myIntent.putExtra("fromChats", false);
                    startActivity(myIntent);
                }
            });

            // The pager gets the keyed image list and the indicator is tied to it, so the
            // indicator has one segment per page.
            mViewPagerAdapter = new OnlineImagesAdapter(this, listImgs);
            image_slider_pager.setAdapter(mViewPagerAdapter);

            indicator.setViewPager(image_slider_pager);

            matchesRecycler.setItemAnimator(new DefaultItemAnimator());
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(UserProfile.this, LinearLayoutManager.HORIZONTAL, false);
            matchesRecycler.setLayoutManager(mLayoutManager);

            matchesAdapter = new ImagesAdapter(this, imgsList);
            matchesRecycler.setAdapter(matchesAdapter);

            // Each indicator segment spans an equal share of the screen width; e.g. 1080 px over 4
            // images gives 270 px. With no images the float division gives Infinity, which the
            // check keeps from being applied.
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            width = display.getWidth();
            float indicatorWidth = (float) width / listImgs.size();
            if (width > 0 && listImgs.size() > 0) {
                indicator.setLineWidth(indicatorWidth);
            }

            // A single image needs no page indicator.
            if (listImgs.size() < 2) {
                indicator.setVisibility(View.GONE);
            }

            // ViewPager clamps the index, so tapping left on the first image or right on the last
            // one stays on that page.
            lyLeftSwipe.setOnClickListener(view -> {
                image_slider_pager.setCurrentItem(image_slider_pager.getCurrentItem() - 1);
            });
            lyRightSwipe.setOnClickListener(view -> {
                image_slider_pager.setCurrentItem(image_slider_pager.getCurrentItem() + 1);
            });

            move_downbtn.setOnClickListener(view -> {
                finish();
            });

            YoYo.with(Techniques.BounceInDown)
                    .duration(800)
                    .playOn(move_downbtn);

            CheckFavs(obj.getEmail());

            CheckPassions();

            // The bottom action bar is hidden while the soft keyboard is up and shown again when
            // it closes.
            KeyboardUtils.setKeyboardVisibilityListener(rootViewUP, new KeyboardUtils.KeyboardVisibilityListener() {
                @Override
                public void onKeyboardVisibilityChanged(boolean keyboardShown) {
                    if (keyboardShown) {
                        btmRL.setVisibility(View.GONE);
                    } else {
                        btmRL.setVisibility(View.VISIBLE);
                    }
                }
            });

            sendMsgTV.setText(String.format(getString(R.string.send_s_msg), Library.Capitalize(obj.getUsername())));

            displayRandomPersuasivePrompt();

            // chatAnimate uses the context set in initlayouts, which has already run by this
            // point.
            chatAnimate();
            editMessage = findViewById(R.id.messageBox);
            sendTxtBtn = findViewById(R.id.sendTxtBtn);
            progressMsgSend = findViewById(R.id.progressMsgSend);

            editMessage.addTextChangedListener(contentWatcher);

            // Only premium or free users get a focusable field that can take typed text; for
            // everyone else a tap does not focus it and instead reaches the click listener below.
            if (App.getInstance().getPremium() || App.getInstance().getIsFree()) {
                editMessage.setFocusable(true);
                editMessage.setFocusableInTouchMode(true);
            } else {
                editMessage.setFocusable(false);
                editMessage.setFocusableInTouchMode(false);
            }

            editMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any viewer who is not premium is sent to the purchase screen on tap,
                    // including free users whose field is focusable.
                    if (!App.getInstance().getPremium()) {
                        Library.openActivity(UserProfile.this, InAppPremium.class);
                    }
                }
            });

            sendTxtBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send();
                }
            });
        }
    }

    /**
     * Sends an "UpdateLikes" broadcast describing this activity (the member's image and name, the
     * time and actType). setPackage limits delivery to receivers inside this app.
     */
    public void sendBroadCast(String actType) {
        sendBroadcast(new Intent("UpdateLikes").putExtra("activity", "activitys")
                .putExtra("img", obj.getImage1())
                .putExtra("username", obj.getUsername())
                .putExtra("timest", Library.currentTime())
                .putExtra("actype", actType)
                .setPackage(getPackageName()));
    }

    /**
     * Enables the send button and switches it to the active color only when the text has something
     * other than whitespace; clearing the field after a send turns it back off.
     */
    private TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().isEmpty()) {
                sendTxtBtn.setEnabled(false);
                sendTxtBtn.setTextColor(ContextCompat.getColor(UserProfile.this, R.color.grey_40));
            } else {
                sendTxtBtn.setEnabled(true);
                sendTxtBtn.setTextColor(ContextCompat.getColor(UserProfile.this, R.color.checked_txt));
            }
        }
    };

    /**
     * Sends a first message straight from the profile. Blank lines are removed, and an empty
     * result sends nothing. The chat list is updated locally, the message is posted to the server
     * as "sendMessage", and the input is cleared at once without waiting for the reply.
     */
    public void send() {
        message = editMessage.getText().toString().replaceAll("(?m)^[ \t]*\r?\n", "");
        if (!message.isEmpty()) {
            // The client-side id is the current time in milliseconds, a dash and a random number
            // from 0 to 999, e.g. "<millis>-417", which makes two sends in the same millisecond
            // unlikely to clash.
            String messageId = System.currentTimeMillis() + "-" + ((int) (Math.random() * (1000)));
            Message chat = new Message("", "text", message, App.getInstance().getId(), "0", "0",
                    obj.getId(), Library.currentTime(), false);
            // Updates the row for this member in the static chat list so it shows the new message
            // as the latest, sent by the viewer. Any exception from this step is caught and
            // ignored, so the message is still sent.
            try {
                SChatsModel schatsModel = new SChatsModel();
                schatsModel.setEmail(obj.getEmail());
                schatsModel.setId(obj.getId());
                schatsModel.setPhoto(obj.getImage1());
                schatsModel.setUsername(obj.getUsername());
                schatsModel.setMsg(message);
                schatsModel.setSeen(true);
                schatsModel.setType("text");
                schatsModel.setLastsender(App.getInstance().getId());
                int position = ChatsListFragment.ma.findPositionByEmail(obj.getEmail());
                ChatsListFragment.ma.NewChat(position, message, schatsModel, false);
            } catch (Exception e) {
            }

            JSONObject proO = new JSONObject();
            try {
                proO.put("content", chat.content);
                proO.put("messageId", messageId);
                proO.put("date", String.valueOf(chat.date));
                proO.put("kind", chat.kind);
                proO.put("receiver", chat.receiver);
                proO.put("sender", chat.sender);
                proO.put("image1", App.getInstance().getImage1());
                proO.put("username", App.getInstance().getUsername());
                proO.put("email", App.getInstance().getEmail());
                // The string flag is turned into a JSON boolean here; the sender's own image, name
                // and email go along with it.
                proO.put("archivechat", Boolean.parseBoolean(archiveChats));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            ApiRequests.callApi(UserProfile.this, Apis.API_URL, "sendMessage", proO, response -> {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    progressMsgSend.setVisibility(View.GONE);
                    sendTxtBtn.setVisibility(View.VISIBLE);
                    // A toast confirms success only when the reply contains a msgID; any other
                    // valid JSON reply simply restores the send button.
                    if (jsonObject.has("msgID")) {
                        Toasty.success(UserProfile.this, "Message Sent").show();
                    }
                } catch (JSONException e) {
                    progressSend.setVisibility(View.GONE);
                    sendTxtBtn.setVisibility(View.VISIBLE);
                }
            });
            editMessage.setText("");
        }
    }

    /**
     * The field is cleared first so the typewriter animates a random prompt from empty text.
     */
    private void displayRandomPersuasivePrompt() {
        randMsgTxt.setText("");
        startTypingAnimation(Library.randomMsgs());
    }

    private void startTypingAnimation(String text) {
        randMsgTxt.setDelay(20);
        randMsgTxt.setWithMusic(false);
        randMsgTxt.animateText(text);
    }

    /**
     * Flips between showing every basics row and only the first three. Each state sets its own
     * label and chevron, e.g. five rows toggle between "View less" and "View all 5".
     */
    private void toggleView() {
        showAllItems = !showAllItems;
        if (showAllItems) {
            updateAdapter(dataList.size());
            viewAllBasics.setText("View less");
            Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.ic_chevron_up);
            viewAllImg.setImageDrawable(drawable);
        } else {
            updateAdapter(Math.min(dataList.size(), 3));
            viewAllBasics.setText("View all " + dataList.size());
            Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.ic_chevron_down);
            viewAllImg.setImageDrawable(drawable);
        }
    }

    /**
     * A new adapter is built on every call with a fixed row count, so expanding or collapsing is
     * done by swapping adapters, not by notifying changes. itemCount must not exceed dataList's
     * size, or binding reads past the end of the list.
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
                // The last visible row has its divider hidden, so the list ends without a trailing
                // line.
                if (position == getItemCount() - 1) {
                    holder.viewLine.setVisibility(View.GONE);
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
     * Lifestyle counterpart of toggleView, with its own flag, label and chevron.
     */
    private void toggleViewLS() {
        showAllItemsLS = !showAllItemsLS;
        if (showAllItemsLS) {
            updateAdapterLS(dataListLS.size());
            viewAllLifestyle.setText("View less");
            Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.ic_chevron_up);
            viewAllImgLS.setImageDrawable(drawable);
        } else {
            updateAdapterLS(Math.min(dataListLS.size(), 3));
            viewAllLifestyle.setText("View all " + dataListLS.size());
            Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.ic_chevron_down);
            viewAllImgLS.setImageDrawable(drawable);
        }
    }

    /**
     * Lifestyle counterpart of updateAdapter, reading dataListLS with the same row-count rule.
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
                    holder.viewLine.setVisibility(View.GONE);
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
     * One tag row; Library.itemsTags fills the title, tag text and icon from the tag's type and
     * value.
     */
    private class CustomViewHolder extends RecyclerView.ViewHolder {

        TextView itemTitle, itemTag;
        ImageView itemImg;
        View viewLine;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            itemTag = itemView.findViewById(R.id.itemTag);
            itemTitle = itemView.findViewById(R.id.itemTitle);
            itemImg = itemView.findViewById(R.id.itemImg);
            viewLine = itemView.findViewById(R.id.viewLine);
        }

        public void bindData(Tags data) {
            Library.itemsTags(UserProfile.this, data.getType(), data.getName(), itemTitle, itemTag, itemImg);
        }
    }

    /**
     * Lists the member's passions as chips in flowLayout. A chip is marked when the viewer has the
     * same passion. If the viewer's list cannot be parsed (null), every chip is unmarked. A null
     * result for the member's own list leaves the section hidden.
     */
    public void CheckPassions() {
        ArrayList<String> passions = Library.StringToArrayList(obj.getPassions());
        if (passions != null) {
            if (passions.size() > 0) {
                findViewById(R.id.passionsLL).setVisibility(View.VISIBLE);
            }
            ArrayList<String> myPassions = Library.StringToArrayList(App.getInstance().getPassions());
            if (myPassions != null) {
                for (int i = 0; i < passions.size(); i++) {
                    String passion = passions.get(i);
                    boolean has = myPassions.contains(passion);
                    QuickActions.LoadUserUI(UserProfile.this, flowLayout, passion, has);
                }
            } else {
                for (int i = 0; i < passions.size(); i++) {
                    String passion = passions.get(i);
                    QuickActions.LoadUserUI(UserProfile.this, flowLayout, passion, false);
                }
            }
        }
    }

    /**
     * Asks for confirmation before blocking, in a dialog that cannot be dismissed by back or an
     * outside tap. On confirm it shows a spinner and calls "BLOCKUSER"; the reply closes the
     * screen.
     */
    public void dialogBlockCancel() {
        final View view = getLayoutInflater().inflate(R.layout.item_dialog_block, null);

        Button btn_action = view.findViewById(R.id.gotit);
        TextView nameTxt, cancelTxt;
        nameTxt = view.findViewById(R.id.nameTxt);
        cancelTxt = view.findViewById(R.id.cancel);
        ProgressBar progressBarMsg = view.findViewById(R.id.progressBarMsg);
        LinearLayout itemLL = view.findViewById(R.id.itemLL);

        AlertDialog dialog = DialogUtils.CustomAlertDialog(view, this).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
        dialog.show();

        nameTxt.setText("Block " + Library.Capitalize(obj.getUsername()) + "?");

        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemLL.setVisibility(View.GONE);
                progressBarMsg.setVisibility(View.VISIBLE);
                JSONObject proO = new JSONObject();
                try {
                    proO.put("MyId", App.getInstance().getId());
                    proO.put("HerId", obj.getId());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                ApiRequests.callApi(UserProfile.this, Apis.API_URL, "BLOCKUSER", proO, response -> {
                    try {
                        // The blocked id is stored locally, which makes initlayouts hide the block
                        // option the next time this profile is opened; the card at the passed
                        // position is then removed from Encounters.
                        preference.addValue(obj.getId());
                        dialog.cancel();
                        dialog.dismiss();
                        finish();
                        Encounters.ma.removeUser(position);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        });
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialog.dismiss();
            }
        });
    }

    /**
     * Records a like for this member through Library.SetSwipes and logs a "liked" activity; both
     * need context and obj set.
     */
    private void setSwipes() {
        Library.SetSwipes(context, obj.getUsername(), obj.getImage1(), "liked", obj.getEmail(), obj.getId());
        Library.activityRec(UserProfile.this, "liked", obj.getEmail());
    }

    /**
     * Shrinks the button's width to 70% over 100 ms, then springs both axes back to full size.
     */
    private void animateFab(FloatingActionButton fab) {
        fab.animate()
                .scaleX(0.7f)
                .setDuration(100)
                .withEndAction(() -> {
                    fab.animate().scaleX(1f).scaleY(1f);
                });
    }

    /**
     * Asks the server whether the viewer has already liked or favorited this member. The favorites
     * row is shown only once the reply arrives. Its label, which the addFavs listener later reads
     * as the state, is set from "favs". The like button shows only when neither the server nor
     * Constant.fabLiked has a like recorded.
     */
    public void CheckFavs(String email) {
        JSONObject proO = new JSONObject();
        try {
            proO.put("user1", App.getInstance().getEmail());
            proO.put("user2", email);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        ApiRequests.callApi(UserProfile.this, Apis.API_URL, "checkFavs", proO, response -> {
            try {
                favsLL.setVisibility(View.VISIBLE);
                Library.log("checkBlocked", response);
                JSONObject jsonObject = new JSONObject(response);
                boolean liked = jsonObject.getBoolean("liked");
                boolean favs = jsonObject.getBoolean("favs");
                if (favs) {
                    addFavs.setText(getString(R.string.remove_from_favorites));
                } else {
                    addFavs.setText(getString(R.string.add_to_favorites));
                }
                if (liked) {
                    fabLike.setVisibility(View.GONE);
                } else {
                    if (Constant.fabLiked.contains(obj.getEmail())) {
                        fabLike.setVisibility(View.GONE);
                    } else {
                        fabLike.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * On every touch-down outside the focused text field, focus is cleared and the keyboard
     * hidden. The event is still passed to super, so the tapped view gets the touch as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void closeKeyboard() {
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v != null)
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Binds every view by id and sets the context field, then sets two visibility rules that
     * depend on state: the block option shows only if this member's id is not in the stored block
     * list. The send-message area is hidden only for a blacklisted viewer whose verified value is
     * not "true".
     */
    private void initlayouts() {
        rootViewUP = findViewById(R.id.rootViewUP);
        btmRL = findViewById(R.id.btmRL);
        matchesRecycler = findViewById(R.id.myImgs);
        langsLL = findViewById(R.id.langsLL);
        langsTxt = findViewById(R.id.langsTxt);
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
        bottom_report_txt = findViewById(R.id.bottom_report_txt);
        bottom_block_txt = findViewById(R.id.bottom_block_txt);
        reportUser = findViewById(R.id.reportUser);
        blockUser = findViewById(R.id.blockUser);
        addFavs = findViewById(R.id.addFavs);
        favsLL = findViewById(R.id.favsLL);
        progressSend = findViewById(R.id.progressSend);
        fabLike = findViewById(R.id.fabLike);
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
        randMsgTxt = findViewById(R.id.randMsgTxt);
        sendMsgTV = findViewById(R.id.sendMsgTV);
        sendMsgLL = findViewById(R.id.sendMsgLL);
        inputCardMsgs = findViewById(R.id.inputCardMsgs);
        if (!preference.containsValue(obj.getId())) {
            blockUser.setVisibility(View.VISIBLE);
        } else {
            blockUser.setVisibility(View.GONE);
        }
        if (App.getInstance().getBlacklisted()) {
            if (App.getInstance().getVerified().equals("true")) {
                sendMsgLL.setVisibility(View.VISIBLE);
            } else {
                sendMsgLL.setVisibility(View.GONE);
            }
        } else {
            sendMsgLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loops a three-part animation on the chat send icon every 4700 ms for 700000 ms, about 148
     * rounds. Each round rotates in for 1200 ms, shakes from 1200 to 3200 ms, then slides out from
     * 3300 to 4300 ms, which ends 400 ms before the next tick, so rounds never overlap. All steps
     * share chatHandler so onDestroy can cancel them.
     */
    private void chatAnimate() {
        chatHandler = new Handler(context.getMainLooper());
        swipesTimer = new CountDownTimer(700000, 4700) {

            public void onTick(long millisUntilFinished) {
                YoYo.with(Techniques.RotateInUpLeft).duration(1200)
                        .playOn(findViewById(R.id.chatSendImg));
                final Handler handler = chatHandler;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        YoYo.with(Techniques.Shake).duration(2000)
                                .playOn(findViewById(R.id.chatSendImg));
                        final Handler handler = chatHandler;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                YoYo.with(Techniques.SlideOutUp).duration(1000)
                                        .playOn(findViewById(R.id.chatSendImg));
                            }
                        }, 2100);
                    }
                }, 1200);
            }

            public void onFinish() {

            }
        }.start();
    }
}
