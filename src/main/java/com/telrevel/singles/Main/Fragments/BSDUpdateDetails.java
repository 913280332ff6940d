/*
 * Shows one bottom sheet that edits a single profile field, chosen by the "dataAll" string
 * argument: "personality", "lookingfor" or "height". onCreateView reveals the matching section,
 * and that section's handlers write the new value to SharedPreference, send it through
 * Library.update and refresh the matching view on EditProfile.ma before dismissing. Personality
 * and looking-for also store the value in the App singleton. The six looking-for rows are wired in
 * every mode, and Select_onee keeps exactly one of them highlighted. The host Context must
 * implement BottomSheetListener, which onAttach checks.
 */
package com.telrevel.singles.Main.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telrevel.singles.Main.Activities.EditProfile;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;

public class BSDUpdateDetails extends BottomSheetDialogFragment {
    private View v;
    TextView title, applyTxt, cancel;
    /**
     * Assigned in onAttach from the host Context; only the personality apply handler calls it.
     */
    private BottomSheetListener mListener;
    /**
     * Mode string read from the "dataAll" argument; onCreateView compares it against the three
     * section names.
     */
    String obj;
    SharedPreference preference;

    public interface BottomSheetListener {
        void onButtonClicked(String text);
    }

    RelativeLayout shortTermLL, longShortLL, longTermLL,
            shortLongTermLL, friendsLL, figuringLL;
    TextView longTerm, longShort, shortLong, shortTerm, friends, figuring,
            longTermDesc, longShortDesc, shortLongDesc, shortTermDesc, friendsDesc, figuringDesc;
    /**
     * Code points for the six looking-for rows, turned into label text by
     * Library.getEmojiByUnicode in onCreateView.
     */
    int heartArrow = 0x1F498;
    int heartEyes = 0x1F60D;
    int clinkingGlasses = 0x1F942;
    int partyPopper = 0x1F389;
    int wavingHand = 0x1F44B;
    int thinkingFace = 0x1F914;

    int height = 0;
    /**
     * Description text of the last tapped looking-for row; each row listener sets it before
     * calling Select_onee, which compares it with the App value.
     */
    String selectedLF = "";
    /**
     * Either "cm" or "ftin"; it decides which fields the save handler reads and validates. It
     * starts as "cm" and changes only in height() and in the unit radio listener.
     */
    String heightunit = "cm";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before the dialog is built, for the sheet theme to apply.
        setStyle(STYLE_NORMAL, R.style.bottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.bsd_personal_details, container, false);
        // Created before the section helpers below run, because each of them reads or writes
        // preferences.
        preference = new SharedPreference(getActivity());

        title = v.findViewById(R.id.title);
        applyTxt = v.findViewById(R.id.applyTxt);
        cancel = v.findViewById(R.id.cancel);
        Bundle extras = getArguments();
        if (extras != null) {
            obj = (String) extras.getSerializable("dataAll");
        }
        cancel.setOnClickListener(v -> {
            dismiss();
        });
        // The checks are independent ifs on the same string. The looking-for and height sections
        // hide the title and the btmRL block because they save from their own controls.
        if (obj.equals("personality")) {
            title.setText(getString(R.string.personality_desc));
            personality();
        }
        if (obj.equals("lookingfor")) {
            title.setVisibility(View.GONE);
            v.findViewById(R.id.btmRL).setVisibility(View.GONE);
            lookingfor();
        }
        if (obj.equals("height")) {
            title.setVisibility(View.GONE);
            v.findViewById(R.id.btmRL).setVisibility(View.GONE);
            height();
        }

        // These row lookups and listeners run in every mode, after the section helper, so the rows
        // are wired even when their container stays hidden.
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

