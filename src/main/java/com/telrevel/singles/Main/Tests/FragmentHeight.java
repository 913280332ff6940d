package com.telrevel.singles.Main.Tests;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Modules.rangeBarView.OnRangeChangedListener;
import com.telrevel.singles.Main.Modules.rangeBarView.RangeSeekBar;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;

import java.util.Locale;

public class FragmentHeight extends Fragment {

    View rootLayout;
    private SharedPreference preference;
    private TextView fragTitleTv;
    private int heightVal;

    //RANGE SEEKBAR
    RangeSeekBar rangeSeekBarDistance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.vpager_height, container, false);

        // A preference helper is made for each view so the stored height can be read when the bar
        // is set up.
        preference = new SharedPreference(getActivity());

        fragTitleTv = rootLayout.findViewById(R.id.fragTitleTv);
        fragTitleTv.setText("How tall are you?");

        ImageView topImg = rootLayout.findViewById(R.id.topImg);
        topImg.setImageResource(R.drawable.ic_height);
        //set top image

        final TextView rangeBarLabelDistance = rootLayout.findViewById(R.id.rangeBarDistanceLabel);
        rangeSeekBarDistance = rootLayout.findViewById(R.id.rangeBar_distance);

        if(rangeSeekBarDistance!=null){
            rangeSeekBarDistance.setSeekBarMode(1);
            // The bar's limits come before setValue, so the stored height is placed within 90 to
            // 245.
            rangeSeekBarDistance.setRange(90.0F, 245.0F);

            try{
                // The stored string is parsed as an integer, and with no stored value the default
                // "241" is used. A value that does not parse throws, the exception is only
                // printed, and the bar keeps its initial position.
                rangeSeekBarDistance.setValue(Integer.parseInt(preference.getMyStringDflt("height", "241")));}
            catch (Exception e){
                e.printStackTrace();
            }
            rangeSeekBarDistance.setTickMarkMode(0);
            rangeSeekBarDistance.setTickMarkGravity(1);
        }

        // When a height is stored, the label first reads "0 - N" with N parsed from it. The range
        // listener replaces this text as soon as the range changes.
        if (rangeBarLabelDistance != null && !preference.getMyString("height").isEmpty()) {
            String rangeDistance = String.format(Locale.US, "0 - %d", Integer.parseInt(preference.getMyStringDflt("height", "1000")));
            rangeBarLabelDistance.setText(rangeDistance);
        } else {
            String rangeDistance = "0";
            rangeBarLabelDistance.setText(rangeDistance);
        }

        rangeSeekBarDistance.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                heightVal = (int) min;
                rangeBarLabelDistance.setText(String.valueOf(heightVal));
                rangeBarLabelDistance.append(" cm");
                rangeBarLabelDistance.append(" (");
                rangeBarLabelDistance.append(Library.CmToFtInch("feet", heightVal));
                rangeBarLabelDistance.append("'");
                rangeBarLabelDistance.append(" ");
                rangeBarLabelDistance.append(Library.CmToFtInch("inch", heightVal));
                rangeBarLabelDistance.append("\"");
                rangeBarLabelDistance.append(")");
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Saving waits until the drag ends, so each gesture writes once, using the last
                // heightVal from onRangeChanged. The App field is set before saveData and readData
                // run.
                App.getInstance().setHeight(String.valueOf(heightVal));
                Library.update(getActivity(), "height", String.valueOf(heightVal));
                App.getInstance().saveData();
                App.getInstance().readData();
            }
        });

        return rootLayout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
}
