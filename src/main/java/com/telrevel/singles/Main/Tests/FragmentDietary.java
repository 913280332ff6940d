/*
 * A pager page that asks for the user's dietary preferences. It inflates the shared layout with a
 * title, an image and a list, fills the list with eight fixed options, and passes them to
 * RadioAdapter2 under the key "diet". A checkbox click reported by the adapter is forwarded to the
 * host activity through OnStepCompletedListener; EditProfileActivity responds by advancing its
 * pager. The host must implement that listener, or attaching throws.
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

public class FragmentDietary extends Fragment implements RadioAdapter2.CheckBoxClickListener {
    private OnStepCompletedListener stepCompletedListener;
    private TextView fragTitleTv;
    View rootLayout;
    RadioAdapter2 adapterStar;
    RecyclerView recStarsign;
    ArrayList<PassionModel> arrStar;
    boolean isEdit = true;
    /**
     * The framework needs the no-argument constructor to recreate the fragment. The Bundle form
     * supplies the "tag" argument that lets EditProfileActivity put this page first when "diet" is
     * requested.
     */
    public FragmentDietary() {
    }

    public FragmentDietary(Bundle bundle) {
        this.setArguments(bundle);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.vpager_gender, container, false);
        fragTitleTv = rootLayout.findViewById(R.id.fragTitleTv);
        fragTitleTv.setText("What are your dietary preferences?");

        // A new list is built on every onCreateView, so view recreation never doubles the eight
        // options.
        arrStar = new ArrayList<>();
        recStarsign = rootLayout.findViewById(R.id.recStarsign);
        initStarSign();

        recStarsign.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recStarsign.setFocusable(false);
        // The options are added before construction, and the adapter shares the same list.
        adapterStar = new RadioAdapter2(getActivity(), arrStar, isEdit, "diet",true);
        adapterStar.setCheckBoxClickListener(FragmentDietary.this);

        recStarsign.setAdapter(adapterStar);

        ImageView topimg = rootLayout.findViewById(R.id.topImg);

        topimg.setImageResource(R.drawable.ic_pizza);

        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }
    /**
     * Each click tells the host that a step is done; EditProfileActivity then shows its check icon
     * and moves to the next page after 700 ms.
     */
    @Override
    public void onCheckBoxClick() {
        // Notify the activity about the completed step
        String frag = "Zodiac";
        onGenderSelected(frag);
    }

    private void initStarSign() {
        arrStar.add(new PassionModel("Vegan"));
        arrStar.add(new PassionModel("Vegetarian"));
        arrStar.add(new PassionModel("Pescatarian"));
        arrStar.add(new PassionModel("Kosher"));
        arrStar.add(new PassionModel("Halal"));
        arrStar.add(new PassionModel("Carnivore"));
        arrStar.add(new PassionModel("Omnivore"));
        arrStar.add(new PassionModel("Other"));
    }

    /**
     * The listener assigned in onAttach is already in place, because attaching happens before the
     * view and its clicks exist.
     */
    private void onGenderSelected(String gender) {
        // Notify the activity about the completed step
        stepCompletedListener.onStepCompleted("gender");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching fails with ClassCastException unless the host implements this fragment's
        // nested listener interface.
        if (context instanceof OnStepCompletedListener) {
            stepCompletedListener = (OnStepCompletedListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement OnStepCompletedListener");
        }
    }

    // Define the interface
    public interface OnStepCompletedListener {
        void onStepCompleted(String step);
    }
}
