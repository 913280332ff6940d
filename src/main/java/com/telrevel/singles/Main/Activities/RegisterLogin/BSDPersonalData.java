/*
 * Shows a bottom sheet whose content depends on the String under the "dataAll" argument.
 * "passions" fills a flexbox-arranged RecyclerView with a fixed list of interest tags.
 * "lookingfor" hides the title and reveals six relationship-goal cards. Tapping a card outlines it
 * in pink, hands that card's description text to the host activity through BottomSheetListener and
 * closes the sheet. The host is captured in onAttach, so it must implement the listener before any
 * tap. onCreateView must run before Select_onee or passions, because both use views that it looks
 * up.
 */
package com.telrevel.singles.Main.Activities.RegisterLogin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telrevel.singles.Main.Adapters.PassionsAdapter;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Models.PassionModel;
import com.telrevel.singles.R;

import java.util.ArrayList;

public class BSDPersonalData extends BottomSheetDialogFragment {
    /**
     * Host activity cast in onAttach; every card tap and the apply button report through it, so it
     * must be set before any click arrives.
     */
    private BottomSheetListener mListener;
    private View v;
    TextView title, cancel, applyTxt;
    /**
     * Public and static, so other code can reach it without a reference to this sheet; it is set
     * only in passions() and reset to null in onDestroyView.
     */
    public static TextView passsionsCount;
    /**
     * Mode string read from the "dataAll" argument; onCreateView compares it exactly against
     * "passions" and "lookingfor".
     */
    String obj;

    /**
     * Created and filled only in "passions" mode, then handed to the adapter, so its order is the
     * display order.
     */
    ArrayList<PassionModel> items;

    TextView longTerm, longShort, shortLong, shortTerm, friends, figuring;
    TextView longTermDesc, longShortDesc, shortLongDesc, shortTermDesc, friendsDesc, figuringDesc;
    RelativeLayout shortTermLL, longShortLL, longTermLL, shortLongTermLL, friendsLL, figuringLL;

