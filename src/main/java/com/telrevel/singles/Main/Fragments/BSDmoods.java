/*
 * Shows a bottom sheet of ten mood radio buttons, each labelled with the Library.getEmojiByUnicode
 * result followed by its text. onCreateView reads the "dataAll" argument into obj and builds the
 * list through sexuality(), which pre-checks the button whose text equals the App's current mood.
 * Checking any button passes its label through Library.emojiSub and trims it. It then stores the
 * result in App, saves it, sends it through Library.update under "mood" and dismisses the sheet.
 * When obj is "edit", EditProfile.ma.moodTxt is refreshed as well.
 */
package com.telrevel.singles.Main.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telrevel.singles.Main.Activities.EditProfile;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;

public class BSDmoods extends BottomSheetDialogFragment {
    private View v;
    private BottomSheetListener mListener;
    String obj;
    SharedPreference preference;

    public interface BottomSheetListener {
        void onButtonClicked(String text);
        void onRefresh();
    }

    /**
     * One code point per mood button; sexuality() pairs each with a label.
     */
    int eatt = 0x1F37D;
    int laughh = 0x1F602;
    int flirtywink = 0x1F609;
    int lookinglove = 0x1F60D;
    int redheart = 0x2764;
    int sparklesvibes = 0x2728;
    int wavemsgme = 0x1F44B;
    int clinkingGlassesdrink = 0x1F942;
    int askanything = 0x2753;
    int coffeee = 0x2615;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before the dialog is built, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.bsd_moods, container, false);
        preference = new SharedPreference(getActivity());

        Bundle extras = getArguments();
        if (extras != null) {
            // Read only by the change listener, which compares it with "edit".
            obj = (String) extras.getSerializable("dataAll");
        }

        sexuality();

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Sets up the ten mood buttons, pre-checks the current mood and saves a new one as soon as it
     * is checked.
     */
    public void sexuality() {
        RadioGroup radioGroup = v.findViewById(R.id.moods_group);
        RadioButton coffeeB = v.findViewById(R.id.coffee);
        RadioButton flirtyB = v.findViewById(R.id.flirty);
        RadioButton loveB = v.findViewById(R.id.love);
        RadioButton longTermB = v.findViewById(R.id.longterm);
        RadioButton laughB = v.findViewById(R.id.laugh);
        RadioButton eatB = v.findViewById(R.id.eat);
        RadioButton vibesB = v.findViewById(R.id.vibes);
        RadioButton messageB = v.findViewById(R.id.message);
        RadioButton drinkB = v.findViewById(R.id.drink);
        RadioButton anyThingb = v.findViewById(R.id.anything);

        // Pre-checking compares exact text and runs before the listener is attached, so opening
        // the sheet neither saves nor dismisses. A stored mood matching none of the texts leaves
        // every button unchecked.
        if (App.getInstance().getMood().equals("Craving coffee")) {
            coffeeB.setChecked(true);
        }
        if (App.getInstance().getMood().equals("Feeling flirty")) {
            flirtyB.setChecked(true);
        }
        if (App.getInstance().getMood().equals("Looking for love")) {
            loveB.setChecked(true);
        }
        if (App.getInstance().getMood().equals("Thinking long-term")) {
            longTermB.setChecked(true);
        }
        if (App.getInstance().getMood().equals("Make me laugh")) {
            laughB.setChecked(true);
        }
        if (App.getInstance().getMood().equals("Ready to eat")) {
            eatB.setChecked(true);
        }
        if (App.getInstance().getMood().equals("Seeking positive vibes")) {
            vibesB.setChecked(true);
        }
        if (App.getInstance().getMood().equals("Message me")) {
            messageB.setChecked(true);
        }
        if (App.getInstance().getMood().equals("Let's grab a drink")) {
            drinkB.setChecked(true);
        }
        if (App.getInstance().getMood().equals("Ask me anything")) {
            anyThingb.setChecked(true);
        }
        // Each label is the emoji text followed by the mood text with a leading space. Setting
        // text does not change a button's checked state.
        coffeeB.setText((Library.getEmojiByUnicode(coffeee)));
        coffeeB.append(" Craving coffee");
        flirtyB.setText((Library.getEmojiByUnicode(flirtywink)));
        flirtyB.append(" Feeling flirty");
        loveB.setText((Library.getEmojiByUnicode(lookinglove)));
        loveB.append(" Looking for love");
        longTermB.setText((Library.getEmojiByUnicode(redheart)));
        longTermB.append(" Thinking long-term");
        laughB.setText((Library.getEmojiByUnicode(laughh)));
        laughB.append(" Make me laugh");
        eatB.setText((Library.getEmojiByUnicode(eatt)));
        eatB.append(" Ready to eat");
        vibesB.setText((Library.getEmojiByUnicode(sparklesvibes)));
        vibesB.append(" Seeking positive vibes");
        messageB.setText((Library.getEmojiByUnicode(wavemsgme)));
        messageB.append(" Message me");
        drinkB.setText((Library.getEmojiByUnicode(clinkingGlassesdrink)));
        drinkB.append(" Let's grab a drink");
        anyThingb.setText((Library.getEmojiByUnicode(askanything)));
        anyThingb.append(" Ask me anything");

        // Any newly checked button saves and closes the sheet at once, with no confirm step. The
        // checked button's label is copied into a string before processing.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int radioId = radioGroup.getCheckedRadioButtonId();
            RadioButton radioButton1 = v.findViewById(radioId);
            StringBuilder text = new StringBuilder(radioButton1.getText().length());
            text.append(radioButton1.getText());

            // In edit mode moodTxt shows the Library.moods result for the processed label, then a
            // space, then the label itself.
            if (obj.equals("edit")) {
                EditProfile.ma.moodTxt.setText(Library.moods
                        (Library.emojiSub(String.valueOf(text)).trim()));
                EditProfile.ma.moodTxt.append(" ");
                EditProfile.ma.moodTxt.append(Library.emojiSub(String.valueOf(text)).trim());
            }
            // The App value is saved with saveData; no readData call follows here.
            App.getInstance().setMood(Library.emojiSub(String.valueOf(text)).trim());
            App.getInstance().saveData();
            Library.update(getActivity(), "mood", Library.emojiSub(String.valueOf(text)).trim());
            dismiss();
        });
    }
}
