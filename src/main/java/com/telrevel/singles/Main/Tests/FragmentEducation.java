/*
 * Shows a one-question step that asks for the user's education level. The question is a vertical
 * list of seven fixed options drawn by RadioAdapter2 inside the shared vpager_gender layout.
 * onAttach takes the host activity as the step listener, and onCreateView builds the option list
 * and the adapter. The adapter calls back into onCheckBoxClick when an option is clicked, and that
 * call is passed on to the host as a completed step. The host must implement
 * OnStepCompletedListener, or attaching fails before any view or click exists.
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

public class FragmentEducation extends Fragment implements RadioAdapter2.CheckBoxClickListener {

    View rootLayout;
    private TextView fragTitleTv;
    /**
     * Set only in onAttach, which throws rather than leave it null, so click handling can use it
     * without a check.
     */
    private OnStepCompletedListener stepCompletedListener;
    boolean isEdit = true;

    RecyclerView recStarsign;
    ArrayList<PassionModel> arrStar;
    RadioAdapter2 adapterStar;

    public FragmentEducation() {

    }

    /**
     * The bundle goes through setArguments so the framework can restore it when it later recreates
     * the fragment with the no-argument constructor.
     */
    public FragmentEducation(Bundle bundle) {
        // Set arguments if needed
        this.setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same layout serves the other list-based steps; only the title, the options and the
        // top image differ.
        rootLayout = inflater.inflate(R.layout.vpager_gender, container, false);
        fragTitleTv = rootLayout.findViewById(R.id.fragTitleTv);
        fragTitleTv.setText("What level of education do you have?");

        // A new list is made on every onCreateView so the options are not added twice when the
        // view is rebuilt, and it must exist before initStarSign fills it.
        arrStar = new ArrayList<>();

        recStarsign =rootLayout.findViewById(R.id.recStarsign);
        initStarSign();
        recStarsign.setLayoutManager(new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false));
        recStarsign.setFocusable(false);
        // The adapter is built only after the list is filled, and it gets the key "education" and
        // the edit flag.
        adapterStar = new RadioAdapter2(getActivity(), arrStar, isEdit, "education", true);
        adapterStar.setCheckBoxClickListener(this);
        recStarsign.setAdapter(adapterStar);

        ImageView topImg = rootLayout.findViewById(R.id.topImg);
        topImg.setImageResource(R.drawable.ic_education);
        //set top image

        return rootLayout;
    }

    @Override
    public void onCheckBoxClick() {
        // Each click the adapter reports becomes one onStepCompleted call on the host.
        onGenderSelected("Zodiac");
    }

    /**
     * Insertion order is the on-screen order, top to bottom.
     */
    private void initStarSign() {

        arrStar.add(new PassionModel("Bachelor degree"));
        arrStar.add(new PassionModel("At uni"));
        arrStar.add(new PassionModel("High school"));
        arrStar.add(new PassionModel("PhD"));
        arrStar.add(new PassionModel("On a graduate programme"));
        arrStar.add(new PassionModel("Master degree"));
        arrStar.add(new PassionModel("Trade school"));
    }

    /**
     * Reports the fixed step name "gender" to the host activity.
     */
    private void onGenderSelected(String gender) {
        // Notify the activity that the step is completed
        stepCompletedListener.onStepCompleted("gender");
    }

    public interface OnStepCompletedListener {
        void onStepCompleted(String step);
    }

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