        // Each row stores its description text and then passes its fixed position: 1 long-term, 2
        // long-short, 3 short-long, 4 short-term, 5 friends, 6 figuring.
        shortTermLL.setOnClickListener(v -> {
            selectedLF = shortTermDesc.getText().toString();
            Select_onee(4);
        });
        longShortLL.setOnClickListener(v -> {
            selectedLF = longShortDesc.getText().toString();
            Select_onee(2);
        });
        longTermLL.setOnClickListener(v -> {
            selectedLF = longTermDesc.getText().toString();
            Select_onee(1);
        });
        shortLongTermLL.setOnClickListener(v -> {
            selectedLF = shortLongDesc.getText().toString();
            Select_onee(3);
        });
        friendsLL.setOnClickListener(v -> {
            selectedLF = friendsDesc.getText().toString();
            Select_onee(5);
        });
        figuringLL.setOnClickListener(v -> {
            selectedLF = figuringDesc.getText().toString();
            Select_onee(6);
        });
        // Highlight the option that is currently saved
        switch (App.getInstance().getLookingfor()) {
            // The stored value is matched against these fixed labels. Any other stored value
            // matches no case, so every row keeps its layout background.
            case "New friends":
                friendsLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
                break;
            case "Still figuring it out":
                figuringLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
                break;
            case "Long-term partner":
                longTermLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
                break;
            case "Long-term, open to short":
                longShortLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
                break;
            case "Short-term fun":
                shortTermLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
                break;
            case "Short-term, open to long":
                shortLongTermLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
                break;
        }

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement BottomSheetListener");
        }
    }

    /**
     * Reveals the height section and shows either the centimetre field or the feet/inch fields
     * based on the stored "heightunit". Any stored value other than "ftin" falls back to
     * centimetres.
     */
    public void height() {
        LinearLayout heightL = v.findViewById(R.id.heightLL);
        heightL.setVisibility(View.VISIBLE);

        LinearLayout ftcmLL = v.findViewById(R.id.ftcmLL);
        LinearLayout cmLL = v.findViewById(R.id.cmLL);

        if (preference.getMyString("heightunit").equals("cm")) {
            cmLL.setVisibility(View.VISIBLE);
            ftcmLL.setVisibility(View.GONE);
        } else if (preference.getMyString("heightunit").equals("ftin")) {
            ftcmLL.setVisibility(View.VISIBLE);
            cmLL.setVisibility(View.GONE);
        } else {
            cmLL.setVisibility(View.VISIBLE);
            ftcmLL.setVisibility(View.GONE);
        }

        RadioGroup rg = v.findViewById(R.id.rg_ftcm);
        RadioButton ft = v.findViewById(R.id.rb_ft);
        RadioButton cm = v.findViewById(R.id.rb_cm);

        // The radio button is checked before the change listener is attached further down, so this
        // initial selection does not write "heightunit" again. Only "ftin" changes the field,
        // because its default is already "cm".
        if (preference.getMyString("heightunit").equals("cm")) {
            cm.setChecked(true);
        } else if (preference.getMyString("heightunit").equals("ftin")) {
            ft.setChecked(true);
            heightunit = "ftin";
        } else {
            cm.setChecked(true);
        }

        EditText cmEdt = v.findViewById(R.id.cmEdt);
        EditText ftEdt = v.findViewById(R.id.ftEdt);
        EditText inEdt = v.findViewById(R.id.inEdt);
        Button btnContinue = v.findViewById(R.id.btnContinue);
        // A stored height is parsed as whole centimetres, for example "170". That value fills the
        // cm field, and Library.CmToFtInch converts it for the feet and inch fields. The continue
        // button is enabled only when a height is stored.
        if (!preference.getMyString("height").isEmpty()) {
            cmEdt.setText(preference.getMyString("height"));
            btnContinue.setEnabled(true);
            ftEdt.setText(Library.CmToFtInch("feet", Integer.parseInt(preference.getMyString("height"))));
            inEdt.setText(Library.CmToFtInch("inch", Integer.parseInt(preference.getMyString("height"))));
        } else {
            btnContinue.setEnabled(false);
        }

        TextView cmErr = v.findViewById(R.id.cmErr);
        TextView ftErr = v.findViewById(R.id.ftErr);
        TextView inErr = v.findViewById(R.id.inErr);

        ImageView saveImg = v.findViewById(R.id.saveImg);

        Library.TextWatcherHeight(cmEdt, saveImg);
        Library.TextWatcherHeight(ftEdt, saveImg);
        Library.TextWatcherHeight(inEdt, saveImg);
        // Clears the stored height: it removes the key, saves an empty string, sends an empty
        // value through Library.update and refreshes the height shown on EditProfile.
        btnContinue.setOnClickListener(v -> {
            preference.clearByKey("height");
            preference.saveString("height", "");
            Library.update(getActivity(), "height", "");
            EditProfile.ma.height.setText(Library.heightValue(getActivity()));
            dismiss();
        });
        saveImg.setOnClickListener(
                v -> {

                    // An empty field counts as 0, which fails every range check below, so blank
                    // input shows an error and saves nothing. Non-numeric text would make
                    // Integer.parseInt throw NumberFormatException.
                    int cm2, ft2, in2;
                    if (cmEdt.getText().toString().isEmpty()) {
                        cm2 = 0;
                    } else {
                        cm2 = Integer.parseInt(cmEdt.getText().toString());
                    }
                    if (!ftEdt.getText().toString().isEmpty()) {
                        ft2 = Integer.parseInt(ftEdt.getText().toString());
                    } else {
                        ft2 = 0;
                    }
                    if (!inEdt.getText().toString().isEmpty()) {
                        in2 = Integer.parseInt(inEdt.getText().toString());
                    } else {
                        in2 = 0;
                    }
                    // Centimetres must be between 90 and 241 inclusive. The int is promoted to
                    // double for the comparison, so 241 passes and 242 shows cmErr. A valid value
                    // such as 170 fills the feet/inch fields, is saved as "170" to preferences and
                    // Library.update, refreshes EditProfile and dismisses the sheet.
                    if (heightunit.equals("cm")) {
                        if (cm2 < 90.0 || cm2 > 241.0) {
                            cmErr.setVisibility(View.VISIBLE);
                        } else {
                            cmErr.setVisibility(View.GONE);
                        }
                        if (cm2 >= 90.0 && cm2 <= 241.0) {
                            ftEdt.setText(Library.CmToFtInch("feet", cm2));
                            inEdt.setText(Library.CmToFtInch("inch", cm2));
                            preference.saveString("height", String.valueOf(cm2));
                            Library.update(getActivity(), "height", String.valueOf(cm2));
                            EditProfile.ma.height.setText(Library.heightValue(getActivity()));
                            dismiss();
                        }
                    } else if (heightunit.equals("ftin")) {
                        // Feet must be 3 to 7 and inches 0 to 11. Each error label is set on its
                        // own, so both can show. For example, 5 ft 12 in shows only inErr and
                        // saves nothing, while 5 ft 11 in saves the Library.FtInchToCm result to
                        // the cm field, preferences and Library.update.
                        if (ft2 < 3 || ft2 > 7) {
                            ftErr.setVisibility(View.VISIBLE);
                        } else {
                            ftErr.setVisibility(View.GONE);
                        }
                        if (in2 < 0 || in2 > 11) {
                            inErr.setVisibility(View.VISIBLE);
                        } else {
                            inErr.setVisibility(View.GONE);
                        }
                        if (ft2 >= 3 && ft2 <= 7) {
                            if (in2 >= 0 && in2 <= 11) {
                                cmEdt.setText(Library.FtInchToCm(ft2, in2));
                                preference.saveString("height", Library.FtInchToCm(ft2, in2));
                                Library.update(getActivity(), "height", Library.FtInchToCm(ft2, in2));
                                EditProfile.ma.height.setText(Library.heightValue(getActivity()));
                                dismiss();
                            }
                        }
                    }
                }
        );

        // Changing the unit swaps the visible fields and updates heightunit. The unit is saved at
        // once, even if the sheet is closed without saving a height. On save, only the active
        // unit's fields are read.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_cm) {
                cmLL.setVisibility(View.VISIBLE);
                heightunit = "cm";
                ftcmLL.setVisibility(View.GONE);
            } else if (checkedId == R.id.rb_ft) {
                ftcmLL.setVisibility(View.VISIBLE);
                cmLL.setVisibility(View.GONE);
                heightunit = "ftin";
            }
            preference.saveString("heightunit", heightunit);
        });
    }

    /**
     * Only reveals the container; the rows inside were wired in onCreateView.
     */
    public void lookingfor() {
        LinearLayout lookingL = v.findViewById(R.id.lookingforLL);
        lookingL.setVisibility(View.VISIBLE);

    }

    /**
     * Resets all six rows to the gray border and then highlights the row for pos; a pos outside 1
     * to 6 leaves every row gray. Callers must set selectedLF first, because the save check below
     * reads it.
     */
    public void Select_onee(int pos) {
        shortTermLL.setBackground(getResources().getDrawable(R.drawable.gray_border_rectangle_corners));
        longShortLL.setBackground(getResources().getDrawable(R.drawable.gray_border_rectangle_corners));
        longTermLL.setBackground(getResources().getDrawable(R.drawable.gray_border_rectangle_corners));
        shortLongTermLL.setBackground(getResources().getDrawable(R.drawable.gray_border_rectangle_corners));
        friendsLL.setBackground(getResources().getDrawable(R.drawable.gray_border_rectangle_corners));
        figuringLL.setBackground(getResources().getDrawable(R.drawable.gray_border_rectangle_corners));

        if (pos == 1) {
            longTermLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
        } else if (pos == 2) {
            longShortLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
        } else if (pos == 3) {
            shortLongTermLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
        } else if (pos == 4) {
            shortTermLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
        } else if (pos == 5) {
            friendsLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
        } else if (pos == 6) {
            figuringLL.setBackground(getResources().getDrawable(R.drawable.pink_border_rectangle_corners));
        }
        // Saves only when the tapped row differs from the App value, so tapping the current choice
        // just highlights it and leaves the sheet open. The EditProfile label is the
        // Library.lookingFor result, then a space, then a second leading space, then the text.
        if (!App.getInstance().getLookingfor().equals(selectedLF)) {
            App.getInstance().setLookingfor(selectedLF);
            preference.saveString("lookingfor", selectedLF);
            App.getInstance().saveData();
            App.getInstance().readData();
            Library.update(getActivity(), "lookingfor", selectedLF);
            EditProfile.ma.lookingfor.setText(Library.lookingFor(selectedLF));
            EditProfile.ma.lookingfor.append(" ");
            EditProfile.ma.lookingfor.append(" " + selectedLF);
            dismiss();
        }
    }

    /**
     * Reveals the personality radio group with the current App value pre-checked and wires the
     * apply button.
     */
    public void personality() {
        RadioGroup radioGroup = v.findViewById(R.id.personality_group);
        RadioButton intro = v.findViewById(R.id.introvert);
        RadioButton extro = v.findViewById(R.id.extrovert);
        RadioButton inbetn = v.findViewById(R.id.inbetween);

        // These checks run before the change listener is attached, so pre-checking does not
        // overwrite the EditProfile field. If the App value matches none of them, nothing is
        // checked and apply shows the toast.
        if (App.getInstance().getPersonality().equals("Introvert")) {
            intro.setChecked(true);
        }
        if (App.getInstance().getPersonality().equals("Extrovert")) {
            extro.setChecked(true);
        }
        if (App.getInstance().getPersonality().equals("Somewhere in between")) {
            inbetn.setChecked(true);
        }
        radioGroup.setVisibility(View.VISIBLE);
        // Copies the checked button's text straight into EditProfile.ma.personality. That field
        // then holds the pending value, which the apply handler reads back.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int radioId = radioGroup.getCheckedRadioButtonId();
            RadioButton radioButton1 = v.findViewById(radioId);
            StringBuilder text = new StringBuilder(radioButton1.getText().length());
            text.append(radioButton1.getText());

            EditProfile.ma.personality.setText(text);

        });
        // The host listener is notified before the selection check, so it runs even when nothing
        // is chosen. A checked id of -1 means no button is checked. On success the trimmed field
        // text is saved to preferences and App, saveData then readData run, the sheet is dismissed
        // and then the value goes through Library.update.
        applyTxt.setOnClickListener(v -> {
            mListener.onButtonClicked("jdjds");
            if (radioGroup.getCheckedRadioButtonId() == -1) {
                Toast.makeText(getActivity(), "Select something", Toast.LENGTH_SHORT).show();
            } else {
                preference.saveString("personality", EditProfile.ma.personality.getText().toString().trim());
                App.getInstance().setPersonality(EditProfile.ma.personality.getText().toString().trim());
                App.getInstance().saveData();
                App.getInstance().readData();
                dismiss();
                Library.update(getActivity(), "personality", EditProfile.ma.personality.getText().toString().trim());
            }
        });
    }
}
