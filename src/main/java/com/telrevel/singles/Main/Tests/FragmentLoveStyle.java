/*
 * Asks how the user receives love, reusing the vpager_gender layout with its own title and icon,
 * and lists five fixed answers in a vertical RecyclerView through RadioAdapter2. The fragment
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

public class FragmentLoveStyle extends Fragment implements RadioAdapter2.CheckBoxClickListener {
    View rootLayout;
    boolean isEdit = true;
    RecyclerView recStarsign;
    private TextView fragTitleTv;
    RadioAdapter2 adapterStar;
    ArrayList<PassionModel> arrStar;

    public FragmentLoveStyle() {
    }

    @SuppressLint("ValidFragment")
    public FragmentLoveStyle(Bundle arguments) {
        this.setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.vpager_gender, container, false);

        fragTitleTv = rootLayout.findViewById(R.id.fragTitleTv);
        fragTitleTv.setText("How do you receive love?");

        // A fresh list on each view creation, so initStarSign's appends do not pile up duplicates
        // when the view is rebuilt; it is filled before the adapter is constructed.
        arrStar = new ArrayList<PassionModel>();
        recStarsign = rootLayout.findViewById(R.id.recStarsign);

        initStarSign();

        recStarsign.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Keeps the RecyclerView itself from taking focus.
        recStarsign.setFocusable(false);
        adapterStar = new RadioAdapter2(getActivity(), arrStar, isEdit, "love", true);
        // Registers this fragment so the adapter's checkbox callbacks reach onCheckBoxClick.
        adapterStar.setCheckBoxClickListener(this);
        recStarsign.setAdapter(adapterStar);

        ImageView imageView = rootLayout.findViewById(R.id.topImg);
        imageView.setImageResource(R.drawable.ic_love);

        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /**
     * Forwards each adapter callback as a completed step; the host receives "gender" whatever
     * answer was picked.
     */
    public void onCheckBoxClick() {
        onGenderSelected("Zodiac");
    }

    /**
     * Insertion order is the order of the list handed to the adapter: five answers, indices 0 to
     * 4.
     */
    private void initStarSign() {
        arrStar.add(new PassionModel("Thoughtful gestures"));
        arrStar.add(new PassionModel("Presents"));
        arrStar.add(new PassionModel("Touch"));
        arrStar.add(new PassionModel("Compliments"));
        arrStar.add(new PassionModel("Time together"));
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
