/*
 * Shows a "matched" screen for one other user, whose name, email, id and image are read from the
 * fragment arguments under the keys username, useremail, userid and userimage. Each of the four
 * emoji buttons opens a SendEmojiDialog sheet for its code point and that user. The send button
 * passes any non-empty typed message to Library.sendChat. A TextWatcher enables and recolours the
 * send button as the trimmed text turns blank or non-blank. While the dialog is open, a pulse
 * animation runs on the match image and the user's picture loads with Glide.
 */
package com.telrevel.singles.Main.Dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.R;

public class DialogMatched extends DialogFragment implements SendEmojiDialog.Listener{
    /**
     * Set to the latest instance whose view was created, and kept until another instance replaces
     * it.
     */
    public static DialogMatched ma;
    private View root_view;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private ImageView close, my_image, itsmatchImg;
    private String username, useremail, userid, userimage;
    private TextView emojiWave, emojiHeart, emojiLove, emojiWink;
    private EditText edtTextMessage;
    private TextView sendTxtBtn;
    /**
     * Unicode code points. Library.getEmojiByUnicode turns them into button labels, and
     * SendEmojiDialog.newInstance receives them as the emoji to send.
     */
    int unicode = 0x1F60A;
    int wave = 0x1F44B;
    int wink = 0x1F609;
    int love = 0x1F60D;
    int heart = 0x2764;
    int width;

    public DialogMatched() {
        // Required empty public constructor
    }

    /**
     * Stores the two values under param1 and param2. onCreateView reads the user fields from
     * different keys.
     */
    public static DialogMatched newInstance(String param1, String param2) {
        DialogMatched fragment = new DialogMatched();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the dialog framework attaches the returned view itself.
        root_view = inflater.inflate(R.layout.dialog_matched, container, false);

        ma = this;


        Bundle bundle = getArguments();

        // With no arguments, all four user fields stay null and are passed on as null to the emoji
        // sheets, to sendChat and to Glide.
        if (bundle != null) {
            // The cast needs a String under each key; a value of any other Serializable type
            // throws ClassCastException here.
            username = (String) bundle.getSerializable("username");
            useremail = (String) bundle.getSerializable("useremail");
            userid = (String) bundle.getSerializable("userid");
            userimage = (String) bundle.getSerializable("userimage");
        }

        emojiHeart = root_view.findViewById(R.id.emojiHeart);
        emojiLove = root_view.findViewById(R.id.emojiLove);
        emojiWink = root_view.findViewById(R.id.emojiWink);
        emojiWave = root_view.findViewById(R.id.emojiWave);

        edtTextMessage = root_view.findViewById(R.id.edtTextMessage);
        sendTxtBtn = root_view.findViewById(R.id.sendTxtBtn);
        itsmatchImg = root_view.findViewById(R.id.itsmatchImg);
        close = root_view.findViewById(R.id.close);


        emojiHeart.setText(Library.getEmojiByUnicode(heart));
        emojiLove.setText(Library.getEmojiByUnicode(love));
        emojiWink.setText(Library.getEmojiByUnicode(wink));
        emojiWave.setText(Library.getEmojiByUnicode(wave));

        // Shown through the child fragment manager, so the sheet belongs to this dialog. The tag
        // is the class name for all four buttons.
        emojiWave.setOnClickListener(view -> {
            SendEmojiDialog bottomSheetFragment = SendEmojiDialog.newInstance(wave, username, userimage, userid, useremail);
            bottomSheetFragment.show(getChildFragmentManager(), SendEmojiDialog.class.getName());
        });

        emojiWink.setOnClickListener(view -> {
            SendEmojiDialog bottomSheetFragment = SendEmojiDialog.newInstance(wink, username, userimage, userid, useremail);
            bottomSheetFragment.show(getChildFragmentManager(), SendEmojiDialog.class.getName());
        });

        emojiLove.setOnClickListener(view -> {
            SendEmojiDialog bottomSheetFragment = SendEmojiDialog.newInstance(love, username, userimage, userid, useremail);
            bottomSheetFragment.show(getChildFragmentManager(), SendEmojiDialog.class.getName());
        });

        emojiHeart.setOnClickListener(view -> {
            SendEmojiDialog bottomSheetFragment = SendEmojiDialog.newInstance(heart, username, userimage, userid, useremail);
            bottomSheetFragment.show(getChildFragmentManager(), SendEmojiDialog.class.getName());
        });

        root_view.findViewById(R.id.close).setOnClickListener(view -> DialogMatched.this.dismiss());

        // The check is on the untrimmed text, so an empty box skips sendChat. The dialog is
        // dismissed whether or not anything was sent.
        sendTxtBtn.setOnClickListener(view -> {
            String message = edtTextMessage.getText().toString();
            if (!message.isEmpty()) {
                Library.sendChat(getActivity(), message, userid, useremail, userimage, username);
            }
            dismiss();
        });

        Library.setPulseAnimationMatched(itsmatchImg);

         my_image = root_view.findViewById(R.id.my_image);
        try {
            // Glide.with(this) ties the load to this fragment's lifecycle. The logo shows until
            // the image arrives.
            Glide.with(this).load(userimage).placeholder(R.drawable.logo_png).into( my_image);
        }catch (Exception e) {
            // Any exception from setting up the load is rethrown unchecked and propagates out of
            // onCreateView.
            throw new RuntimeException(e);
        }

        // Attached last, so the button state changes only after later edits, not from the layout's
        // initial text.
        edtTextMessage.addTextChangedListener(contentWatcher);

        return root_view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar that the default dialog would reserve above the layout.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Reads trimmed length. For example, "  " gives 0, which disables the button and greys it;
     * "hi" enables it and shows the checked colour.
     */
    private TextWatcher contentWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {

            if (s.toString().trim().length() == 0) {
                sendTxtBtn.setEnabled(false);
                // getActivity() must be non-null here, which holds while the fragment is attached.
                sendTxtBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_40));
            }else{
                sendTxtBtn.setEnabled(true);
                sendTxtBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.checked_txt));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    @Override
    public void onItemClicked(int position) {
        // Handles SendEmojiDialog.Listener callbacks by showing the received position in a short
        // toast.
        Toast.makeText(getActivity(), "position selected in Fragment is " + position, Toast.LENGTH_SHORT).show();
    }
}
