/*
 * Shows a dialog of discovery filters: a sort mode (Balanced, Nearby, Recent), which gender to
 * meet, an age range, a distance limit, a verified-only switch, and a country label taken from the
 * stored "passport" code. onCreateView reads the current choices from SharedPreference and the App
 * singleton, binds them to the views, and ends by calling Select_one and Select_gender, which draw
 * the check marks and write the choices back. Most controls save as soon as they change; Apply
 * only dismisses and asks Encounters.ma to reload users. changesMade collects those writes and is
 * handed to the OnDismissListener from onDismiss.
 */
package com.telrevel.singles.Main.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.telrevel.singles.Main.Activities.Countries;
import com.telrevel.singles.Main.Activities.EnableLocationCity;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Modules.rangeBarView.OnRangeChangedListener;
import com.telrevel.singles.Main.Modules.rangeBarView.RangeSeekBar;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Verify.DialogVerifyTuts;
import com.telrevel.singles.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;
import com.skydoves.balloon.BalloonSizeSpec;
import com.skydoves.balloon.overlay.BalloonOverlayAnimation;
import com.skydoves.balloon.overlay.BalloonOverlayRect;

import java.util.Locale;

public class DialogFilter extends DialogFragment implements View.OnClickListener {
    private View v;
    private TextView ageRange;
    TextView applyTxt, cancel,  title;
    SwitchButton sb_mc;
    private RangeSeekBar rangeSeekBar;
    private Context context;
    private SharedPreference preference;
    int minAge;
    String MyGender;
    int maxAge;
    private ImageView checkedW;
    private ImageView checkedM;
    private ImageView checkedB;
    private CardView distLL;
    private CardView ctryLL;
    private LinearLayout btnLL;
    private RelativeLayout filterW;
    private RelativeLayout filterM;
    private RelativeLayout filterB;
    private Button btnLocUpdate;
    private RelativeLayout sb_RLMC;
    /**
     * Set to true by every Select_one or Select_gender call, every distance change and every
     * finished age drag. Because onCreateView ends with both selector calls, it is already true
     * before the user touches anything.
     */
    private boolean changesMade = false;

    private ImageView closeBtn;
    public TextView moreTxt, gayLesbian, cityNames;
    private ImageView checkedR;
    private ImageView checkedN;
    private ImageView checkedO;
    /**
     * Sort position: 1 Balanced, 2 Nearby, 3 Recent. Gender position: 1 female, 2 male, 3 Both.
     * onCreateView replaces both from stored preferences.
     */
    int premium_position = 1, gender_position = 1;
    private RelativeLayout filterO;
    private RelativeLayout filterR;
    private RelativeLayout filterN;
    private ImageView filter_decline;
    RangeSeekBar rangeSeekBarDistance;
    /**
     * Optional receiver of the changesMade flag; while null, onDismiss reports nothing.
     */
    private OnDismissListener dismissListener;



