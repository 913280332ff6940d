/*
 * Runs a one-to-one chat screen with a single other user. It loads the conversation from the
 * server, sends text and image messages, takes live incoming messages from a local broadcast, and
 * supports swipe-to-reply, a locally stored pinned message and a block/report sheet. onCreate
 * reads the partner's details from the intent, wires the views and listeners, then calls checkBL,
 * which decides whether loadMessages runs. loadMessages, send, sendImg and the broadcast receiver
 * all change messagesList and then call RefreshMessages, which re-sorts it, rebuilds the per-day
 * groupData shared with ChatRoomAdapter, and recomputes freeChat, the flag that lets a non-premium
 * user send. The static ma field and the App chat-open flag, set in onResume and cleared in onStop
 * and onDestroy, connect this screen to the rest of the app.
 */
package com.telrevel.singles.Main.Activities;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Adapters.ChatRoomAdapter;
import com.telrevel.singles.Main.Billing.InAppPremium;
import com.telrevel.singles.Main.Fragments.BlockReportBSD;
import com.telrevel.singles.Main.Fragments.ChatsListFragment;
import com.telrevel.singles.Main.Fragments.Encounters;
import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.DialogUtils;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Helpers.LinearLayoutManagerWrapper;
import com.telrevel.singles.Main.Helpers.QuickHelp;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Helpers.SwipeReply;
import com.telrevel.singles.Main.Helpers.Tools;
import com.telrevel.singles.Main.Helpers.TypeWriterTxt.TypeWriterView;
import com.telrevel.singles.Main.Helpers.sqlite.SqliteDbManager;
import com.telrevel.singles.Main.Helpers.uploader.FilesUploader;
import com.telrevel.singles.Main.Models.Message;
import com.telrevel.singles.Main.Models.SChatsModel;
import com.telrevel.singles.Main.Modules.circularimageview.CircleImageView;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.Main.Verify.DialogVerifyTuts;
import com.telrevel.singles.MainActivity;
import com.telrevel.singles.R;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the BlockReportBSD listener: that bottom sheet calls back into onRefresh, which
 * decides where the user goes after blocking or reporting.
 */
public class ChatActivity extends AppCompatActivity implements BlockReportBSD.BottomSheetListener {

    /**
     * Points at the most recently created instance, assigned in onCreate; the pinned-message menu
     * calls pinMsg through it, and other classes can reach this screen the same way.
     */
    public static ChatActivity ma;
    static TextView messageBox;

    /**
     * Passed to persuasiveTv.setDelay in startTypingAnimation.
     */
    private static final int TYPE_ANIMATION_DELAY = 50; // Typing delay in milliseconds

    /**
     * Parallel to messagesList: entry i is message i's index within its own day, counted from 0.
     * For example, messages on days A, A, B give [0, 1, 0]. RefreshMessages rebuilds it after
     * every sort, and the adapter gets the same list object.
     */
    private ArrayList<Integer> groupData;
    LinearLayout blacklistedLL;
    /**
     * The same list object the adapter renders, so every add, clear or reorder must be followed by
     * an adapter notify; RefreshMessages does that.
     */
    ArrayList<Message> messagesList;
    /**
     * The field has the same name as its type, so calls such as
     * ChatRoomAdapter.notifyDataSetChanged() in this class resolve to this instance, not to the
     * class.
     */
    ChatRoomAdapter ChatRoomAdapter;
    public String myUid;
    EditText editMessage;
    CircleImageView iv_user_image;
    private RelativeLayout apiError;

    Libs libs;
    LinearLayout send_relative_layout, pinnedLL;
    SharedPreference preference;
    ImageView block, msgReplyClose, attachImg;
    TextView tv_profile_user_name, sendTxtBtn, chatPinned, msgReplyTxt;
    ProgressBar progressBarMsg, progressSend;
    RecyclerView mChatRecycler;
    TextView lastseenTv, chatTitle;
    SqliteDbManager sqliteDbManager;
    LinearLayout upgradeLL;
    Button getPremium;
    LinearLayout msgsReplyLL;
    private int mAnimationDuration;

    private CardView btnError;

    /**
     * Writer Effect
     */

    TypeWriterView persuasiveTv;

    private LinearLayout bubbleContainer;
    private CardView inputCardMsgs;
    private InputMethodManager inputManager;
    /**
     * Key of the message being replied to, or empty when there is no reply; send copies it into
     * the new Message and clears it afterwards.
     */
    private String replyToTxt = "";
    private boolean replyEnable = false;

    /**
     * Holds text messages that are waiting for the server, keyed by the local messageId made in
     * send; the sendMessage reply echoes that id so the same Message object can be marked
     * delivered and given its server key.
     */
    Map<String, Message> messageMap = new HashMap<>();
    private View viewReply;
    private TextView replyToTv, verifyBtn;

    /**
     * Attachments
     */

