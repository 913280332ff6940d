/*
 * Asks whether the user is an introvert or an extrovert, reusing the vpager_gender layout with its
 * own title and icon. The three fixed answers are shown through RadioAdapter2 in a flexbox row
 * layout. The fragment registers itself as the adapter's checkbox listener, and each callback
 * reports the step as done to the host Context, which onAttach requires to implement this class's
 * own OnStepCompletedListener.
 */
package com.telrevel.singles.Main.Tests;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.telrevel.singles.Main.Models.PassionModel;
import com.telrevel.singles.R;

import java.util.ArrayList;

public class FragmentPersonality extends Fragment implements RadioAdapter2.CheckBoxClickListener {
    View rootLayout;
    boolean isEdit = true;
    RecyclerView recStarsign;
    private TextView fragTitleTv;
    RadioAdapter2 adapterStar;
    ArrayList<PassionModel> arrStar;

    public FragmentPersonality() {
    }

    @SuppressLint("ValidFragment")
    public FragmentPersonality(Bundle arguments) {
        this.setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.vpager_gender, container, false);

        fragTitleTv = rootLayout.findViewById(R.id.fragTitleTv);
        fragTitleTv.setText("Are you an introvert or an extrovert?");

        // A fresh list on each view creation, so the appends in initStarSign cannot duplicate
        // answers when the view is rebuilt.
        arrStar = new ArrayList<PassionModel>();
        recStarsign = rootLayout.findViewById(R.id.recStarsign);

        initStarSign();

        // Row direction lays the answers side by side and wraps to a new line when the width runs
        // out, unlike the vertical lists in the sibling fragments; focusable is left at its
        // default here.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this.getActivity());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        recStarsign.setLayoutManager(layoutManager);

        adapterStar = new RadioAdapter2(getActivity(), arrStar, isEdit, "personality", true);
        // Registers this fragment so the adapter's checkbox callbacks reach onCheckBoxClick.
        adapterStar.setCheckBoxClickListener(this);
        recStarsign.setAdapter(adapterStar);

        ImageView imageView = rootLayout.findViewById(R.id.topImg);
        imageView.setImageResource(R.drawable.ic_personality);

        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /**
     * Forwards each adapter callback as a completed step; the host receives "gender" whichever
     * answer was picked.
     */
    public void onCheckBoxClick() {
        onGenderSelected("Zodiac");
    }

    /**
     * Three answers, indices 0 to 2, in the order the adapter receives them.
     */
    private void initStarSign() {
        arrStar.add(new PassionModel("Introvert"));
        arrStar.add(new PassionModel("Extrovert"));
        arrStar.add(new PassionModel("Somewhere in between"));
    }

    private void onGenderSelected(String gender) {
        stepCompletedListener.onStepCompleted("gender");
    }

    public interface OnStepCompletedListener {
        void onStepCompleted(String fragmentParentClassName);
    }

    private OnStepCompletedListener stepCompletedListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host lacks this class's nested interface, so
        // onGenderSelected always has a listener to call.
        if (!(context instanceof OnStepCompletedListener)) {
            throw new ClassCastException(context.toString() + " must implement OnStepCompletedListener");
        }
        stepCompletedListener = (OnStepCompletedListener) context;
    }
}
