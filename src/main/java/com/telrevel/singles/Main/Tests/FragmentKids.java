/*
 * Shows a one-question step that asks how the user feels about kids. It offers five fixed answers
 * in a RadioAdapter2 list inside the shared vpager_gender layout. onAttach requires the host to
 * implement OnStepCompletedListener and keeps it. onCreateView fills the answers and wires the
 * adapter back to this fragment, so each click the adapter reports is passed to the host as a
 * completed step.
 */
package com.telrevel.singles.Main.Tests;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Models.PassionModel;
import com.telrevel.singles.R;

import java.util.ArrayList;

public class FragmentKids extends Fragment implements RadioAdapter2.CheckBoxClickListener {

    View rootLayout;
    private TextView fragTitleTv;
    /**
     * Assigned in onAttach, which throws if the host lacks the interface, so it is set before any
     * click can reach onCheckBoxClick.
     */
    private OnStepCompletedListener stepCompletedListener;
    boolean isEdit = true;

    RecyclerView recStarsign;
    ArrayList<PassionModel> arrStar;
    RadioAdapter2 adapterStar;

    public FragmentKids() {

    }

    /**
     * Arguments go through setArguments so they survive when the framework recreates the fragment
     * through the empty constructor.
     */
    public FragmentKids(Bundle bundle) {
        // Set arguments if needed
        this.setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.vpager_gender, container, false);
        fragTitleTv = rootLayout.findViewById(R.id.fragTitleTv);
        fragTitleTv.setText("How do you feel about kids?");

        // Made again for every view so the rebuilt view does not hold duplicate answers, and it
        // must exist before initStarSign adds to it.
        arrStar = new ArrayList<>();

        recStarsign =rootLayout.findViewById(R.id.recStarsign);
        initStarSign();
        recStarsign.setLayoutManager(new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false));
        recStarsign.setFocusable(false);
        // Built after the answers are in the list, and given the key "kids" with the edit flag.
        adapterStar = new RadioAdapter2(getActivity(), arrStar, isEdit, "kids", true);
        adapterStar.setCheckBoxClickListener(this);
        recStarsign.setAdapter(adapterStar);

        ImageView topImg = rootLayout.findViewById(R.id.topImg);
        topImg.setImageResource(R.drawable.undraw_children);
        //set top image

        return rootLayout;
    }

    @Override
    public void onCheckBoxClick() {
        // One adapter click becomes one onStepCompleted call on the host.
        onGenderSelected("Zodiac");
    }

    /**
     * The five answers appear in this order, top to bottom.
     */
    private void initStarSign() {

        arrStar.add(new PassionModel("I want children"));
        arrStar.add(new PassionModel("I don't want children"));
        arrStar.add(new PassionModel("I have children and want more"));
        arrStar.add(new PassionModel("I have children and don't want more"));
        arrStar.add(new PassionModel("Not sure yet"));
    }

    /**
     * Sends the fixed step name "gender" to the host.
     */
    private void onGenderSelected(String gender) {
        // Notify the activity that the step is completed
        stepCompletedListener.onStepCompleted("gender");
    }

    public interface OnStepCompletedListener {
        void onStepCompleted(String step);
    }

    /**
     * Throws ClassCastException for a host without OnStepCompletedListener, so a wrong host shows
     * up at attach time rather than on the first click.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnStepCompletedListener) {
            stepCompletedListener = (OnStepCompletedListener) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement OnStepCompletedListener");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
}
