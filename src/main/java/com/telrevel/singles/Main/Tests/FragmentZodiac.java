/*
 * Shows a star-sign question as a vertical list of twelve single-choice rows and tells the host
 * activity when any row is tapped. The host is stored as the step listener in onAttach.
 * onCreateView builds the option list, wraps it in a RadioAdapter2 of type "starsign" and
 * registers this fragment for taps. Each tap goes through onCheckBoxClick and onGenderSelected,
 * which send "gender" to the host whichever sign was picked.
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

public class FragmentZodiac extends Fragment implements RadioAdapter2.CheckBoxClickListener{

    private TextView fragTitleTv;
    View rootLayout;
    RadioAdapter2 adapterStar;
    RecyclerView recStarsign;
    ArrayList<PassionModel> arrStar;
    boolean isEdit=true;

    private OnStepCompletedListener stepCompletedListener;

    public FragmentZodiac() {
    }

    public FragmentZodiac(Bundle arguments) {
        this.setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.vpager_gender, container, false);

        fragTitleTv = rootLayout.findViewById(R.id.fragTitleTv);
        fragTitleTv.setText("What's your star sign?");

        // The list is created anew for each view, so a second onCreateView call does not double
        // the twelve entries.
        arrStar = new ArrayList<>();

        recStarsign = rootLayout.findViewById(R.id.recStarsign);
        // This must run before the RadioAdapter2 constructor, which reads the list size once to
        // size its per-row list.
        initStarSign();
        recStarsign.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        recStarsign.setFocusable(false);
        // "starsign" goes with every Library.LifeBasicSelected and Library.LifeBasicUpdateEp call
        // the adapter makes for these rows. Because it is not "languages", the rows use radio
        // images.
        adapterStar = new RadioAdapter2(getActivity(),arrStar,isEdit,"starsign", true);
        adapterStar.setCheckBoxClickListener(this);
        recStarsign.setAdapter(adapterStar);

        ImageView topImg = rootLayout.findViewById(R.id.topImg);
        topImg.setImageResource(R.drawable.ic_starsign);

        return rootLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onCheckBoxClick() {
        // The "Zodiac" argument does not reach the host; onGenderSelected always forwards
        // "gender".
        onGenderSelected("Zodiac");
    }

    /**
     * Adds twelve entries in this order, so adapter position 0 is "Capricon" and position 11 is
     * "Sagittarius". These exact spellings are shown in the rows and passed to Library.
     */
    private void initStarSign() {
        arrStar.add(new PassionModel("Capricon"));
        arrStar.add(new PassionModel("Aquarius"));
        arrStar.add(new PassionModel("Pisces"));
        arrStar.add(new PassionModel("Aries"));
        arrStar.add(new PassionModel("Taurus"));
        arrStar.add(new PassionModel("Gemini"));
        arrStar.add(new PassionModel("Cancer"));
        arrStar.add(new PassionModel("Leo"));
        arrStar.add(new PassionModel("Virgo"));
        arrStar.add(new PassionModel("Libra"));
        arrStar.add(new PassionModel("Scorpio"));
        arrStar.add(new PassionModel("Sagittarius"));
    }

    /**
     * Uses the listener stored in onAttach. The parameter is not forwarded.
     */
    private void onGenderSelected(String gender) {
        stepCompletedListener.onStepCompleted("gender");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails fast with ClassCastException if the host does not implement
        // FragmentZodiac.OnStepCompletedListener specifically. An interface with the same name
        // from another fragment does not satisfy this check.
        if (context instanceof OnStepCompletedListener) {
            stepCompletedListener = (OnStepCompletedListener) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement OnStepCompletedListener");
        }
    }

    /**
     * This is a separate type from the same-named interfaces in the other fragments, so a host has
     * to implement each of them on its own.
     */
    public interface OnStepCompletedListener {
        void onStepCompleted(String data);
    }
}
