/*
 * Runs the support chat between the signed-in user and the fixed peer id "0". It loads the history
 * from the API each time the screen starts, and lets the user send text or a picked, optionally
 * cropped image with a caption. Outgoing messages are added to the list at once as undelivered,
 * and are marked delivered when the server's reply echoes their client-made id. Broadcasts for the
 * chat action add incoming messages, but only while the App flag set in onResume and cleared in
 * onStop is on. messagesList backs the adapter, messageMap maps pending ids to their messages, and
 * selected_uri carries the chosen image from picker to cropper, dialog and upload.
 */
package com.telrevel.singles.Main.Activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Adapters.AdminRoomAdapter;
import com.telrevel.singles.Main.Dialogs.DialogSendMedia;
import com.telrevel.singles.Main.Helpers.DialogUtils;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Helpers.QuickHelp;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Helpers.Tools;
import com.telrevel.singles.Main.Helpers.uploader.FilesUploader;
import com.telrevel.singles.Main.Interfaces.clickListenerChat;
import com.telrevel.singles.Main.Models.MessageAdmin;
import com.telrevel.singles.Main.Modules.circularimageview.CircleImageView;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.R;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatAdmin extends AppCompatActivity implements clickListenerChat {
    /**
     * The same list instance is handed to AdminRoomAdapter, so every change here must be followed
     * by a notify call (RefreshMessages or notifyDataSetChanged) to reach the screen. loadMessages
     * replaces its contents; send, sendImg and the receiver append to it.
     */
    ArrayList<MessageAdmin> messagesList;

    CircleImageView iv_user_image;
    TextView tv_profile_user_name, lastseenTv;
    ImageView verified, block, imgBack, attachImg;
    TextView sendTxtBtn;

    private LinearLayout editLL, dltAcctLL, logoutLL, chatLL, paymentLL, locationLL;
    private View mViewInflatedialogLogout;
    private NestedScrollView faqNSV;
    private CardView inputCardMsgs;

    EditText editMessage;
    /**
     * herId is set to "0" in onCreate and is used three ways: in the history request, as receiver
     * of outgoing messages, and as the only sender whose broadcasts are shown.
     */
    String herId, myImage;
    private int position;
    SharedPreference preference;
    RecyclerView mChatRecycler;
    AdminRoomAdapter ChatRoomAdapter;

    private InputMethodManager inputManager;
    private ProgressBar progressBarMsg, progressSend;
    private RelativeLayout apiError;
    private CardView btnError;
    LinearLayout send_relative_layout;

    Libs libs;
    /**
     * Shared between the picker, the cropper, the send dialogs and both upload methods. It is set
     * from the picker or the crop result and reset to null only after a successful upload, so a
     * failed upload keeps it for retry.
     */
    Uri selected_uri = null;
    /**
     * Keyed by the client-generated messageId sent with each message. The send callbacks look up
     * the id the server echoes back to find the local message to mark delivered.
     */
    Map<String, MessageAdmin> messageMap = new HashMap<>();

    LinearLayout upgradeLL;

    String message;

    /**
     * On a successful crop the cropped content URI replaces selected_uri. The send dialog is
     * dismissed and reopened with the new image only if a DialogSendMedia fragment is currently
     * attached; otherwise the URI is stored but nothing is shown.
     */
    ActivityResultLauncher<CropImageContractOptions> cropImage =
            registerForActivityResult(new CropImageContract(), result -> {
                if (result.isSuccessful()) {
                    selected_uri = result.getUriContent();
                    if (selected_uri != null) {
                        DialogSendMedia myDialogFragment = (DialogSendMedia) getSupportFragmentManager().findFragmentByTag("DialogSendMedia");
                        if (myDialogFragment != null) {
                            myDialogFragment.dismiss();
                            showDialogImageView(selected_uri);
                        }
                    }
                }
            });
    /**
     * The photo picker returns null when the user backs out, in which case selected_uri keeps its
     * previous value and no dialog opens.
     */
    ActivityResultLauncher<PickVisualMediaRequest> launcher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new ActivityResultCallback<Uri>() {
                @Override
                public void onActivityResult(Uri uri) {
                    if (uri != null) {
                        selected_uri = uri;
                        showDialogImageView(uri);
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE blocks screenshots and screen recording of the chat and blanks it in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_chat);
        libs = new Libs(ChatAdmin.this);
        preference = new SharedPreference(ChatAdmin.this);

        Tools.setSystemBarColorInt(ChatAdmin.this, Color.parseColor("#000000"));

        // Registered here and unregistered in onDestroy. From API 33 a runtime receiver must
        // declare whether it is exported; RECEIVER_NOT_EXPORTED keeps it to broadcasts from this
        // app.
        IntentFilter filter = new IntentFilter(getString(R.string.chat_send_message));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }

        // When the activity is opened with fromSus true, the FAQ/menu panel stays hidden and the
        // chat is shown directly.
        boolean fromSus = getIntent().getBooleanExtra("fromSus", false);

        imgBack = findViewById(R.id.imgBack);
        dltAcctLL = findViewById(R.id.dltAcctLL);
        editLL = findViewById(R.id.editLL);
        paymentLL = findViewById(R.id.paymentLL);
        locationLL = findViewById(R.id.locationLL);
        logoutLL = findViewById(R.id.logoutLL);
        chatLL = findViewById(R.id.chatLL);
        imgBack.setOnClickListener(view -> finish());
        // faqNSV is assigned further down in onCreate, but these lambdas only run on a click after
        // onCreate has finished, so the field is set by then.
        paymentLL.setOnClickListener(view -> faqNSV.setVisibility(View.GONE));
        chatLL.setOnClickListener(view -> faqNSV.setVisibility(View.GONE));
        // Each of these menu entries opens another screen and finishes this one, so returning does
        // not come back to the chat.
        dltAcctLL.setOnClickListener(view -> {
            Library.openActivity(ChatAdmin.this, DeleteAccount.class);
            finish();
        });
        editLL.setOnClickListener(view -> {
            Library.openActivity(ChatAdmin.this, EditProfile.class);
            finish();
        });
        logoutLL.setOnClickListener(view -> dialogLogout());
        locationLL.setOnClickListener(view -> {
            Library.openActivity(ChatAdmin.this, EnableLocation.class);
            finish();
        });

        faqNSV = findViewById(R.id.faqNSV);
        sendTxtBtn = findViewById(R.id.sendTxtBtn);
        block = findViewById(R.id.block);
        iv_user_image = findViewById(R.id.iv_user_image);
        tv_profile_user_name = findViewById(R.id.tv_profile_user_name);
        send_relative_layout = findViewById(R.id.send_relative_layout);
        progressBarMsg = findViewById(R.id.progressBarMsg);
        progressSend = findViewById(R.id.progressSend);
        attachImg = findViewById(R.id.attachImg);
        lastseenTv = findViewById(R.id.lastseenTv);
        upgradeLL = findViewById(R.id.upgradeLL);
        verified = findViewById(R.id.verified);
        verified.setVisibility(View.VISIBLE);
        block.setVisibility(View.GONE);
        inputCardMsgs = findViewById(R.id.inputCardMsgs);
        apiError = findViewById(R.id.apiError);
        btnError = findViewById(R.id.btnError);
        editMessage = findViewById(R.id.messageBox);
        herId = "0";
        tv_profile_user_name.setText("Team Support");

        if (!fromSus) {
            faqNSV.setVisibility(View.VISIBLE);
        }

        Glide.with(ChatAdmin.this).load(R.drawable.logo_circle).into(iv_user_image);
        position = getIntent().getIntExtra("position", -1);
        mChatRecycler = findViewById(R.id.list);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation aligned to the bottom, next to the
        // input box, as a chat view expects.
        lm.setStackFromEnd(true);
        mChatRecycler.setLayoutManager(lm);
        mChatRecycler.setHasFixedSize(false);
        OverScrollDecoratorHelper.setUpOverScroll(mChatRecycler, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        messagesList = new ArrayList<>();

        myImage = App.getInstance().getImage1();

        ChatRoomAdapter = new AdminRoomAdapter(ChatAdmin.this, messagesList, herId);
        mChatRecycler.setAdapter(ChatRoomAdapter);


        editMessage.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editMessage.addTextChangedListener(contentWatcher);
        // The FCM token is saved under "device_token" through Library.update only when it is
        // non-empty; failure, cancel and complete results are ignored.
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(token -> {
                    if (!TextUtils.isEmpty(token)) {
                        Library.update(ChatAdmin.this, "device_token", token);
                    }
                })
                .addOnFailureListener(e -> {
                }).addOnCanceledListener(() -> {
                }).addOnCompleteListener(task -> {
                });


        attachImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallary();
            }
        });
        sendTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        // Retry after a failed load. The spinner is shown here, and loadMessages itself hides the
        // error panel before calling the API.
        btnError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBarMsg.setVisibility(View.VISIBLE);
                loadMessages();
            }
        });
    }

    /**
     * Opens the cropper on the given image with a 3:4 aspect ratio and a minimum crop window of
     * 1000 by 1000, gallery allowed and camera off. The result comes back through the cropImage
     * launcher, which swaps the image shown in the send dialog.
     */
    public void cropImage(Uri selectedImage) {
        closeKeyboard();
        CropImageOptions cropImageOptions = new CropImageOptions();
        cropImageOptions.imageSourceIncludeGallery = true;
        cropImageOptions.imageSourceIncludeCamera = false;
        cropImageOptions.aspectRatioX = 3;
        cropImageOptions.aspectRatioY = 4;
        cropImageOptions.minCropWindowHeight = 1000;
        cropImageOptions.minCropWindowWidth = 1000;
        CropImageContractOptions cropImageContractOptions = new CropImageContractOptions(selectedImage, cropImageOptions);
        cropImage.launch(cropImageContractOptions);

    }

    /**
     * Image-only photo picker; the keyboard is closed first so it does not cover the send dialog
     * that follows a pick.
     */
    public void openGallary() {
        closeKeyboard();
        launcher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
    }

    /**
     * The dialog cannot be dismissed by tapping outside. It is shown only when the activity is not
     * finishing, but the listeners are attached either way. Confirm hands sign-out to
     * Library.SignOut; cancel just closes the dialog.
     */
    private void dialogLogout() {
        mViewInflatedialogLogout = getLayoutInflater().inflate(R.layout.dialog_log_out, null);
        TextView tvConfirm = mViewInflatedialogLogout.findViewById(R.id.tv_dialog_logout_confirm);
        TextView tvCancel = mViewInflatedialogLogout.findViewById(R.id.tv_dialog_logout_cancel);
        AlertDialog.Builder mBuilder = DialogUtils.CustomAlertDialog(mViewInflatedialogLogout, ChatAdmin.this);
        final AlertDialog dialog = mBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        if (!isFinishing()) {
            if (dialog.getWindow() != null) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            }
            dialog.setCancelable(false);
            dialog.show();
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Library.SignOut(ChatAdmin.this);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialog.dismiss();
            }
        });
    }

    /**
     * The uri parameter is used only to preview the image with Picasso. Confirming calls
     * uploadBitmap, which reads the selected_uri field, and passes text as the uploader's type
     * argument. Any exception while filling the views is rethrown unchecked.
     */
    public void UploadDialog(String text, Uri selected_uri) {
        mViewInflatedialogLogout = getLayoutInflater().inflate(R.layout.dialog_upload_img, null);
        TextView tvConfirm = mViewInflatedialogLogout.findViewById(R.id.tv_dialog_logout_confirm);
        TextView tvCancel = mViewInflatedialogLogout.findViewById(R.id.tv_dialog_logout_cancel);
        TextView tvTittle = mViewInflatedialogLogout.findViewById(R.id.titleTv);
        TextView descTv = mViewInflatedialogLogout.findViewById(R.id.descTv);
        ImageView editUserImage = mViewInflatedialogLogout.findViewById(R.id.iv_edit_profile_photo);
        AlertDialog.Builder mBuilder = DialogUtils.CustomAlertDialog(mViewInflatedialogLogout, ChatAdmin.this);
        final AlertDialog dialog = mBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        if (!isFinishing()) {
            if (dialog.getWindow() != null) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            }
            dialog.setCancelable(false);
            dialog.show();
        }

        try {
            tvTittle.setText("Send Photo");
            descTv.setText("Are you sure you want to send this photo?");
            Picasso.get().load(selected_uri).fit().into(editUserImage);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadBitmap(text);
                dialog.cancel();
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialog.dismiss();
            }
        });
    }

    /**
     * Plain confirmation dialog with no preview. "Yes" uploads selected_uri with text as the type
     * argument; "No" only closes the dialog.
     */
    public void UploadDialog(String text) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Send Image")
                .setMessage("Are you sure you want to send this image?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        uploadBitmap(text);
                    }
                })
                .setNegativeButton("No", null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * type is passed to FilesUploader as its fifth argument and names no caption. On success the
     * returned URL is sent as an image message with an empty caption, selected_uri is cleared and
     * the libs progress is dismissed. On error the size message is shown and selected_uri is kept.
     * With no image selected, only a notification is shown.
     */
    private void uploadBitmap(String type) {
        if (selected_uri != null) {
            FilesUploader filesUploader = new FilesUploader(true, libs, selected_uri, "Images", type, "png", new FilesUploader.OnImageUploadListener() {
                @Override
                public void OnImageUploaded(String url) {
                    sendImg("", url);
                    selected_uri = null;
                    libs.dismissProgress();
                    Toasty.success(getApplicationContext(), "Image Sent", Toast.LENGTH_SHORT, true).show();
                }

                @Override
                public void OnError() {
                    Toasty.error(getApplicationContext(), R.string.files_size, Toast.LENGTH_SHORT, true).show();
                    libs.dismissProgress();
                }

                @Override
                public void OnProgress(int progress) {
                }
            });
        } else {
            QuickHelp.showNotification(ChatAdmin.this, "No Image Selected", true);
        }
    }

    /**
     * Same flow as uploadBitmap, but with the type fixed to "chat" and MessageText sent as the
     * caption of the image message. It is reached through onClickListener.
     */
    private void uploadBitmapMsg(String MessageText) {

        if (selected_uri != null) {
            FilesUploader filesUploader = new FilesUploader(true, libs, selected_uri, "Images", "chat", "png", new FilesUploader.OnImageUploadListener() {
                @Override
                public void OnImageUploaded(String url) {
                    sendImg(MessageText, url);
                    selected_uri = null;
                    libs.dismissProgress();
                    Toasty.success(getApplicationContext(), "Image Sent", Toast.LENGTH_SHORT, true).show();
                }

                @Override
                public void OnError() {
                    Toasty.error(getApplicationContext(), R.string.files_size, Toast.LENGTH_SHORT, true).show();
                    libs.dismissProgress();
                }

                @Override
                public void OnProgress(int progress) {
                }
            });
        } else {
            QuickHelp.showNotification(ChatAdmin.this, "No Image Selected", true);
        }
    }

    /**
     * When viewReversed is true the list is reversed in place, flipping the server's order before
     * display. Every shown caller adds at least one item first, so size - 1 is never below 0 when
     * scrolling to the last message. The null check only matters before onCreate creates the list.
     */
    public void RefreshMessages(boolean viewReversed) {
        if (null == messagesList) {
            return;
        }

        if (viewReversed) {
            Collections.reverse(messagesList);
        }

        ChatRoomAdapter.notifyDataSetChanged();
        ChatRoomAdapter.notifyItemInserted(messagesList.size() - 1);

        mChatRecycler.scrollToPosition(messagesList.size() - 1);
    }

    /**
     * Posts myID and herId and rebuilds the list from the "data" array. It runs from onStart and
     * from the retry button. A reply without "data" hides the spinner and shows the input but
     * leaves the list unchanged and unrefreshed. A reply that is not valid JSON shows the error
     * panel and hides the input.
     */
    public void loadMessages(){
        apiError.setVisibility(View.GONE);
        String CALL_API_TAG = "getMessagesAdmin";
        String apiUrl = Apis.API_URL;

        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("myID", App.getInstance().getId());
            jsonData.put("herId", herId);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        ApiRequests.callApi(ChatAdmin.this, apiUrl, CALL_API_TAG, jsonData, response -> {
            Library.log("getMessages", response);

            try {
                progressBarMsg.setVisibility(View.GONE);
                JSONObject obj = new JSONObject(response);
                inputCardMsgs.setVisibility(View.VISIBLE);
                if (!obj.has("data")) {
                    return;
                }

                JSONArray msgArrayData = obj.getJSONArray("data");
                // Entries whose content and image are both null or empty are dropped. For example,
                // three entries where one has empty text and no image leave two messages; every
                // kept one is marked delivered.
                messagesList.clear();
                for (int messages = 0; messages < msgArrayData.length(); messages++) {
                    JSONObject v = msgArrayData.getJSONObject(messages);
                    MessageAdmin messageData = new MessageAdmin(v);
                    if (messageData.content != null && !messageData.content.isEmpty()) {
                        messageData.delivered = true;
                        messagesList.add(messageData);
                    } else if (messageData.image != null && !messageData.image.isEmpty()) {
                        messageData.delivered = true;
                        messagesList.add(messageData);
                    }
                    Library.log("messagesJsone", messageData.dateMsg);
                }
                // An empty history gets a local welcome message with sender "0" and receiver the
                // current user. It is never sent to the server, so it is rebuilt on every load
                // until real messages exist.
                if (messagesList.size() < 1) {
                    MessageAdmin messageData = new MessageAdmin("", "text", "Welcome to our support platform. How may we be of help to you?", "", "0", "0", "0", App.getInstance().getId(), Library.currentTime(), false);
                    messagesList.add(messageData);
                }
                // true here because the server's array order is the reverse of the bottom-to-top
                // display order used by the list.
                RefreshMessages(true);

            } catch (JSONException e) {
                progressBarMsg.setVisibility(View.GONE);
                apiError.setVisibility(View.VISIBLE);
                inputCardMsgs.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Does nothing unless image holds an uploaded URL; message is the optional caption. The
     * message is shown at once as undelivered, then sent with the user's profile fields.
     */
    public void sendImg(String message, String image) {
        String CALL_API_TAG = "sendMessageAdmin";
        String apiUrl = Apis.API_URL;

        if (!image.isEmpty()) {
            sendTxtBtn.setVisibility(View.GONE);
            progressSend.setVisibility(View.VISIBLE);

            // Client id made from the current millis and a whole number from 0 to 999. For
            // example, a time of 123456 and a random draw of 0.4269 give "123456-426".
            String messageId = System.currentTimeMillis() + "-" + ((int) (Math.random() * 1000));

            MessageAdmin messageData = new MessageAdmin("", "image", message, image, App.getInstance().getId(), "0", "0", herId, Library.currentTime(), false);

            JSONObject jsonData = new JSONObject();
            try {
                jsonData.put("content", messageData.content);
                jsonData.put("image", messageData.image);
                jsonData.put("messageId", messageId);
                jsonData.put("date", String.valueOf(messageData.dateMsg));
                jsonData.put("kind", messageData.kind);
                jsonData.put("receiver", messageData.receiver);
                jsonData.put("sender", messageData.sender);
                jsonData.put("image1", App.getInstance().getImage1());
                jsonData.put("username", App.getInstance().getUsername());
                jsonData.put("email", App.getInstance().getEmail());
                jsonData.put("archivechat", false);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            // Stored before the request so the callback can find this exact object by the id the
            // server sends back.
            messageMap.put(messageId, messageData);

            messagesList.add(messageData);
            RefreshMessages(false);

            ApiRequests.callApi(ChatAdmin.this, apiUrl, CALL_API_TAG, jsonData, response -> {
                try {
                    Library.log("sendMessage", response);
                    JSONObject Jobject = new JSONObject(response);

                    progressSend.setVisibility(View.GONE);
                    sendTxtBtn.setVisibility(View.VISIBLE);
                    // The text box is cleared on any parseable reply, including image sends, which
                    // also wipes text typed while the upload ran.
                    editMessage.setText("");

                    // A reply carrying msgID must also carry messageId, or getString throws and
                    // the catch only restores the button. The matched message gets the server key
                    // and is marked delivered; a reply without msgID leaves it undelivered.
                    if (Jobject.has("msgID")) {
                        String uniqueID = Jobject.getString("messageId");
                        MessageAdmin messageSent = messageMap.get(uniqueID);
                        if (messageSent != null) {
                            messageSent.delivered = true;
                            messageSent.key = Jobject.getString("msgID");
                        }
                        ChatRoomAdapter.notifyDataSetChanged();

                    }

                } catch (JSONException e) {
                    progressSend.setVisibility(View.GONE);
                    sendTxtBtn.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void send() {
        // The multiline regex deletes every blank or whitespace-only line that ends in a newline.
        // For example, "hi\n  \nthere" becomes "hi\nthere" and "\n\nok" becomes "ok". A trailing
        // spaces-only line without a newline stays.
        message = editMessage.getText().toString().replaceAll("(?m)^[ \t]*\r?\n", "");

        if (!message.isEmpty()) {
            sendTxtBtn.setVisibility(View.GONE);
            progressSend.setVisibility(View.VISIBLE);

            // Same id scheme as sendImg: millis, a dash, then a whole number from 0 to 999.
            String messageId = System.currentTimeMillis() + "-" + ((int) (Math.random() * 1000));

            MessageAdmin messageData = new MessageAdmin("", "text", message, "", App.getInstance().getId(), "0", "0", herId, Library.currentTime(), false);

            JSONObject jsonData = new JSONObject();
            try {
                jsonData.put("content", messageData.content);
                jsonData.put("image", "");
                jsonData.put("messageId", messageId);
                jsonData.put("date", String.valueOf(messageData.dateMsg));
                jsonData.put("kind", messageData.kind);
                jsonData.put("receiver", messageData.receiver);
                jsonData.put("sender", messageData.sender);
                jsonData.put("image1", App.getInstance().getImage1());
                jsonData.put("username", App.getInstance().getUsername());
                jsonData.put("email", App.getInstance().getEmail());
                jsonData.put("archivechat", false);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            // Registered before the network call so the response handler below can resolve the
            // echoed messageId to this object.
            messageMap.put(messageId, messageData);

            messagesList.add(messageData);
            RefreshMessages(false);

            String CALL_API_TAG = "sendMessageAdmin";
            String apiUrl = Apis.API_URL;

            ApiRequests.callApi(ChatAdmin.this, apiUrl, CALL_API_TAG, jsonData, response -> {
                try {
                    Library.log("sendMessage", response);
                    JSONObject Jobject = new JSONObject(response);

                    progressSend.setVisibility(View.GONE);
                    sendTxtBtn.setVisibility(View.VISIBLE);
                    // The input is cleared only after the server answers, not when sending starts,
                    // and a reply that fails to parse leaves the text in place.
                    editMessage.setText("");

                    if (Jobject.has("msgID")) {
                        String uniqueID = Jobject.getString("messageId");
                        MessageAdmin messageSent = messageMap.get(uniqueID);
                        if (messageSent != null) {
                            messageSent.delivered = true;
                            messageSent.key = Jobject.getString("msgID");
                        }
                        ChatRoomAdapter.notifyDataSetChanged();

                    }

                } catch (JSONException e) {
                    progressSend.setVisibility(View.GONE);
                    sendTxtBtn.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Its (View) parameter is the signature a layout android:onClick handler needs; it just closes
     * the screen.
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns on the App-wide flag that the broadcast receiver checks before adding incoming
        // messages; onStop turns it off.
        App.setChatActivityOpen(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading on every start replaces the list from the server, so messages that arrived
        // while the screen was stopped, and ignored by the receiver, still appear.
        loadMessages();
    }

    @Override
    public void onClickListener(String caption) {
        uploadBitmapMsg(caption);
    }

    @Override
    public void onCrop() {
        if (selected_uri != null) {
            cropImage(selected_uri);
        }
    }


    /**
     * Enables the send button and gives it the active color only when the text has non-whitespace
     * content. For example, "  " disables it and " a " enables it.
     */
    private TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable e) {
            if (e.toString().trim().length() == 0) {
                sendTxtBtn.setEnabled(false);
                sendTxtBtn.setTextColor(ContextCompat.getColor(ChatAdmin.this, R.color.grey_40));
            } else {
                sendTxtBtn.setEnabled(true);
                sendTxtBtn.setTextColor(ContextCompat.getColor(ChatAdmin.this, R.color.checked_txt));
            }
        }
    };

    /**
     * Adds the send dialog over android.R.id.content with the tag "DialogSendMedia", which the
     * crop callback looks up. It is on the back stack, so Back removes it. The image travels as
     * its string form under "UriImage".
     */
    private void showDialogImageView(Uri selected_uri) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle args = new Bundle();
        args.putString("UriImage", selected_uri.toString());

        DialogSendMedia myDialogFragment = new DialogSendMedia();
        myDialogFragment.setArguments(args);

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(android.R.id.content, myDialogFragment, "DialogSendMedia").addToBackStack(null).commit();
    }

    /**
     * Hides the keyboard only if some view holds focus; with nothing focused there is no window
     * token to use.
     */
    private void closeKeyboard() {
        View view;
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        view = this.getCurrentFocus();
        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Acts only on intents with extras, only while the App chat flag is on, and only when "from"
     * equals herId. A message from any other sender is dropped. A missing "from" throws, and the
     * exception is caught and printed. The added message is not put in messageMap and stays
     * undelivered.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getExtras() == null) {
                    return;
                }

                if (App.isChatActivityOpen()) {
                    if (intent.getExtras() == null) {
                        return;
                    }
                    String content = intent.getExtras().getString("msg", "");
                    String sender = intent.getExtras().getString("from", "");

                    String msg = intent.getStringExtra("msg");
                    String from = intent.getStringExtra("from");
                    String msgType = intent.getStringExtra("type");
                    String messageId = (System.currentTimeMillis()) + "";

                    if (from.equals(herId)) {
                        MessageAdmin messageData = new MessageAdmin("", msgType, msg, "", from, "0", "0", App.getInstance().getId(), Library.currentTime(), false);
                        messagesList.add(messageData);
                        RefreshMessages(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared in onStop rather than onPause, so broadcasts are still shown while the activity
        // is paused but visible.
        App.setChatActivityOpen(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering, such as the receiver not being registered, is
        // swallowed so teardown continues.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
    }
}
