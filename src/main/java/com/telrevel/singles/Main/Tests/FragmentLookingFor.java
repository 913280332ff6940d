/*
 * Shows six relationship-goal rows, each with an emoji icon and a description, and lets the user
 * pick one, marking it with a pink border and the others with gray. onCreateView binds the rows
 * and wires each click to copy that row's description into selectedLF and then call Select_onee
 * with the row's index. It also highlights whichever row matches the value App already holds.
 * Select_onee repaints the borders, saves a changed choice through App, SharedPreference and
 * Library.update, and reports the step as done to the host Context, which onAttach requires to
 * implement this class's OnStepCompletedListener.
 */
package com.telrevel.singles.Main.Tests;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;

public class FragmentLookingFor extends Fragment implements RadioAdapter2.CheckBoxClickListener {
    View v;
    SharedPreference preference;
    boolean isEdit = true;
    TextView shortTerm, longTerm, longShort, shortLong, friends, figuring;
    TextView shortTermDesc, longTermDesc, longShortDesc, shortLongDesc, friendsDesc, figuringDesc;
    RelativeLayout shortTermLL, longTermLL, longShortLL, shortLongTermLL, friendsLL, figuringLL;
    /**
     * Description text of the last tapped row; each click handler sets it before calling
     * Select_onee, which compares it with App's value and saves it, so the assignment must come
     * first.
     */
    String selectedLF = "";
    /**
     * Integer values passed to Library.getEmojiByUnicode in onCreateView to produce the icon text
     * of each row.
     */
    int heartArrow = 0x1F498;
    int heartEyes = 0x1F60D;
    int clinkingGlasses = 0x1F942;
    int partyPopper = 0x1F389;
    int wavingHand = 0x1F44B;
    int thinkingFace = 0x1F914;
    public FragmentLookingFor() {
    }

    /**
     * Hands the bundle to setArguments so it stays with the fragment; the framework itself
     * re-creates instances through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public FragmentLookingFor(Bundle arguments) {this.setArguments(arguments);}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.vpager_lookingfor, container, false);
        // Built from the hosting activity before any click handler is wired, so Select_onee,
        // reached from the row taps below, finds it set.
        preference = new SharedPreference(getActivity());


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

        // Index pairing used by Select_onee: long-term 1, long open to short 2, short open to long
        // 3, short-term 4, friends 5, still figuring 6; the number passed here and the row painted
        // pink must stay matched.
        shortTermLL.setOnClickListener(view -> {
            selectedLF = shortTermDesc.getText().toString();
            Select_onee(4);
        });

        longShortLL.setOnClickListener(view -> {
            selectedLF = longShortDesc.getText().toString();
            Select_onee(2);
        });

        longTermLL.setOnClickListener(view -> {
            selectedLF = longTermDesc.getText().toString();
            Select_onee(1);
        });

        shortLongTermLL.setOnClickListener(view -> {
            selectedLF = shortLongDesc.getText().toString();
            Select_onee(3);
        });

        friendsLL.setOnClickListener(view -> {
            selectedLF = friendsDesc.getText().toString();
            Select_onee(5);
        });

        figuringLL.setOnClickListener(view -> {
            selectedLF = figuringDesc.getText().toString();
            Select_onee(6);
        });

        // Restores the highlight for a choice App already holds. These literals must equal the
        // description texts that get read into selectedLF; otherwise a saved value matches no case
        // and no row starts highlighted. For example, a saved "New friends" paints friendsLL pink
        // while the other rows keep their layout background.
        String userlooks = App.getInstance().getLookingfor();
        switch (userlooks) {
            case "Short-term fun":
                shortTermLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
                break;
            case "Long-term partner":
                longTermLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
                break;
            case "Long-term, open to short":
                longShortLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
                break;
            case "Short-term, open to long":
                shortLongTermLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
                break;
            case "New friends":
                friendsLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
                break;
            case "Still figuring it out":
                figuringLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
                break;
        }
        return v;
    }

    /**
     * Takes a row index from 1 to 6. Every row is first reset to gray so that only the chosen one
     * ends pink; any other value leaves all six gray. Tapping the row that is already chosen
     * repaints it but skips saving, since App's value then equals selectedLF.
     */
    public void Select_onee(int i) {
        shortTermLL.setBackground(getResources().getDrawable(R.drawable.gray_border_rectangle_corners));
        longShortLL.setBackground(getResources().getDrawable(R.drawable.gray_border_rectangle_corners));
        longTermLL.setBackground(getResources().getDrawable(R.drawable.gray_border_rectangle_corners));
        shortLongTermLL.setBackground(getResources().getDrawable(R.drawable.gray_border_rectangle_corners));
        friendsLL.setBackground(getResources().getDrawable(R.drawable.gray_border_rectangle_corners));
        figuringLL.setBackground(getResources().getDrawable(R.drawable.gray_border_rectangle_corners));

        if (i == 1) {
            longTermLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
        } else if (i == 2) {
            longShortLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
        } else if (i == 3) {
            shortLongTermLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
        } else if (i == 4) {
            shortTermLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
        } else if (i == 5) {
            friendsLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
        } else if (i == 6) {
            figuringLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
        }

        // Persists only a changed choice: App's field, the "lookingfor" preference key,
        // App.saveData followed by readData, and Library.update with the same key and value.
        if(!App.getInstance().getLookingfor().equals(selectedLF)) {
            App.getInstance().setLookingfor(selectedLF);
            preference.saveString("lookingfor", selectedLF);

            App.getInstance().saveData();
            App.getInstance().readData();
            Library.update(getActivity(), "lookingfor", selectedLF);
        }

        // Reports completion on every tap, whether the choice changed or not.
        onGenderSelected("Zodiac");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onCheckBoxClick() {
        onGenderSelected("Zodiac");
    }

    /**
     * Always sends the fixed name "gender" to the host's listener.
     */
    private void onGenderSelected(String gender) {
        stepCompletedListener.onStepCompleted("gender");
    }

    /**
     * Nested in this class, so a host must implement FragmentLookingFor.OnStepCompletedListener
     * itself; the same-named interfaces in the sibling fragments are distinct types.
     */
    public interface OnStepCompletedListener {
        void onStepCompleted(String fragmentParentClassName);
    }

    private OnStepCompletedListener stepCompletedListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when attached to a Context that lacks the interface. Because onAttach runs
        // before onCreateView, the listener is set before any click handler exists.
        if (!(context instanceof OnStepCompletedListener)) {
            throw new ClassCastException(context.toString() + " must implement OnStepCompletedListener");
        }
        stepCompletedListener = (OnStepCompletedListener) context;
    }
}