    ActivityResultLauncher<CropImageContractOptions> cropImage = registerForActivityResult(new CropImageContract(),
            result -> {
                // The cropper returns here. On success the cropped Uri replaces selected_uri,
                // which uploadBitmap later reads, and a confirmation dialog opens with "chat" as
                // the upload path. The launcher is created as a field because
                // registerForActivityResult must run before the activity is started.
                if (result.isSuccessful()) {
                    selected_uri = result.getUriContent();
                    UploadDialog("chat", this.selected_uri);
                }
            });
    /**
     * The system photo picker returns null when the user backs out without choosing, so only a
     * real selection goes on to cropping.
     */
    ActivityResultLauncher<PickVisualMediaRequest> launcher = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(),
            uri -> {
                if (uri != null) {
                    cropImage(uri);
                }
            });
    private View mViewInflatedialogLogout;
    /**
     * The only image source uploadBitmap uses; the Uri argument of UploadDialog serves only for
     * the preview.
     */
    Uri selected_uri = null;

    /**
     * freeChat lets a non-premium, non-free user send: it starts true only for premium or free
     * accounts, and RefreshMessages sets it true once the conversation has any message. fromList
     * picks which branch onRefresh takes.
     */
    boolean msgctrl = false, notify = false, from_matches = false, isChatMsg = false,
            freeChat = false, fromList = true;

    /**
     * archived comes from the "archivechat" extra, defaults to "false", and is sent back unchanged
     * with every sendMessage call.
     */
    String herEmail, herName, herId, herImage, message,
            archived = "false", friendImage, friendName, myImage, lastseen = "";
    public String friendUid;
    private boolean blocked = false;
    /**
     * herMsgsCount counts messages not sent by this user and must be above zero before the attach
     * button opens the picker. position is the "position" extra, -1 when absent, and is handed to
     * Encounters.removeUser in onRefresh.
     */
    private int herMsgsCount = 0, position;
    SwipeReply swipeReplyController;

    /**
     * Date grouping counters
     */
    int groupCount = 0, dayPosition = 0;

    private int charIndex = 0;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the conversation out of screenshots and screen recordings and blanks
        // it in the recent-apps preview.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_chat);

        libs = new Libs(this);
        // Published before any listener or callback below can use ChatActivity.ma.
        ma = this;
        sqliteDbManager = new SqliteDbManager(ChatActivity.this);
        preference = new SharedPreference(ChatActivity.this);
        Tools.setSystemBarColorInt(this, Color.parseColor("#000000"));
        // Register the chat message receiver
        IntentFilter filter = new IntentFilter(getString(R.string.chat_send_message));
        // From Android 13 (TIRAMISU) a runtime-registered receiver states whether other apps may
        // reach it; RECEIVER_NOT_EXPORTED keeps this one to broadcasts sent from this app. Older
        // versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }

        mAnimationDuration = getResources().getInteger(
                android.R.integer.config_shortAnimTime);

        msgReplyTxt = findViewById(R.id.msgReplyTxt);
        msgReplyClose = findViewById(R.id.msgReplyClose);
        msgsReplyLL = findViewById(R.id.msgsReply);
        replyToTv = findViewById(R.id.replyToTv);
        viewReply = findViewById(R.id.viewReply);
        bubbleContainer = findViewById(R.id.bubbleContainer);
        pinnedLL = findViewById(R.id.pinnedLL);
        chatPinned = findViewById(R.id.chatPinned);
        sendTxtBtn = findViewById(R.id.sendTxtBtn);
        block = findViewById(R.id.block);
        iv_user_image = findViewById(R.id.iv_user_image);
        tv_profile_user_name = findViewById(R.id.tv_profile_user_name);
        send_relative_layout = findViewById(R.id.send_relative_layout);
        progressBarMsg = findViewById(R.id.progressBarMsg);
        progressSend = findViewById(R.id.progressSend);
        attachImg = findViewById(R.id.attachImg);
        lastseenTv = findViewById(R.id.lastseenTv);
        persuasiveTv = findViewById(R.id.persuasiveTv);
        chatTitle = findViewById(R.id.chatTitle);
        getPremium = findViewById(R.id.getPremium);
        upgradeLL = findViewById(R.id.upgradeLL);
        inputCardMsgs = findViewById(R.id.inputCardMsgs);
        apiError = findViewById(R.id.apiError);
        btnError = findViewById(R.id.btnError);
        editMessage = findViewById(R.id.messageBox);
        blacklistedLL = findViewById(R.id.blacklisted);

        verifyBtn = findViewById(R.id.verifyBtn);

        // unwrap walks ContextWrapper layers down to an Activity; here the context is already this
        // activity, so it returns at once. The verify dialog is added as a fragment over the
        // content root with a back-stack entry, so Back removes it.
        verifyBtn.setOnClickListener(view -> {
            AppCompatActivity activity = (AppCompatActivity) unwrap(ChatActivity.this);
            DialogVerifyTuts dialog = new DialogVerifyTuts();

            final FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.add(android.R.id.content, dialog).addToBackStack(null).commit();
        });

        // Sentence capitalisation plus multi-line lets the user type line breaks; send later
        // removes blank lines.
        editMessage.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        // friendUid and archived are read only when extras exist. The getStringExtra calls below
        // return null for missing keys, so herName, herId and the other fields may be null.
        Bundle extras = getIntent().getExtras();
        myUid = App.getInstance().getId();
        if (extras != null) {
            friendUid = extras.getString("friendUid");
            archived = extras.getString("archivechat", "false");
        }

        herEmail = getIntent().getStringExtra("herEmail");
        herName = getIntent().getStringExtra("herName");
        herId = getIntent().getStringExtra("herID");
        herImage = getIntent().getStringExtra("herImage");
        from_matches = getIntent().getBooleanExtra("from_matches", false);
        isChatMsg = getIntent().getBooleanExtra("isChatMsg", false);
        fromList = getIntent().getBooleanExtra("fromList", false);
        msgctrl = getIntent().getBooleanExtra("msgctrl", false);
        // -1 marks "no position supplied".
        position = getIntent().getIntExtra("position", -1);

        tv_profile_user_name.setText(herName);
        Glide.with(this).load(herImage).into(iv_user_image);

        mChatRecycler = findViewById(R.id.list);
        attachImg.setVisibility(View.GONE);
        chatTitle.setText(String.format(getString(R.string.start_chatting_with), Library.Capitalize(herName)));

        // A normal top-to-bottom list, not reversed; RefreshMessages scrolls to the last item so
        // the newest message shows.
        LinearLayoutManagerWrapper llm = new LinearLayoutManagerWrapper(
                ChatActivity.this, LinearLayoutManager.VERTICAL, false);
        mChatRecycler.setLayoutManager(llm);
        mChatRecycler.setHasFixedSize(false);

        // Adds a bounce effect when the list is pulled past either end.
        OverScrollDecoratorHelper.setUpOverScroll(mChatRecycler, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        messagesList = new ArrayList<Message>();
        groupData = new ArrayList<>();
        myImage = App.getInstance().getImage1();

        // The adapter keeps references to messagesList and groupData, so later changes to those
        // lists show up after a notify.
        ChatRoomAdapter = new ChatRoomAdapter(ChatActivity.this, messagesList, groupData,
                herImage, herId, herName);

        mChatRecycler.setAdapter(ChatRoomAdapter);

        // Enables the send button and gives it the active colour only while the box has
        // non-whitespace text.
        editMessage.addTextChangedListener(contentWatcher);


        // Starting value only; RefreshMessages overwrites it once messages are loaded or added.
        if (App.getInstance().getPremium() || App.getInstance().getIsFree()) {
            freeChat = true;
        }

        // Fetches the current push token and stores it through Library.update under "device_token"
        // when it is non-empty. The failure, cancel and complete listeners are empty, so a failed
        // fetch leaves the stored token as it was.
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(token -> {
                    if (!TextUtils.isEmpty(token)) {
                        Library.update(ChatActivity.this, "device_token", token);
                    }
                })
                .addOnFailureListener(e -> {
                })
                .addOnCanceledListener(() -> {
                })
                .addOnCompleteListener(task -> {
                });

        // Premium users never see the upgrade button.
        if (App.getInstance().getPremium()) {
            getPremium.setVisibility(View.GONE);
        }

        getPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Library.openActivity(ChatActivity.this, InAppPremium.class);
            }
        });

        // The avatar and the name (listener below) open the same profile screen with the same
        // extras, including "fromChat" set to true.
        findViewById(R.id.iv_user_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChatActivity.this, UserProfileLoad.class);
                intent.putExtra("purT", "premium");
                intent.putExtra("userEmail", herEmail);
                intent.putExtra("userName", herName);
                intent.putExtra("userId", herId);
                intent.putExtra("userPhoto", herImage);

                intent.putExtra("fromTopPicks", false);
                intent.putExtra("ownprofile", false);
                intent.putExtra("fromChat", true);

                startActivity(intent);
            }
        });


        // Photos can be sent only after the other user has sent at least one message; until then a
        // toast explains this.
        attachImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (herMsgsCount > 0) {
                    openGallary();
                } else {
                    Toasty.info(ChatActivity.this, getString(R.string.reply_photo)).show();
                }
            }
        });

        findViewById(R.id.tv_profile_user_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChatActivity.this, UserProfileLoad.class);
                intent.putExtra("purT", "premium");
                intent.putExtra("userEmail", herEmail);
                intent.putExtra("userName", herName);
                intent.putExtra("userId", herId);
                intent.putExtra("userPhoto", herImage);

                intent.putExtra("fromTopPicks", false);
                intent.putExtra("fromChat", true);
                intent.putExtra("ownprofile", false);
                startActivity(intent);
            }
        });

        block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenRP();
            }
        });

        sendTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });


        // Retry from the error panel: shows the spinner, reloads the history and re-reads the
        // block state.
        btnError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBarMsg.setVisibility(View.VISIBLE);
                loadMessages();
                CheckBlocked();
            }
        });

        displayRandomPersuasivePrompt();

        // Message history loads only through checkBL, which can withhold it from blacklisted,
        // unverified accounts.
        checkBL();

        // Converts dp to pixels for the current screen: 19 dp is the normal corner radius of the
        // input card and 6 dp is used while the reply preview sits above it. At density 3.0, for
        // example, 19 dp becomes 57 px.
        cornerRadius19 = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 19, getResources().getDisplayMetrics());

        cornerRadius6 = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());

        // Runs after the user swipes a message. The callback gets its adapter position, shows the
        // reply preview with that message's text, focuses the input and stores the message key in
        // replyToTxt.
        swipeReplyController = new SwipeReply(this, position -> {
            // The swipe is acted on only when at least one of the two deleted flags is "0".
            if (messagesList.get(position).sender_deleted.equals("0") || messagesList.get(position).receiver_deleted.equals("0")) {
                bubbleContainer.setBackgroundResource(R.drawable.chat_bubble_reply);
                inputCardMsgs.setRadius(cornerRadius6);
                msgsReplyLL.setVisibility(View.VISIBLE);
                openKeyboardAndFocus();
                msgReplyTxt.setText(messagesList.get(position).content);
                replyToTxt = messagesList.get(position).key;

                // The label reads "You" when the swiped message's sender equals the current user
                // id, and the partner's capitalised name otherwise; ReplyViewColors gets the
                // matching flag.
                if (messagesList.get(position).sender.equals(App.getInstance().getId())) {
                    replyToTv.setText("You");
                    Library.ReplyViewColors(ChatActivity.this, viewReply, replyToTv, true);
                } else {
                    Library.ReplyViewColors(ChatActivity.this, viewReply, replyToTv, false);
                    replyToTv.setText(Library.Capitalize(herName));
                }
            }
        });

        // Connects the swipe controller to the list so swipe gestures reach it.
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeReplyController);
        itemTouchhelper.attachToRecyclerView(mChatRecycler);

        // Cancelling a reply restores the 19 dp radius and the outline bubble and clears
        // replyToTxt, so the next send is not a reply.
        msgReplyClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputCardMsgs.setRadius(cornerRadius19);
                bubbleContainer.setBackgroundResource(R.drawable.chat_bubble_drawable_outline);
                msgsReplyLL.setVisibility(View.GONE);
                replyToTxt = "";
            }
        });

        ChatRoomAdapter.setRecyclerView(mChatRecycler);

        // The pinned text comes from local SQLite, keyed by the current user id and herId; an
        // empty string means nothing is pinned, and any exception while reading hides the bar.
        try {
            if (!sqliteDbManager.getPinnedMsg(App.getInstance().getId(),
                    herId).isEmpty()) {
                pinnedLL.setVisibility(View.VISIBLE);
                chatPinned.setText(sqliteDbManager.getPinnedMsg(App.getInstance().getId(),
                        herId));
            } else {
                pinnedLL.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            pinnedLL.setVisibility(View.GONE);
        }

        // Looks up the pinned message's position in the loaded list; -1 means it is not loaded,
        // and then nothing happens.
        pinnedLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = ChatRoomAdapter.getPositionByMessageId(
                        sqliteDbManager.getPinnedMsgKey(App.getInstance().getId(),
                                herId));
                if (pos != -1) {
                    itemScrollPosition(pos);
                }
            }
        });

        // Long-press menu on the pinned bar. "unpin" deletes the stored row and hides the bar;
        // "goMsg" scrolls to the message the same way a tap does.
        pinnedLL.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                PopupMenu popupMenu = new PopupMenu(ChatActivity.this, view);
                // Inflate the menu resource file
                popupMenu.getMenuInflater().inflate(R.menu.pinned_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Handle menu item clicks
                        switch (item.getItemId()) {
                            case R.id.unpin:
                                // The delete runs only if a pinned text exists; the bar is hidden
                                // in either case.
                                if (!sqliteDbManager.getPinnedMsg(App.getInstance().getId(),
                                        herId).isEmpty()) {
                                    sqliteDbManager.pinnedDeleteAt(
                                            sqliteDbManager.getPinnedMsgKey(App.getInstance().getId(),
                                                    herId));
                                }
                                ChatActivity.ma.pinMsg(false, "");
                                return true;
                            case R.id.goMsg:
                                int pos = ChatRoomAdapter.getPositionByMessageId(
                                        sqliteDbManager.getPinnedMsgKey(App.getInstance().getId(),
                                                herId));

                                if (pos != -1) {
                                    itemScrollPosition(pos);
                                }
                                return true;

                            default:
                                return false;
                        }
                    }
                });
                // Show the popup menu
                popupMenu.show();

                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });


    }

    /**
     * msg is used only when showing the bar; hiding ignores it.
     */
    public void pinMsg(boolean show, String msg) {
        if (show) {
            pinnedLL.setVisibility(View.VISIBLE);
            chatPinned.setText(msg);
        } else {
            pinnedLL.setVisibility(View.GONE);
        }
    }

    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Starts a smooth scroll to targetPosition and then makes that row shake. Visibility is
     * checked right after the scroll starts, so it reflects the layout before scrolling. An
     * off-screen row gets a listener that shakes it when scrolling goes idle; a visible row shakes
     * at once. A target of -1 does nothing.
     */
    public void itemScrollPosition(int targetPosition) {
        if (targetPosition != -1) {
            mChatRecycler.smoothScrollToPosition(targetPosition);

            // Create the scroll listener
            if (!isItemVisible(targetPosition)) {
                scrollListener = new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        // SCROLL_STATE_IDLE arrives once the smooth scroll ends, when the target
                        // row is laid out and can be animated. The shake callback then removes the
                        // listener.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            ChatRoomAdapter.shakeItem(targetPosition, new Runnable() {
                                @Override
                                public void run() {
                                    // Remove the scroll listener after the itemView has been shaken
                                    mChatRecycler.removeOnScrollListener(scrollListener);
                                }
                            });
                        }
                    }
                };
            } else {
                // Target already on screen: no scrolling wait is needed.
                ChatRoomAdapter.shakeItem(targetPosition, new Runnable() {
                    @Override
                    public void run() {
                        // Remove the scroll listener after the itemView has been shaken
                        mChatRecycler.removeOnScrollListener(scrollListener);
                    }
                });
            }

            // Add the scroll listener to RecyclerView
            if (scrollListener != null) {
                // Registers whatever listener the field currently holds.
                mChatRecycler.addOnScrollListener(scrollListener);
            }
        }
    }

    /**
     * Range check against the layout manager's visible window, both ends inclusive. For example,
     * with rows 10 to 18 visible, 12 returns true and 20 returns false.
     */
    private boolean isItemVisible(int itemPosition) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mChatRecycler.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        return itemPosition >= firstVisiblePosition && itemPosition <= lastVisiblePosition;
    }

    private void openKeyboardAndFocus() {
        // Request focus on the EditText
        editMessage.requestFocus();

        // Show the keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the keyboard is requested only when a manager
        // exists; SHOW_IMPLICIT asks for it without forcing it.
        if (imm != null) {
            imm.showSoftInput(editMessage, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Decides whether the history loads. A blacklisted account loads messages only when
     * getVerified() returns exactly "true"; otherwise the blacklisted panel shows and the spinner
     * stops without loading. A non-blacklisted account always loads.
     */
    public void checkBL() {
        if (App.getInstance().getBlacklisted()) {
            if (App.getInstance().getVerified().equals("true")) {
                blacklistedLL.setVisibility(View.GONE);
                loadMessages();
            } else {
                blacklistedLL.setVisibility(View.VISIBLE);
                progressBarMsg.setVisibility(View.GONE);
            }
        } else {
            blacklistedLL.setVisibility(View.GONE);
            loadMessages();
        }
    }

    /**
     * Clears the view first so the typing effect starts from an empty line.
     */
    private void displayRandomPersuasivePrompt() {
        persuasiveTv.setText("");
        startTypingAnimation(Library.randomMsgs());
    }

    /**
     * Types out the given prompt character by character
     *
     * @param text prompt to show
     */

    private void startTypingAnimation(String text) {
        // 50 ms between characters, and sound turned off.
        persuasiveTv.setDelay(TYPE_ANIMATION_DELAY);
        persuasiveTv.setWithMusic(false);
        persuasiveTv.animateText(text);
    }


    /**
     * Opens the cropper on the picked image with the gallery as its only source, a fixed 3:4
     * aspect ratio and a crop window of at least 1000 by 1000. The result arrives in the cropImage
     * launcher; the method and that field share a name, which Java allows because fields and
     * methods are looked up separately.
     */
    public void cropImage(Uri uri) {
        CropImageOptions options = new CropImageOptions();
        options.imageSourceIncludeGallery = true;
        options.imageSourceIncludeCamera = false;
        options.aspectRatioX = 3;
        options.aspectRatioY = 4;
        options.minCropWindowHeight = 1000;
        options.minCropWindowWidth = 1000;
        cropImage.launch(new CropImageContractOptions(uri, options));
    }

    /**
     * Restricts the picker to images; the choice comes back through the launcher field.
     */
    public void openGallary() {
        launcher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    /**
     * Confirmation dialog with a preview of the cropped image. filepath is only passed on to
     * uploadBitmap, and the upload itself reads selected_uri. setCancelable(false) means only the
     * two buttons close it.
     */
    public void UploadDialog(final String filepath, Uri selectedImageUri) {
        // Create custom dialog object
        final TextView tv_dialog_logout_cancel, tv_dialog_logout_confirm, titleTv, descTv;
        mViewInflatedialogLogout = getLayoutInflater().inflate(R.layout.dialog_upload_img, null);
        tv_dialog_logout_cancel = mViewInflatedialogLogout.findViewById(R.id.tv_dialog_logout_cancel);
        tv_dialog_logout_confirm = mViewInflatedialogLogout.findViewById(R.id.tv_dialog_logout_confirm);
        titleTv = mViewInflatedialogLogout.findViewById(R.id.titleTv);
        descTv = mViewInflatedialogLogout.findViewById(R.id.descTv);
        final ImageView iv_edit_profile_photo = mViewInflatedialogLogout.findViewById(R.id.iv_edit_profile_photo);
        // Build the dialog with a transparent background
        AlertDialog alertDialog = DialogUtils.CustomAlertDialog(mViewInflatedialogLogout, ChatActivity.this).create();
        // A transparent window background lets the custom layout's own shape and corners show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Showing a dialog on a finishing activity fails, so the dialog is shown only while the
        // activity is alive.
        if (!isFinishing()) {
            if (alertDialog.getWindow() != null)
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
        try {

            titleTv.setText("Send Photo");
            descTv.setText("Are you sure you want to send this photo?");
            // fit() scales the image to the preview's size.
            Picasso.get().load(selectedImageUri).fit().into(iv_edit_profile_photo);
        } catch (Exception e) {
            // Any failure while filling the preview is rethrown unchecked and ends the app.
            throw new RuntimeException(e);
        }

        // Assign Click listener to confirm button
        tv_dialog_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The upload starts before the dialog closes; the result comes through the
                // FilesUploader callbacks.
                ChatActivity.this.uploadBitmap(filepath);
                alertDialog.cancel();
                alertDialog.dismiss();
            }
        });
        // Assign Click listener to cancel button
        tv_dialog_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * A plain system dialog that leads to the same upload; "No" has a null listener, so it only
     * closes the dialog.
     */
    public void UploadDialog(final String filepath) {
        new androidx.appcompat.app.AlertDialog.Builder(ChatActivity.this)
                .setTitle("Send Image")
                .setMessage("Are you sure you want to send this image?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        uploadBitmap(filepath);
                    }
                }).setNegativeButton("No", null).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Uploads selected_uri as a png into the "Images" location with filepath passed along. Success
     * hands the returned path to sendImg; failure shows the file-size error. Both paths dismiss
     * the Libs progress.
     */
    private void uploadBitmap(final String filepath) {

        if (selected_uri != null) {
            // this is the actual uploading
            new FilesUploader(true, libs, selected_uri, "Images", filepath, "png", new FilesUploader.OnImageUploadListener() {
                // Runs sendImg with the uploaded path, which then posts the message to the chat.
                @Override
                public void OnImageUploaded(String path) {
                    sendImg(path);
                    ChatActivity.this.libs.dismissProgress();
                    Toasty.success(getApplicationContext(), "Image Sent", Toasty.LENGTH_SHORT, true).show();

                }

                @Override
                public void OnError() {
                    // Any upload failure is reported as the file-size message.
                    Toasty.error(getApplicationContext(), R.string.files_size, Toasty.LENGTH_SHORT, true).show();
                    ChatActivity.this.libs.dismissProgress();
                }

                @Override
                public void OnProgress(int progress) {

                }
            });

        } else {
            // Reached when the user confirms without a selected image.
            QuickHelp.showNotification(this, "No Image Selected", true);
        }
    }


    /**
     * @broadcast for chat messages
     */

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Receives chat messages pushed while this screen is open. Nothing happens when extras are
        // missing, when App says the chat screen is not open, or when the sender is not the
        // current partner. A missing "from" extra throws inside the try and is caught, so no
        // message is added.
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg;

            try {
                if (intent.getExtras() == null) {
                    return;
                }

                // Between onStop and the next onResume the flag is false, so broadcasts that
                // arrive in the background are dropped here.
                if (!App.isChatActivityOpen()) {
                    // Chat activity is not open, don't process the broadcast
                    return;
                }

                if (intent.getExtras() == null) return;

                msg = intent.getStringExtra("msg");
                String replyTo = intent.getStringExtra("replyTo");
                String sender = intent.getStringExtra("from");
                String type = intent.getStringExtra("type");

                // Messages from other conversations reach the same receiver; only messages from
                // herId are added.
                if (!sender.equals(herId)) {
                    return;
                }

                // Builds the incoming message with an empty key, the partner as sender, the
                // current user as receiver and the local clock as its date.
                Message messageObj = new Message("", type, msg, replyTo, sender, "0",
                        "0", App.getInstance().getId(),
                        Library.currentTime(), false);
                // Appended, then placed by day and regrouped by RefreshMessages(false), which
                // skips the reverse used for server-loaded lists.
                messagesList.add(messageObj);
                RefreshMessages(false);

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            try {
                // Updates the chat-list row for this partner as seen, with the partner as last
                // sender. Any failure, for example when the chat list is not available, is
                // ignored.
                SChatsModel model = new SChatsModel();
                model.setEmail(herEmail);
                model.setId(herId);
                model.setPhoto(herImage);
                model.setUsername(herName);
                model.setMsg(msg);
                model.setSeen(true);
                // The list type is worked out from the message text by Library.msgType, not taken
                // from the broadcast's "type" extra.
                model.setType(Library.msgType(msg));
                model.setLastsender(herId);

                String message = msg;
                // The row is found by the partner's email.
                int chatPosition = ChatsListFragment.ma.findPositionByEmail(herEmail);
                ChatsListFragment.ma.NewChat(chatPosition, message, model, true);
            } catch (Exception e) {

            }

        }
    };


    /**
     * Opens the block/report sheet with the partner's details. "position" is this partner's row in
     * the chat list, found by email, and "fromList" tells the sheet how the chat was opened.
     */
    public void OpenRP() {
        BlockReportBSD bottomSheet_Fragment = new BlockReportBSD();
        Bundle bundle = new Bundle();
        bundle.putSerializable("email", herEmail);
        bundle.putSerializable("username", herName);
        bundle.putSerializable("id", herId);
        bundle.putSerializable("fromChats", true);
        bundle.putSerializable("fromList", fromList);
        // Requires ChatsListFragment.ma to be set; this call has no try around it.
        bundle.putSerializable("position",
                ChatsListFragment.ma.findPositionByEmail(herEmail));

        bottomSheet_Fragment.setArguments(bundle);
        bottomSheet_Fragment.show(getSupportFragmentManager(), "exampleBottomSheet");
    }


    /**
     * A partner counts as blocked when herId is stored as a value in SharedPreference. Blocking
     * hides the composer and the block button, and the blocked flag then stops loadMessages from
     * showing the input card.
     */
    public void CheckBlocked() {
        if (preference.containsValue(herId)) {
            send_relative_layout.setVisibility(View.GONE);
            block.setVisibility(View.GONE);
            blocked = true;
        } else {
            send_relative_layout.setVisibility(View.VISIBLE);
            block.setVisibility(View.VISIBLE);
            blocked = false;
        }

    }


    /**
     * Re-sorts messagesList, rebuilds groupData and redraws. isList is true only for a freshly
     * loaded server list, whose order is reversed before sorting. Every message date must have at
     * least 8 characters, because both the sort and the grouping compare only those leading
     * characters.
     */
    public void RefreshMessages(boolean isList) {
        if (messagesList == null) return;

        // The reverse runs before the sort, and the sort keeps equal-key items in their current
        // order, so it decides the order of messages within a day.
        if (isList) {
            Collections.reverse(messagesList);
        }

        // Compares only the first 8 characters of the date, so messages on the same day count as
        // equal and keep their relative order; Collections.sort is stable.
        Comparator<Message> dateStamp = new Comparator<Message>() {
            @Override
            public int compare(Message d1, Message d2) {
                String dateStr1 = d1.date.substring(0, 8);
                String dateStr2 = d2.date.substring(0, 8);

                return dateStr1.compareTo(dateStr2);
            }
        };

        // Sorting by day only means a message appended later stays after earlier ones from the
        // same day.
        Collections.sort(messagesList, dateStamp);

        // Rebuilt from scratch so it always matches the new order.
        groupData.clear();
        /**
         * re-arrange for date grouping
         */
        groupCount = 0;
        dayPosition = 0;
        // Walks messages in sorted order. The first message starts day 0 and any message whose
        // date prefix differs from the previous one resets the counter to 0. For example, prefixes
        // A, A, B, B, B give [0, 1, 0, 1, 2].
        for (int i = 0, size = messagesList.size(); i < size; i++) {
            try {
                Message item = messagesList.get(i);
                // Only the first message reaches this branch, because groupData grows by one entry
                // each turn.
                if (groupData.size() == 0) {
                    // groupCount always equals groupData.size() here, so this add puts the value
                    // at the end.
                    groupData.add(groupCount, dayPosition);
                    groupCount++;
                    dayPosition++;

                } else if (item.date.substring(0, 8).equalsIgnoreCase(messagesList.get(i - 1).date.substring(0, 8))) {

                    // Same day as the previous message: the counter keeps rising.
                    groupData.add(groupCount, dayPosition);
                    groupCount++;
                    dayPosition++;
                } else {

                    // a new day starts its own group
                    dayPosition = 0;
                    // A new day restarts at 0.
                    groupData.add(groupCount, dayPosition);
                    groupCount++;
                    dayPosition++;
                }

            } catch (Exception e) {
                e.printStackTrace();
                // On an error the loop stops, leaving groupData shorter than messagesList.
                break;
            }
        }

        // Redraws everything and jumps to the newest message at the bottom.
        ChatRoomAdapter.notifyDataSetChanged();
        mChatRecycler.scrollToPosition(messagesList.size() - 1);

        // An existing conversation may always continue: freeChat turns true, and the partner's
        // message count, which unlocks photo sending, is recounted.
        if (!messagesList.isEmpty()) {
            upgradeLL.setVisibility(View.GONE);
            freeChat = true;

            // isMeTheSender false marks a message received from the partner.
            herMsgsCount = 0;
            for (Message mm : messagesList) {
                if (!mm.isMeTheSender) {
                    herMsgsCount++;
                }
            }

        } else {
            // An empty conversation shows the upgrade banner.
            upgradeLL.setVisibility(View.VISIBLE);

            // With no messages, only premium or free accounts may start the chat. For example, a
            // non-premium, non-free user gets false here and send opens the purchase screen.
            freeChat = (App.getInstance().getPremium() || App.getInstance().getIsFree());
        }

    }

    private TextWatcher contentWatcher;

    {
        // Built in an instance initializer, so it exists before onCreate adds it to the input box.
        contentWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // trim() makes whitespace-only text count as empty, so the button stays disabled.
                if (editable.toString().trim().length() == 0) {
                    sendTxtBtn.setEnabled(false);
                    sendTxtBtn.setTextColor(ContextCompat.getColor(ChatActivity.this, R.color.grey_40));
                } else {
                    sendTxtBtn.setEnabled(true);
                    sendTxtBtn.setTextColor(ContextCompat.getColor(ChatActivity.this,
                            R.color.checked_txt));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
    }


    /**
     * Fetches the full conversation through the "getMessages" API action with both user ids.
     * CheckBlocked runs first so the blocked flag is current when the response decides whether to
     * show the input card.
     */
    public void loadMessages() {
        CheckBlocked();
        apiError.setVisibility(View.GONE);

        JSONObject params = new JSONObject();

        try {
            params.put("myID", App.getInstance().getId());
            params.put("herId", herId);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // The callback parses the response. A body without "data" returns early and leaves the
        // current list as it was; a body that cannot be parsed shows the error panel with its
        // retry button and hides the input.
        ApiRequests.callApi(this, Apis.API_URL, "getMessages", params, response -> {

            Library.log("getMessages", response);

            try {
                // A blocked conversation keeps the input hidden even after a successful load.
                if (!blocked) {
                    inputCardMsgs.setVisibility(View.VISIBLE);
                }
                progressBarMsg.setVisibility(View.GONE);
                JSONObject json = new JSONObject(response);
                // The spinner is already hidden, so an answer without "data" leaves the current
                // list and the screen as they are.
                if (!json.has("data")) return;
                JSONArray array = json.getJSONArray("data");

                // Replaces, not merges: the old list is cleared before the new rows are added.
                messagesList.clear();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Message messagesModel = new Message(object);

                    // Rows with null or empty content are skipped and never shown.
                    if (messagesModel.content != null && !messagesModel.content.isEmpty()) {
                        messagesList.add(messagesModel);
                    }

                    Library.log("messagesJsone", messagesModel.date);

                }

                replyEnable = true;
                // true because this is a server list that needs reversing before the sort.
                RefreshMessages(true);

            } catch (JSONException e) {
                // Only JSON errors land here and switch the screen to the error state.
                progressBarMsg.setVisibility(View.GONE);
                apiError.setVisibility(View.VISIBLE);
                inputCardMsgs.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Posts an uploaded image path as a message. Unlike text, the image is added to the list only
     * after the server returns its msgID, so a failed request leaves no local bubble.
     */
    public void sendImg(String imgPath) {
        // Same gate as send: with none of premium, freeChat or the free flag, the keyboard closes
        // and the purchase screen opens instead.
        if (!(App.getInstance().getPremium()) && !freeChat && !App.getInstance().getIsFree()) {
            closeKeyboard();
            Library.openActivity(ChatActivity.this, InAppPremium.class);
        } else {
            // An empty path sends nothing.
            if (!imgPath.isEmpty()) {

                sendTxtBtn.setVisibility(View.GONE);
                progressSend.setVisibility(View.VISIBLE);

                // Uses the nine-argument Message constructor, which has no reply field; images are
                // never replies.
                Message msg = new Message("", "image",
                        imgPath, App.getInstance().getId(), "0", "0",
                        herId, Library.currentTime(), false);

                // A chat opened from matches, but not from a chat message, marks the match list
                // for reload and reports through UpdateMatches that a chat with this partner has
                // started.
                if (from_matches && !isChatMsg) {
                    Constant.reloadMatches = true;
                    Library.UpdateMatches(this, "chat", herEmail);
                }

                // Update the chat list with the sent image
                try {
                    SChatsModel model = new SChatsModel();
                    model.setEmail(herEmail);
                    model.setId(herId);
                    model.setPhoto(herImage);
                    model.setUsername(herName);
                    model.setMsg(imgPath);
                    model.setSeen(true);
                    model.setType("image");
                    model.setLastsender(App.getInstance().getId());
                    // Puts the image into the partner's chat-list row at once, before the server
                    // answers; failures are ignored.
                    int chatPosition = ChatsListFragment.ma.findPositionByEmail(herEmail);
                    ChatsListFragment.ma.NewChat(chatPosition, imgPath, model, true);
                } catch (Exception ignore) {

                }

                // The request carries the message fields and the sender's profile data, but no
                // messageId, so the reply is matched through the msg captured by the callback.
                JSONObject params = new JSONObject();

                try {
                    params.put("content", msg.content);
                    params.put("date", String.valueOf(msg.date));
                    params.put("kind", msg.kind);
                    params.put("receiver", msg.receiver);
                    params.put("sender", msg.sender);
                    params.put("image1", App.getInstance().getImage1());
                    params.put("username", App.getInstance().getUsername());
                    params.put("email", App.getInstance().getEmail());
                    params.put("archivechat", archived);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                // The callback restores the send button, and a reply with "msgID" gives the
                // message its server key before it is added and regrouped.
                ApiRequests.callApi(this, Apis.API_URL, "sendMessage", params, response -> {

                    try {

                        Library.log("sendMessage", response);
                        JSONObject object = new JSONObject(response);
                        progressSend.setVisibility(View.GONE);
                        sendTxtBtn.setVisibility(View.VISIBLE);
                        // A reply without "msgID" is dropped and no bubble appears.
                        if (object.has("msgID")) {
                            msg.key = object.getString("msgID");
                            messagesList.add(msg);
                            RefreshMessages(false);
                        }

                    } catch (JSONException e) {
                        progressSend.setVisibility(View.GONE);
                        sendTxtBtn.setVisibility(View.VISIBLE);
                    }

                });
                // Runs as soon as the request is sent, without waiting for the reply.
                editMessage.setText("");
            }
        }
    }


    /**
     * Sends the typed text right away on screen and confirms it when the server replies. The same
     * premium gate as sendImg runs first. The message is added to the list before the request, and
     * the sendMessage reply, matched through messageMap, marks it delivered.
     */
    public void send() {
        if (!(App.getInstance().getPremium()) && !freeChat && !App.getInstance().getIsFree()) {
            closeKeyboard();
            Library.openActivity(ChatActivity.this, InAppPremium.class);
        } else {
            // The multiline pattern removes every line made only of spaces or tabs, together with
            // its line break. For example, "hi\n\n  \nthere" becomes "hi\nthere".
            message = editMessage.getText().toString().replaceAll("(?m)^[ \t]*\r?\n", "");
            // After that cleanup nothing may remain, and then nothing is sent.
            if (message.isEmpty()) {
                return;
            }

            // Local id used to match the server reply to this message
            String messageId = System.currentTimeMillis() + "-" + (int) (Math.random() * 1000);

            // Captures replyToTxt now, before the reply state is cleared further down.
            Message msg = new Message("", "text", message, replyToTxt,
                    App.getInstance().getId(), "0", "0", herId, Library.currentTime(), false);

            // Same match-list refresh as in sendImg for chats opened from matches.
            if (from_matches && !isChatMsg) {
                Constant.reloadMatches = true;
                Library.UpdateMatches(this, "chat", herEmail);
            }

            // Update the chat list with the sent message
            try {
                SChatsModel model = new SChatsModel();
                model.setEmail(herEmail);
                model.setId(herId);
                model.setPhoto(herImage);
                model.setUsername(herName);
                model.setMsg(message);
                model.setSeen(true);
                model.setType("text");
                model.setLastsender(App.getInstance().getId());

                int chatPosition = ChatsListFragment.ma.findPositionByEmail(herEmail);
                ChatsListFragment.ma.NewChat(chatPosition, message, model, true);
            } catch (Exception ignore) {

            }

            JSONObject params = new JSONObject();
            try {
                params.put("content", msg.content);
                params.put("replyto", msg.replyTo);
                params.put("messageId", messageId);
                params.put("date", String.valueOf(msg.date));
                params.put("kind", msg.kind);
                params.put("receiver", msg.receiver);
                params.put("sender", msg.sender);
                params.put("image1", App.getInstance().getImage1());
                params.put("username", App.getInstance().getUsername());
                params.put("email", App.getInstance().getEmail());
                params.put("age", App.getInstance().getAge());
                params.put("gender", App.getInstance().getGender());
                params.put("archivechat", archived);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            // Registers the pending message under the local id that the server reply echoes back
            // as "messageId".
            messageMap.put(messageId, msg);
            // Swipe-to-reply stays off until the server confirms this message, so a new reply
            // cannot start while one send is pending.
            replyEnable = false;
            msgsReplyLL.setVisibility(View.GONE);


            // Turned back on only when a reply with "msgID" arrives; a failed request leaves
            // swiping off.
            swipeReplyController.setSwipeEnabled(false);

            // Optimistic display: the message shows with its delivered flag false and an empty
            // key.
            messagesList.add(msg); // first load to screen
            RefreshMessages(false);
            // The reply styling is reset only if this message was a reply; the preview panel was
            // hidden just above.
            if (!replyToTxt.isEmpty()) {
                inputCardMsgs.setRadius(cornerRadius19);
                bubbleContainer.setBackgroundResource(R.drawable.chat_bubble_drawable_outline);
            }
            // Cleared after the Message was built, so the next message starts without a reply.
            replyToTxt = "";

            // The reply is matched by the echoed "messageId", not by which request this callback
            // belongs to.
            ApiRequests.callApi(this, Apis.API_URL, "sendMessage",
                    params, response -> {
                        try {
                            Library.log("sendMessage", response);
                            JSONObject object = new JSONObject(response);

                            progressSend.setVisibility(View.GONE);
                            sendTxtBtn.setVisibility(View.VISIBLE);
                            // "msgID" in the reply means success; "messageId" is then read, and if
                            // it is missing a JSONException goes to the catch.
                            if (object.has("msgID")) {

                                // The server is expected to return the messageId it was sent,
                                // which finds the pending Message.
                                String jsMsgId = object.getString("messageId");
                                Message mm = messageMap.get(jsMsgId);

                                replyEnable = true;
                                swipeReplyController.setSwipeEnabled(true);
                                swipeReplyController.setSwipeEnabled(true);

                                // An unknown id still redraws the list but changes no message.
                                if (mm != null) {
                                    mm.delivered = true;
                                    mm.key = object.getString("msgID");
                                }
                                ChatRoomAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            progressSend.setVisibility(View.GONE);
                            sendTxtBtn.setVisibility(View.VISIBLE);
                        }


                    });

            // The box is cleared right after sending, which disables the button through
            // contentWatcher.
            editMessage.setText("");

        }
    }

    /**
     * Pixel values filled in onCreate from 19 dp and 6 dp; they are used when reply mode turns on
     * or off.
     */
    float cornerRadius19, cornerRadius6;

    private void showSendBtn() {
        Animation showAni = AnimationUtils.loadAnimation(this, R.anim.show_from_left);
        sendTxtBtn.startAnimation(showAni);
        sendTxtBtn.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the button's space in the layout, so nearby views do not shift while it is
     * hidden.
     */
    private void hideSendBtn() {
        Animation hideAni = AnimationUtils.loadAnimation(this, R.anim.hide_from_right);
        sendTxtBtn.startAnimation(hideAni);
        sendTxtBtn.setVisibility(View.INVISIBLE);
    }

    private void showSendPB() {
        Animation showAni = AnimationUtils.loadAnimation(this, R.anim.show_from_right);
        progressSend.startAnimation(showAni);
        progressSend.setVisibility(View.VISIBLE);
    }

    private void showSendImg() {
        Animation showAni = AnimationUtils.loadAnimation(this, R.anim.show_from_right);
        attachImg.startAnimation(showAni);
        attachImg.setVisibility(View.VISIBLE);
    }

    private void hideSendImg() {
        Animation hideAni = AnimationUtils.loadAnimation(this, R.anim.hide_from_left_ext);
        attachImg.startAnimation(hideAni);
        attachImg.setVisibility(View.GONE);
    }

    /**
     * Shrinks the input card from its current width to 30 px over one second while the attach icon
     * slides out.
     */
    private void hideImageView() {
        // Create the width animator for the input card
        ValueAnimator animator = ValueAnimator.ofInt(inputCardMsgs.getWidth(), 30);
        // Each frame writes the animated width into the card's layout params and applies them.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int newWidth = (int) animation.getAnimatedValue();

                ViewGroup.LayoutParams params = inputCardMsgs.getLayoutParams();
                params.width = newWidth;
                inputCardMsgs.setLayoutParams(params);
            }
        });
        animator.setDuration(1000); // Set the duration of the animation in milliseconds

        // Hide the ImageView with animation
        Animation hideAni = AnimationUtils.loadAnimation(ChatActivity.this, R.anim.hide_from_left);
        // Matches the one-second width animation so both end together.
        hideAni.setDuration(1000);

        // The listener hides the attach icon only when the slide ends.
        hideAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Setting GONE any earlier would remove the icon before its slide-out could be
                // seen.
                attachImg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Start the animations
        animator.start();


        attachImg.startAnimation(hideAni);
    }

    /**
     * Same shrink to 30 px, but over ten seconds, and the attach icon is set GONE at once instead
     * of after its animation.
     */
    private void hideTextViewMoods() {
        // Create the width animator for the input card
        ValueAnimator animator = ValueAnimator.ofInt(inputCardMsgs.getWidth(), 30);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int newWidth = (int) animation.getAnimatedValue();
                // Update the width of the input card
                ViewGroup.LayoutParams params = inputCardMsgs.getLayoutParams();
                params.width = newWidth;
                // The live layout params object was changed in place, so requestLayout alone
                // applies the new width.
                inputCardMsgs.requestLayout();
            }
        });
        // Ten seconds, ten times the other width animations here.
        animator.setDuration(10000); // Set the duration of the animation in milliseconds

        // Hide the ImageView with animation
        Animation hideAni = AnimationUtils.loadAnimation(ChatActivity.this,
                R.anim.hide_from_left);

        // Start the animations
        attachImg.startAnimation(hideAni);
        // Set GONE right after the slide-out starts, so the icon leaves the layout without waiting
        // for the slide to finish.
        attachImg.setVisibility(View.GONE);
        animator.start();

    }

    /**
     * Grows the input card to fit the attach icon again and slides the icon in.
     */
    private void showTextViewMoods() {
        // Create the width animator for the input card
        int extraWidth = (int) getResources().getDimension(R.dimen.mood_btn_margin);
        // Target width is the icon width plus 30 px plus the mood margin on both sides. For
        // example, a 48 px icon and a 10 px margin give 48 + 30 + 20 = 98 px.
        int imageViewFullWidth = attachImg.getWidth() + 30 + extraWidth * 2;
        ValueAnimator animator = ValueAnimator.ofInt(inputCardMsgs.getWidth(), imageViewFullWidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int newWidth = (int) animation.getAnimatedValue();
                // Update the width of the input card
                ViewGroup.LayoutParams params = inputCardMsgs.getLayoutParams();
                params.width = newWidth;
                inputCardMsgs.requestLayout();
            }
        });
        animator.setDuration(1000); // Set the duration of the animation in milliseconds

        // Show the ImageView with animation
        Animation showAni = AnimationUtils.loadAnimation(ChatActivity.this, R.anim.show_from_right);

        // Start the animations
        attachImg.startAnimation(showAni);
        attachImg.setVisibility(View.VISIBLE);
        animator.start();

    }


    /**
     * Closes the chat; the View parameter is not used.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Marks the chat screen as open so the broadcast receiver will process incoming messages.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Must stay true only while the screen is in front; onStop and onDestroy reset it.
        App.setChatActivityOpen(true);

    }

    /**
     * Hides the keyboard before the purchase screen opens.
     */
    private void closeKeyboard() {
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard from.
        if (getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Called by the block/report sheet once it finishes. A chat opened from the chat list just
     * closes; otherwise the user at position is removed from Encounters and MainActivity is
     * brought back to the front.
     */
    @Override
    public void onRefresh() {
        // fromList defaults to false when the extra is absent, so that case takes the Encounters
        // branch.
        if (fromList) {
            finish();
        } else {
            // Needs Encounters.ma to be set and position to match a row in that screen.
            Encounters.ma.removeUser(position);

            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and closes the activities
            // above it, including this chat.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Leaving the foreground stops broadcast handling and the typing animation.
     */
    @Override
    protected void onStop() {
        super.onStop();
        App.setChatActivityOpen(false);
        // Stops the typing animation while the screen is not visible.
        persuasiveTv.removeAnimation();
    }

    /**
     * Resets the open flag and unregisters the receiver that onCreate registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            App.setChatActivityOpen(false);

            // Unregistering a receiver that is not registered throws; the empty catch ignores that
            // and any other error here.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception ignore) {
        }

    }

    /**
     * Follows getBaseContext through nested ContextWrappers until it reaches an Activity. If the
     * chain ends at something that is neither an Activity nor a wrapper, the final cast throws
     * ClassCastException.
     */
    private static Activity unwrap(Context context) {
        // An Activity is itself a ContextWrapper, so the Activity check comes first to stop the
        // walk as soon as one is reached.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        // The cast succeeds only when the loop stopped on an Activity.
        return (Activity) context;
    }


}
