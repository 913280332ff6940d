/*
 * Shows an exercise-frequency question as a vertical list of four single-choice rows and tells the
 * host activity each time a row is picked. onAttach stores the host as the step listener.
 * onCreateView fills the option list and hands it to a RadioAdapter2 of type "exercise", and that
 * adapter calls onCheckBoxClick on every row tap. The tap then reaches the host through
 * onStepCompleted, always with the string "gender".
 */
package com.telrevel.singles.Main.Tests;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Models.PassionModel;
import com.telrevel.singles.R;

import java.util.ArrayList;

public class FragmentWorkout extends Fragment implements RadioAdapter2.CheckBoxClickListener{

    private TextView fragTitleTv;
    View rootLayout;
    RadioAdapter2 adapterStar;
    RecyclerView recStarsign;
    ArrayList<PassionModel> arrStar;
    /**
     * Passed to RadioAdapter2 as its edit flag; it is true here and nothing in this class changes
     * it.
     */
    boolean isEdit=true;

    private OnStepCompletedListener stepCompletedListener;

    public FragmentWorkout() {
    }

    public FragmentWorkout(Bundle arguments) {
        this.setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.vpager_gender, container, false);

        fragTitleTv = rootLayout.findViewById(R.id.fragTitleTv);
        fragTitleTv.setText("Do you exercise?");

        // A new list is made each time the view is built, so recreating the view does not add the
        // four options a second time.
        arrStar = new ArrayList<>();

        recStarsign = rootLayout.findViewById(R.id.recStarsign);
        // The list must be filled before the adapter is built, because RadioAdapter2 sizes its own
        // per-row list from the item count in its constructor.
        initStarSign();
        recStarsign.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        recStarsign.setFocusable(false);
        adapterStar = new RadioAdapter2(getActivity(),arrStar,isEdit,"exercise", true);
        // With this fragment registered, every row tap runs onCheckBoxClick after the adapter has
        // passed the tapped name to Library.
        adapterStar.setCheckBoxClickListener(this);
        recStarsign.setAdapter(adapterStar);

        ImageView topImg = rootLayout.findViewById(R.id.topImg);
        topImg.setImageResource(R.drawable.ic_gym);

        return rootLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onCheckBoxClick() {
        onGenderSelected("Zodiac");
    }

    private void initStarSign() {
        arrStar.add(new PassionModel("Everyday"));
        arrStar.add(new PassionModel("Often"));
        arrStar.add(new PassionModel("Sometimes"));
        arrStar.add(new PassionModel("Never"));
    }

    /**
     * The argument is not passed on, so the host always receives "gender". The call depends on
     * onAttach having stored the listener first.
     */
    private void onGenderSelected(String gender) {
        stepCompletedListener.onStepCompleted("gender");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement this class's own nested interface fails here with
        // ClassCastException, not later on the first tap.
        if (context instanceof OnStepCompletedListener) {
            stepCompletedListener = (OnStepCompletedListener) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement OnStepCompletedListener");
        }
    }

    /**
     * This interface is nested in this fragment, so it is a separate type from the interfaces with
     * the same name in the sibling fragments, and a host must implement each one it uses.
     */
    public interface OnStepCompletedListener {
        void onStepCompleted(String data);
    }
}
