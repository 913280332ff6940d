/*
 * Asks whether the user has pets, reusing the vpager_gender layout with its own title and icon,
 * and lists fifteen fixed answers in a vertical RecyclerView through RadioAdapter2. The fragment
 * registers itself as the adapter's checkbox listener, and each callback reports the step as done
 * to the host Context. onAttach requires that Context to implement this class's own
 * OnStepCompletedListener.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Models.PassionModel;
import com.telrevel.singles.R;

import java.util.ArrayList;

public class FragmentPets extends Fragment implements RadioAdapter2.CheckBoxClickListener {
    View rootLayout;
    boolean isEdit = true;
    RecyclerView recStarsign;
    private TextView fragTitleTv;
    RadioAdapter2 adapterStar;
    ArrayList<PassionModel> arrStar;

    public FragmentPets() {
    }

    @SuppressLint("ValidFragment")
    public FragmentPets(Bundle arguments) {
        this.setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.vpager_gender, container, false);

        fragTitleTv = rootLayout.findViewById(R.id.fragTitleTv);
        fragTitleTv.setText("Do you have pets?");

        // A fresh list on each view creation, so initStarSign's fifteen appends do not double up
        // when the view is rebuilt; it is filled before the adapter is built.
        arrStar = new ArrayList<PassionModel>();
        recStarsign = rootLayout.findViewById(R.id.recStarsign);

        initStarSign();

        recStarsign.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Keeps the RecyclerView itself from taking focus.
        recStarsign.setFocusable(false);
        adapterStar = new RadioAdapter2(getActivity(), arrStar, isEdit, "pets", true);
        // Registers this fragment so the adapter's checkbox callbacks reach onCheckBoxClick.
        adapterStar.setCheckBoxClickListener(this);
        recStarsign.setAdapter(adapterStar);

        ImageView imageView = rootLayout.findViewById(R.id.topImg);
        imageView.setImageResource(R.drawable.ic_pets);

        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /**
     * Forwards each adapter callback as a completed step; the host receives "gender" whichever pet
     * answer was picked.
     */
    public void onCheckBoxClick() {
        onGenderSelected("Zodiac");
    }

    /**
     * Fifteen answers, indices 0 to 14, kept in insertion order, so "Other" sits at index 7 in
     * mid-list rather than last. Reordering these lines changes the order the adapter receives.
     */
    private void initStarSign() {
        arrStar.add(new PassionModel("Dog"));
        arrStar.add(new PassionModel("Cat"));
        arrStar.add(new PassionModel("Reptile"));
        arrStar.add(new PassionModel("Amphibian"));
        arrStar.add(new PassionModel("Bird"));
        arrStar.add(new PassionModel("Fish"));
        arrStar.add(new PassionModel("Don't have, but love"));
        arrStar.add(new PassionModel("Other"));
        arrStar.add(new PassionModel("Turtle"));
        arrStar.add(new PassionModel("Hamster"));
        arrStar.add(new PassionModel("Rabbit"));
        arrStar.add(new PassionModel("Pet-free"));
        arrStar.add(new PassionModel("All the pets"));
        arrStar.add(new PassionModel("Want a pet"));
        arrStar.add(new PassionModel("Allergic to pets"));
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