    /**
     * Must be called before the dialog is dismissed for the caller to learn whether filters
     * changed.
     */
    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }




    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_dialog_filter, container, false);
        context = getContext();
        preference = new SharedPreference(getActivity());
        // Tooltip shown under the verified-only row when an unverified user tries to turn it on.
        // Clicks on the overlay do not close it, so it is closed through its own verify button.
        Balloon balloon1 = new Balloon.Builder(context)
                .setLayout(R.layout.view_blacklisted_ballon)
                .setArrowSize(10)
                .setArrowOrientation(ArrowOrientation.TOP)
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setArrowPosition(0.5f)
                .setWidth(BalloonSizeSpec.WRAP)
                .setTextSize(15f)
                .setWidthRatio(0.8f)
                .setHeight(BalloonSizeSpec.WRAP)
                .setPadding(10)
                .setCornerRadius(4f)
                .setAlpha(0.9f)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.bg_color_within))
                .setBalloonAnimation(BalloonAnimation.FADE)
                .setIsVisibleOverlay(true)
                .setOverlayColorResource(R.color.black72)
                .setOverlayPadding(1f)
                .setOverlayPaddingColorResource(R.color.colorPrimary)
                .setBalloonOverlayAnimation(BalloonOverlayAnimation.FADE)
                .setDismissWhenOverlayClicked(false)
                .setOverlayShape(BalloonOverlayRect.INSTANCE)
                .build();
        TextView TVverifybtn = balloon1.getContentView().findViewById(R.id.verifyBtn);
        // Closes the tooltip, then adds DialogVerifyTuts over the activity's content root with a
        // back-stack entry, so Back returns to this filter.
        TVverifybtn.setOnClickListener(view -> {
            balloon1.dismiss();
            AppCompatActivity activity1 = ((AppCompatActivity) Library.unwrap(getContext()));
            DialogVerifyTuts newFragment1 = new DialogVerifyTuts();
            FragmentTransaction transaction1 = activity1.getSupportFragmentManager().beginTransaction();
            transaction1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction1.add(android.R.id.content, newFragment1).addToBackStack(null).commit();
        });

        gayLesbian = v.findViewById(R.id.gayLesbian);
        btnLocUpdate = v.findViewById(R.id.btnLocUpdate);
        cityNames = v.findViewById(R.id.cityNames);
        btnLL = v.findViewById(R.id.btnLL);
        closeBtn = v.findViewById(R.id.closeBtn);
        sb_mc= v.findViewById(R.id.sb_mc);
        sb_RLMC = v.findViewById(R.id.sb_RLMC);
        ageRange = v.findViewById(R.id.rangeBarLabel);
        rangeSeekBar = v.findViewById(R.id.rangeBar);
        applyTxt = v.findViewById(R.id.applyTxt);
        cancel = v.findViewById(R.id.cancel);
        filter_decline = v.findViewById(R.id.filter_decline);
        moreTxt = v.findViewById(R.id.moreTxt);
        this.distLL = v.findViewById(R.id.distLL);
        this.ctryLL = v.findViewById(R.id.ctryLL);
        checkedO = v.findViewById(R.id.checkedO);
        checkedR = v.findViewById(R.id.checkedR);
        checkedN = v.findViewById(R.id.checkedN);
        filterO = v.findViewById(R.id.filterO);
        filterR = v.findViewById(R.id.filterR);
        filterN = v.findViewById(R.id.filterN);
        filterR.setOnClickListener(this);
        filterN.setOnClickListener(this);
        filterO.setOnClickListener(this);
        // Every checked change, including the setChecked calls made by code below, is saved under
        // "verifiedp".
        sb_mc.setOnCheckedChangeListener(null);
        sb_mc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                preference.saveBoolean("verifiedp",isChecked);
            }
        });
        // The switch itself ignores taps, so this row click does the toggling. A verified user
        // toggles freely. An unverified user can only turn it off; trying to turn it on shows the
        // tooltip instead.
        sb_RLMC.setOnClickListener(view -> {

            if (App.getInstance().getVerified().equals("true")) {
                sb_mc.setChecked(!sb_mc.isChecked());
            }else {
                if (sb_mc.isChecked()){
                    sb_mc.setChecked(false);
                }else {
                    balloon1.showAlignBottom(sb_RLMC);
                }
            }

        });

        // Looks at the switch state as inflated; only when that is on does it clear the switch and
        // the stored flag. The stored value is applied on the next step either way.
        if (!App.getInstance().getVerified().equals("true")) {
            if (sb_mc.isChecked()){
                sb_mc.setChecked(false);
                preference.saveBoolean("verifiedp",false);
            }
        }
        sb_mc.setChecked(preference.getBoolean("verifiedp"));
        // With clicks and focus off, the row listener above is the only path that changes the
        // switch from the UI.
        sb_mc.setClickable(false);
        sb_mc.setFocusable(false);
        checkedW = v.findViewById(R.id.checkedW);
        checkedM = v.findViewById(R.id.checkedM);
        checkedB = v.findViewById(R.id.checkedB);
        filterW = v.findViewById(R.id.filterW);
        filterM = v.findViewById(R.id.filterM);
        filterB = v.findViewById(R.id.filterB);
        filterM.setOnClickListener(this);
        filterB.setOnClickListener(this);
        filterW.setOnClickListener(this);


        closeBtn.setOnClickListener(view -> dismiss());
        cancel.setOnClickListener(view -> dismiss());
        filter_decline.setOnClickListener(view -> dismiss());
        // The extra label is visible only when the preferred gender equals the user's own, e.g.
        // preference "male" and gender "male". Select_gender repeats this check on each change.
        if (preference.getMyString("genderPrefs").equals(App.getInstance().getGender())){
            gayLesbian.setVisibility(View.VISIBLE);
        }else {
            gayLesbian.setVisibility(View.GONE);
        }


        // An empty or unknown stored value falls to 1, and the Select_gender call at the end then
        // saves "female" back.
        switch (preference.getMyString("genderPrefs")){
            case "female":
                gender_position = 1;

                break;
            case "male":
                gender_position = 2;

                break;
            case "Both":
                gender_position  = 3;

                break;
            default:
                gender_position = 1;
        }
        // The location-update row is shown only for Nearby. An empty or unknown "filterU" falls to
        // 3, which Select_one later saves as "Recent".
        btnLL.setVisibility(View.GONE);
        switch (preference.getMyString("filterU")){
            case "Balanced":
                premium_position  = 1;
                break;
            case "Nearby":
                premium_position = 2;
                btnLL.setVisibility(View.VISIBLE);
                break;
            case "Recent":
                premium_position  = 3;
                break;
            default:
                btnLL.setVisibility(View.GONE);
                premium_position  = 3;
        }

        TextView distanceRange = v.findViewById(R.id.rangeBarDistanceLabel);
        rangeSeekBarDistance = v.findViewById(R.id.rangeBar_distance);

        // Distance runs from 5 to 1000 and starts at "distancePrefs", defaulting to 1000. If
        // setValue throws, the bar keeps its prior value and the label still shows the stored
        // number.
        if (rangeSeekBarDistance != null) {
            rangeSeekBarDistance.setSeekBarMode(1);
            rangeSeekBarDistance.setRange(5, 1000);

            try {
                rangeSeekBarDistance.setValue(preference.getInt("distancePrefs",1000));
            } catch (Exception e) {
                e.printStackTrace();
            }
            rangeSeekBarDistance.setTickMarkMode(0);
            rangeSeekBarDistance.setTickMarkGravity(1);
        }

        // With nothing stored, the label reads "0 - 1000".
        if (distanceRange != null)
            distanceRange.setText(String.format(Locale.US, "0 - %d", preference.getInt("distancePrefs",1000)));

        // Only leftValue is read. Each change saves at once and sets Apis.isReload; e.g. a value
        // of 250.7 shows "0 - 250" and stores 250, since the cast truncates.
        rangeSeekBarDistance.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                distanceRange.setText(String.format(Locale.US, "0 - %d", (int) leftValue));
                preference.saveInt("distancePrefs",(int) leftValue);
                Apis.isReload = true;
                changesMade = true;
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });



        // Initial ages come from App and are placed on an 18 to 99 bar.
        minAge = App.getInstance().getMinAge();
        maxAge = App.getInstance().getMaxAge();
        if (rangeSeekBar != null) {
            rangeSeekBar.setSeekBarMode(2);
            rangeSeekBar.setRange(18, 99);
            rangeSeekBar.setValue(minAge, maxAge);
            if (ageRange != null) {
                ageRange.setText(String.format(Locale.US, "%d - %d", minAge, maxAge));
            }

            rangeSeekBar.setTickMarkMode(0);
            rangeSeekBar.setTickMarkGravity(1);
            // Moves only update the label and the two fields. Saving waits for
            // onStopTrackingTouch, so one drag writes once instead of on every step.
            rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                    ageRange.setText(String.format(Locale.US, "%d - %d", (int) leftValue, (int) rightValue));
                    minAge = (int) leftValue;
                    maxAge = (int) rightValue;
                }

                @Override
                public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

                }

                @Override
                public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                    // Pushes the range to App, sends "minage" and "maxage" through Library.update,
                    // then saves and reloads App data so later reads see the new values.
                    App.getInstance().setMinAge(minAge);
                    App.getInstance().setMaxAge(maxAge);
                    Library.update(getActivity(), "minage", String.valueOf(minAge));
                    Library.update(getActivity(), "maxage", String.valueOf(maxAge));
                    App.getInstance().saveData();
                    App.getInstance().readData();
                    changesMade = true;
                }
            });

        }
        // Dismissing first triggers onDismiss and the listener before the reload. An exception
        // from the reload, including a null Encounters.ma, is caught and printed, and the dialog
        // still closes.
        applyTxt.setOnClickListener(view -> {
            try {
                dismiss();
                Encounters.ma.ReloadUsers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // An empty code or "GB" shows "Global"; any other code is turned into a country name by
        // Library.getCountryNames.
        if (!preference.getMyString("passport").isEmpty()){
            if (preference.getMyString("passport").equals("GB")){
                moreTxt.setText("Global");
            }else{
                moreTxt.setText(Library.getCountryNames(preference.getMyString("passport")));
            }
        }else {
            moreTxt.setText("Global");
        }

        moreTxt.setOnClickListener(view -> Library.openActivity(getActivity(), Countries.class));
        btnLocUpdate.setOnClickListener(view -> startActivity(new Intent(getActivity(), EnableLocationCity.class)));

        // Drawing the loaded positions through the selectors also saves them again, which
        // normalises any unknown stored values.
        Select_one(premium_position);
        Select_gender(gender_position);
        return v;
    }

    /**
     * Clears all three checks by setting resource 0, then marks one, shows the location row only
     * for Nearby and saves the mode name. An id outside 1 to 3 leaves every row unchecked and
     * saves nothing, but still sets changesMade.
     */
    public void Select_one(int id){
        premium_position = id;
        checkedR.setImageResource(0);
        checkedN.setImageResource(0);
        checkedO.setImageResource(0);
        if (id == 1){
            checkedR.setImageResource(R.drawable.ic_check);
            btnLL.setVisibility(View.GONE);
            preference.saveString("filterU","Balanced");

        }else if (id == 2){
            checkedN.setImageResource(R.drawable.ic_check);
            btnLL.setVisibility(View.VISIBLE);
            preference.saveString("filterU","Nearby");
        }else if (id == 3){
            checkedO.setImageResource(R.drawable.ic_check);
            btnLL.setVisibility(View.GONE);
            preference.saveString("filterU","Recent");
        }
        changesMade = true;
    }
    /**
     * Each valid id writes the same choice to four places: Library.update "genderMeet", the
     * "genderPrefs" preference, App's genderPrefs (followed by saveData and readData), and
     * MyGender. Only ids 1 to 3 assign MyGender, which then decides the extra label's visibility.
     */
    public void Select_gender(int id){
        gender_position = id;
        checkedW.setImageResource(0);
        checkedM.setImageResource(0);
        checkedB.setImageResource(0);
        if (id == 1){
            checkedW.setImageResource(R.drawable.ic_check);
            Library.update(getActivity(), "genderMeet", "female");
            preference.saveString("genderPrefs","female");
            App.getInstance().setGenderPrefs("female");
            App.getInstance().saveData();
            App.getInstance().readData();
            MyGender = "female";
        }else if (id == 2){
            checkedM.setImageResource(R.drawable.ic_check);
            Library.update(getActivity(), "genderMeet", "male");
            preference.saveString("genderPrefs","male");
            App.getInstance().setGenderPrefs("male");
            App.getInstance().saveData();
            App.getInstance().readData();
            MyGender = "male";
        }else if (id == 3){
            checkedB.setImageResource(R.drawable.ic_check);
            Library.update(getActivity(), "genderMeet", "Both");
            preference.saveString("genderPrefs","Both");
            App.getInstance().setGenderPrefs("Both");
            App.getInstance().saveData();
            App.getInstance().readData();
            MyGender = "Both";
        }
        changesMade = true;
        if (MyGender.equals(App.getInstance().getGender())){
            gayLesbian.setVisibility(View.VISIBLE);
        }else {
            gayLesbian.setVisibility(View.GONE);
        }
    }


    /**
     * Maps the sort rows R, N, O to positions 1, 2, 3 and the gender rows W, M, B to 1, 2, 3.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.filterR) {
            Select_one(1);

        }else if (v.getId() == R.id.filterN) {
            Select_one(2);

        }else if (v.getId() == R.id.filterO) {
            Select_one(3);
        }

        else if (v.getId() == R.id.filterW) {
            Select_gender(1);

        }else if (v.getId() == R.id.filterM) {
            Select_gender(2);

        }else if (v.getId() == R.id.filterB) {
            Select_gender(3);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * Runs for every close path (close button, cancel, decline and Apply), since each one calls
     * dismiss.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDialogDismissed(changesMade);
        }
    }


    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // With Back and outside touches disabled, the dialog closes only through its own controls,
        // and each of them reaches onDismiss.
        dialog.setOnDismissListener(this);

        return dialog;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Receives whether any filter write happened while the dialog was open.
     */
    public interface OnDismissListener {
        void onDialogDismissed(boolean changesMade);
    }

}