    /**
     * Description text of the last tapped card; each click listener writes it immediately before
     * calling Select_onee, which reports it.
     */
    String selectedLF = "";
    /**
     * Unicode code points passed to Library.getEmojiByUnicode to fill the six card icon labels.
     */
    int heartArrow = 0x1F498, heartEyes = 0x1F60D, clinkingGlasses = 0x1F942, partyPopper = 0x1F389, wavingHand = 0x1F44B, thinkingFace = 0x1F914;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the theme is in place before the dialog is built later in the
        // fragment lifecycle.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.bsd_personal_details, container, false);
        // Hidden in both modes, before either mode's setup runs.
        v.findViewById(R.id.btmRL).setVisibility(View.GONE);
        title = v.findViewById(R.id.title);
        applyTxt = v.findViewById(R.id.applyTxt);
        cancel = v.findViewById(R.id.cancel);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The argument is fetched as a Serializable and cast to String, so the caller must
            // have stored a String under "dataAll".
            obj = (String) bundle.getSerializable("dataAll");
        }

        cancel.setOnClickListener(v -> {
            dismiss();
        });

        // A value matching neither "passions" nor "lookingfor" skips both setup blocks, but the
        // cards below are still looked up and wired.
        if(obj.equals("passions")) {
            items = new ArrayList<>();
            initArray();
            passions();
        }

        if(obj.equals("lookingfor")) {
            // Only "lookingfor" mode hides the title; lookingfor() is what makes the card
            // container visible.
            title.setVisibility(View.GONE);
            lookingfor();
        }


        // The six cards are looked up and wired in every mode, not only in "lookingfor" mode.
        shortTermLL = v.findViewById(R.id.shortTermLL);
        longShortLL = v.findViewById(R.id.longShortLL);
        longTermLL = v.findViewById(R.id.longTermLL);
        shortLongTermLL = v.findViewById(R.id.shortLongTermLL);
        friendsLL = v.findViewById(R.id.friendsLL);
        figuringLL = v.findViewById(R.id.figuringLL);

        longTerm = v.findViewById(R.id.longTerm);
        longShort = v.findViewById(R.id.longShort);
        shortLong = v.findViewById(R.id.shortLong);
        shortTerm = v.findViewById(R.id.shortTerm);
        friends = v.findViewById(R.id.friends);
        figuring = v.findViewById(R.id.figuring);

        longTermDesc = v.findViewById(R.id.longTermDesc);
        longShortDesc = v.findViewById(R.id.longShortDesc);
        shortLongDesc = v.findViewById(R.id.shortLongDesc);
        shortTermDesc = v.findViewById(R.id.shortTermDesc);
        friendsDesc = v.findViewById(R.id.friendsDesc);
        figuringDesc = v.findViewById(R.id.figuringDesc);

        longTerm.setText(Library.getEmojiByUnicode(heartArrow));
        longShort.setText(Library.getEmojiByUnicode(heartEyes));
        shortLong.setText(Library.getEmojiByUnicode(clinkingGlasses));
        shortTerm.setText(Library.getEmojiByUnicode(partyPopper));
        friends.setText(Library.getEmojiByUnicode(wavingHand));
        figuring.setText(Library.getEmojiByUnicode(thinkingFace));


        // Option numbers used by Select_onee: 1 longTerm, 2 longShort, 3 shortLongTerm, 4
        // shortTerm, 5 friends, 6 figuring. For example, tapping friendsLL stores friendsDesc's
        // text and then passes 5.
        shortTermLL.setOnClickListener(v1 -> {
            selectedLF = shortTermDesc.getText().toString();
            Select_onee(4);
        });

        longShortLL.setOnClickListener(v12 -> {
            selectedLF = longShortDesc.getText().toString();
            Select_onee(2);
        });

        longTermLL.setOnClickListener(v13 -> {
            selectedLF = longTermDesc.getText().toString();
            Select_onee(1);
        });

        shortLongTermLL.setOnClickListener(v14 -> {
            selectedLF = shortLongDesc.getText().toString();
            Select_onee(3);
        });

        friendsLL.setOnClickListener(v15 -> {
            selectedLF = friendsDesc.getText().toString();
            Select_onee(5);
        });

        figuringLL.setOnClickListener(v16 -> {
            selectedLF = figuringDesc.getText().toString();
            Select_onee(6);
        });
        
        return v;
    }

    public void lookingfor() {
        LinearLayout mainLL = v.findViewById(R.id.lookingforLL);
        mainLL.setVisibility(View.VISIBLE);
    }


    /**
     * Resets all six cards to the gray outline, then outlines only the chosen one in pink. A
     * number outside 1 to 6 leaves every card gray, but selectedLF is still reported and the sheet
     * still closes.
     */
    public void Select_onee(int option) {
        shortTermLL.setBackground(getResources().getDrawable(R.drawable.gray_border_rectangle_corners));
        longShortLL.setBackground(getResources().getDrawable(R.drawable.gray_border_rectangle_corners));
        longTermLL.setBackground(getResources().getDrawable(R.drawable.gray_border_rectangle_corners));
        shortLongTermLL.setBackground(getResources().getDrawable(R.drawable.gray_border_rectangle_corners));
        friendsLL.setBackground(getResources().getDrawable(R.drawable.gray_border_rectangle_corners));
        figuringLL.setBackground(getResources().getDrawable(R.drawable.gray_border_rectangle_corners));
        if (option == 1) {
            longTermLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
        } else if (option == 2) {
            longShortLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
        } else if (option == 3) {
            shortLongTermLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
        } else if (option == 4) {
            shortTermLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
        } else if (option == 5) {
            friendsLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
        } else if (option == 6) {
            figuringLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
        }
        // Reports before dismissing, while the listener and the fragment are still attached.
        mListener.onButtonClicked(selectedLF);
        dismiss();
    }

    /**
     * Builds the passions grid. Tags flow in rows, centered on both axes, and wrap onto further
     * rows as space runs out.
     */
    public void passions() {
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        passsionsCount = v.findViewById(R.id.passsionsCount);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
        flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
        recyclerView.setLayoutManager(flexboxLayoutManager);

        // The adapter receives the same list filled by initArray, which must therefore already
        // hold all the tags.
        PassionsAdapter adapter = new PassionsAdapter(getActivity(), items, false);
        recyclerView.setAdapter(adapter);
        // Queues a full refresh to run after the current pass, once the RecyclerView has been
        // attached and laid out.
        recyclerView.post(new Runnable() {

            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

        // The apply button sends a fixed text to the listener and, unlike the cards, leaves the
        // sheet open.
        applyTxt.setOnClickListener(v -> {
            mListener.onButtonClicked("jdjds");
        });

    }

    /**
     * Appends 57 tags in display order; calling it again would add them all a second time, since
     * nothing clears the list first.
     */
    private void initArray() {
        items.add(new PassionModel("Music"));
        items.add(new PassionModel("Gamer"));
        items.add(new PassionModel("Football"));
        items.add(new PassionModel("Spirituality"));
        items.add(new PassionModel("Writer"));
        items.add(new PassionModel("Hiking"));
        items.add(new PassionModel("Foodie"));
        items.add(new PassionModel("Politics"));
        items.add(new PassionModel("Sports"));
        items.add(new PassionModel("Photography"));
        items.add(new PassionModel("Cooking"));
        items.add(new PassionModel("Swimming"));
        items.add(new PassionModel("Reading"));
        items.add(new PassionModel("Fashion"));
        items.add(new PassionModel("Dancing"));
        items.add(new PassionModel("Vlogging"));
        items.add(new PassionModel("Volunteering"));
        items.add(new PassionModel("Walking"));
        items.add(new PassionModel("Netflix"));
        items.add(new PassionModel("Shopping"));
        items.add(new PassionModel("Comedy"));
        items.add(new PassionModel("Instagram"));
        items.add(new PassionModel("Surfing"));
        items.add(new PassionModel("Coffee"));
        items.add(new PassionModel("Picnicking"));
        items.add(new PassionModel("Baking"));
        items.add(new PassionModel("Outdoors"));
        items.add(new PassionModel("Working out"));
        items.add(new PassionModel("Athlete"));
        items.add(new PassionModel("Language exchange"));
        items.add(new PassionModel("DIY"));
        items.add(new PassionModel("Grab a drink"));
        items.add(new PassionModel("Trivia"));
        items.add(new PassionModel("Cat lover"));
        items.add(new PassionModel("Craft beer"));
        items.add(new PassionModel("Karaoke"));
        items.add(new PassionModel("Golf"));
        items.add(new PassionModel("Art"));
        items.add(new PassionModel("Yoga"));
        items.add(new PassionModel("Travel"));
        items.add(new PassionModel("Gardening"));
        items.add(new PassionModel("Brunch"));
        items.add(new PassionModel("Museum"));
        items.add(new PassionModel("Cycling"));
        items.add(new PassionModel("Films"));
        items.add(new PassionModel("Running"));
        items.add(new PassionModel("Board games"));
        items.add(new PassionModel("Tea"));
        items.add(new PassionModel("Climbing"));
        items.add(new PassionModel("Wine"));
        items.add(new PassionModel("Plant-based"));
        items.add(new PassionModel("Environmentalism"));
        items.add(new PassionModel("Blogging"));
        items.add(new PassionModel("Astrology"));
        items.add(new PassionModel("Fishing"));
        items.add(new PassionModel("Dog lover"));
        items.add(new PassionModel("Disney"));
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the static reference stops it from pointing at a view from a destroyed layout.
        passsionsCount = null;
    }

    /**
     * Implemented by the host activity; receives either a card's description or the apply button's
     * fixed text.
     */
    public interface BottomSheetListener {
        void onButtonClicked(String text);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rethrows with the host's description, so a host that lacks the interface fails at attach
        // time rather than at the first tap.
        try {
            mListener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }


}
