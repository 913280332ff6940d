/*
 * Bottom sheet that confirms sending an emoji to another user. newInstance packs the emoji code
 * and the recipient's name, image, id and email into arguments. onCreateView reads them back,
 * shows a prompt and avatar, and wires the send button to Library.sendChat. onAttach takes a
 * Listener from the parent fragment, or else from the host context, and onDetach clears it.
 */
package com.telrevel.singles.Main.Dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.R;

public class SendEmojiDialog extends BottomSheetDialogFragment {

    private View v;

    private static final String EMOJI_KEY = "emoji";
    private static final String USERNAME_KEY = "username";
    private static final String IMAGE_KEY = "image";
    private static final String USER_ID_KEY = "userid";
    private static final String USER_EMAIL_KEY = "useremail";

    /**
     * Arguments set here survive fragment recreation; without the emoji key, the Integer unboxing
     * in onCreateView would throw.
     */
    public static SendEmojiDialog newInstance(int emoji, String username, String image,
                                              String userId, String userEmail) {

        SendEmojiDialog fragment = new SendEmojiDialog();
        Bundle args = new Bundle();
        args.putInt(EMOJI_KEY, emoji);
        args.putString(USERNAME_KEY, username);
        args.putString(IMAGE_KEY, image);
        args.putString(USER_ID_KEY, userId);
        args.putString(USER_EMAIL_KEY, userEmail);
        fragment.setArguments(args);
        return fragment;

    }

    private ImageView imgvMeAvatar;
    private TextView emojiTxt;
    private Button btnSend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.send_emoji_dialog, container, false);

        imgvMeAvatar = v.findViewById(R.id.imgvMeAvatar);
        emojiTxt = v.findViewById(R.id.emojiTxt);
        btnSend = v.findViewById(R.id.btnSend);


        Bundle bundle = getArguments();

        if (bundle != null){

            // putInt stores a boxed Integer, which getSerializable returns, so this cast and the
            // String casts below hold.
            int emoji = (Integer) bundle.getSerializable(EMOJI_KEY);
            String image = (String) bundle.getSerializable(IMAGE_KEY);
            String username = (String) bundle.getSerializable(USERNAME_KEY);
            String userId = (String) bundle.getSerializable(USER_ID_KEY);
            String userEmail = (String) bundle.getSerializable(USER_EMAIL_KEY);

            // A null username is concatenated as the text "null".
            emojiTxt.setText("You're sending " + username + " a " + Library.getEmojiByUnicode(emoji));

            // Shows white while loading and female_icon if loading the image fails.
            Glide.with(this)
                    .load(image)
                    .error(R.drawable.female_icon)
                    .placeholder(R.color.white)
                    .into(imgvMeAvatar);


            // Sends the same emoji text the prompt shows, closes this sheet, then dismisses the
            // static DialogMatched.ma, which must be non-null by the time of the tap.
            btnSend.setOnClickListener(view1 -> {
                Library.sendChat(getActivity(), Library.getEmojiByUnicode(emoji), userId, userEmail, image, username);
                this.dismiss();
                DialogMatched.ma.dismiss();
            });
        }


        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private Listener mListener;
    private BottomSheetListener mBottomSheetListener;

    public interface BottomSheetListener {
        void onButtonClicked(String text);
    }

    public interface Listener {
        void onItemClicked(int position);
    }

    /**
     * A parent fragment or host context that does not implement Listener causes a
     * ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
         super.onAttach(context);
        Fragment parent = getParentFragment();
        if(parent != null){
            mListener = (Listener) parent;
        }
        else{
            mListener = (Listener) context;
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the detached fragment keeps no reference to its former host.
        mListener = null;
        super.onDetach();
    }
}
