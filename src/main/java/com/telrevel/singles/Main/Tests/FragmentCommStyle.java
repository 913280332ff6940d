/*
 * A pager page that asks for the user's communication style. It inflates the shared layout with a
 * title, an image and a list, fills the list with five fixed options, and hands them to
 * RadioAdapter2 under the key "comm". When the adapter reports a checkbox click, the fragment
 * tells its host through OnStepCompletedListener; in EditProfileActivity this moves the pager to
 * the next page. The host must implement that listener, or attaching throws.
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

public class FragmentCommStyle extends Fragment implements RadioAdapter2.CheckBoxClickListener {
    private OnStepCompletedListener stepCompletedListener;
    private TextView fragTitleTv;
    View rootLayout;
    RadioAdapter2 adapterStar;
    RecyclerView recStarsign;
    ArrayList<PassionModel> arrStar;
    boolean isEdit = true;
    /**
     * The framework needs the no-argument constructor to recreate the fragment. The Bundle form
     * sets the "tag" argument that EditProfileActivity uses to move this page to the front.
     */
    public FragmentCommStyle() {
    }

    public FragmentCommStyle(Bundle bundle) {
        this.setArguments(bundle);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.vpager_gender, container, false);
        fragTitleTv = rootLayout.findViewById(R.id.fragTitleTv);
        fragTitleTv.setText("What's your communication style?");

        // The list is built fresh on every onCreateView, so recreating the view does not duplicate
        // the options.
        arrStar = new ArrayList<>();
        recStarsign = rootLayout.findViewById(R.id.recStarsign);
        initStarSign();

        recStarsign.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recStarsign.setFocusable(false);
        // The options are added before the adapter is built, and the adapter receives the same
        // list object.
        adapterStar = new RadioAdapter2(getActivity(), arrStar, isEdit, "comm",true);
        adapterStar.setCheckBoxClickListener(FragmentCommStyle.this);

        recStarsign.setAdapter(adapterStar);

        ImageView topimg = rootLayout.findViewById(R.id.topImg);

        topimg.setImageResource(R.drawable.ic_smoking);

        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }
    /**
     * Every click reports a step to the host, which in EditProfileActivity advances to the next
     * page after 700 ms.
     */
    @Override
    public void onCheckBoxClick() {
        // Notify the activity about the completed step
        String frag = "Zodiac";
        onGenderSelected(frag);
    }

    private void initStarSign() {
        arrStar.add(new PassionModel("Big time texter"));
        arrStar.add(new PassionModel("Phone caller"));
        arrStar.add(new PassionModel("Video chatter"));
        arrStar.add(new PassionModel("Bad texter"));
        arrStar.add(new PassionModel("Better in person"));
    }
    /**
     * stepCompletedListener is set in onAttach, which runs before the view exists, so it is
     * already assigned when clicks arrive.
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
