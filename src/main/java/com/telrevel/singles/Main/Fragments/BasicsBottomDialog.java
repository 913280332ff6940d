/*
 * Shows a bottom sheet of profile-basics choices. onCreateView inflates the layout, reads the
 * optional "type" and "isEdit" arguments, and fills the option lists with fixed labels through the
 * init helpers. It then binds each list to its RecyclerView through a RadioAdapter laid out in
 * flex rows. Every adapter gets the same isEdit flag plus a key string naming its category. The
 * lists are rebuilt on each onCreateView, so recreating the view never appends the labels twice,
 * and nothing is read back from the adapters here.
 */
package com.telrevel.singles.Main.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telrevel.singles.Main.Adapters.RadioAdapter;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Models.PassionModel;
import com.telrevel.singles.R;

import java.util.ArrayList;

public class BasicsBottomDialog extends BottomSheetDialogFragment {

    private View v;
    LinearLayout recLoveLL;
    RecyclerView recStarsign, recEducation, recKids, recVaccine, recComm, recLove;
    /**
     * One list per category, each handed as-is to the matching adapter at construction, so entries
     * added to a list become that adapter's options.
     */
    ArrayList<PassionModel> arrStar, arrEducation, arrKids, arrVaccine, arrComm, arrLove;

    RadioAdapter adapterStar, adapterEducation, adapterKids, adapterVaccine, adapterComm, adapterLove;
    NestedScrollView nestedScroll;
    /**
     * Holds the "type" argument; isEdit holds the "isEdit" argument and is passed unchanged to all
     * six adapters.
     */
    String obj;
    boolean isEdit;
    SharedPreference preference;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, for
     * example after a configuration change; data arrives only through the arguments bundle.
     */
    public BasicsBottomDialog() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied in onCreate, before the dialog is built, so the sheet is created
        // with BottomSheetDialogTheme.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

         v = inflater.inflate(R.layout.activity_basics, container, false);

        // Arguments are optional: without a bundle obj stays null and isEdit stays false. With a
        // bundle, both keys are read with casts, so they must have been stored as a String and a
        // Boolean.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            obj = (String) bundle.getSerializable("type");
            isEdit = (Boolean) bundle.getSerializable("isEdit");

        }


        preference = new SharedPreference(getActivity());

        // Fresh lists on every view creation so a second onCreateView starts empty instead of
        // adding the labels again.
        arrStar = new ArrayList<>();
        arrEducation = new ArrayList<>();
        arrKids = new ArrayList<>();
        arrVaccine = new ArrayList<>();
        arrComm = new ArrayList<>();
        arrLove = new ArrayList<>();

        recStarsign = v.findViewById(R.id.recStarsign);
        recEducation = v.findViewById(R.id.recEducation);
        recKids = v.findViewById(R.id.recKids);
        recVaccine = v.findViewById(R.id.recVaccine);
        recComm = v.findViewById(R.id.recComm);
        recLove = v.findViewById(R.id.recLove);
        recLoveLL = v.findViewById(R.id.recLoveLL);
        nestedScroll = v.findViewById(R.id.nestedScroll);



            // The lists are filled before the adapters below are created, because each adapter
            // receives its list when it is constructed.
            initStarSign();
            initEd();
            initKids();
            initComm();
            initLove();



        // Each RecyclerView gets its own FlexboxLayoutManager in ROW direction so the options flow
        // left to right and wrap to new lines; one layout manager cannot be attached to two
        // RecyclerViews at once.
        FlexboxLayoutManager flexboxLayoutManager1 = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager1.setFlexDirection(FlexDirection.ROW);
        recStarsign.setLayoutManager(flexboxLayoutManager1);
         // Arguments are the context, the option list, the isEdit flag, a category key, and true,
         // the same final flag for all six adapters.
         adapterStar = new RadioAdapter(getActivity(), arrStar, isEdit, "starsign", true);
        recStarsign.setAdapter(adapterStar);

        FlexboxLayoutManager flexboxLayoutManager2 = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager2.setFlexDirection(FlexDirection.ROW);
        recEducation.setLayoutManager(flexboxLayoutManager2);
         adapterEducation = new RadioAdapter(getActivity(), arrEducation, isEdit, "education", true);
        recEducation.setAdapter(adapterEducation);

        FlexboxLayoutManager flexboxLayoutManager3 = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager3.setFlexDirection(FlexDirection.ROW);
        recKids.setLayoutManager(flexboxLayoutManager3);
         adapterKids = new RadioAdapter(getActivity(), arrKids, isEdit, "kids", true);
        recKids.setAdapter(adapterKids);

        FlexboxLayoutManager flexboxLayoutManager11 = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager11.setFlexDirection(FlexDirection.ROW);
        recVaccine.setLayoutManager(flexboxLayoutManager11);
         adapterVaccine = new RadioAdapter(getActivity(), arrVaccine, isEdit, "vaccine", true);
        recVaccine.setAdapter(adapterVaccine);

        FlexboxLayoutManager flexboxLayoutManager4 = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager4.setFlexDirection(FlexDirection.ROW);
        recComm.setLayoutManager(flexboxLayoutManager4);
         adapterComm = new RadioAdapter(getActivity(), arrComm, isEdit, "comm", true);
        recComm.setAdapter(adapterComm);

        FlexboxLayoutManager flexboxLayoutManager5 = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager5.setFlexDirection(FlexDirection.ROW);
        recLove.setLayoutManager(flexboxLayoutManager5);
         adapterLove = new RadioAdapter(getActivity(), arrLove, isEdit, "love", true);
        recLove.setAdapter(adapterLove);

        return  v;
    }

    /**
     * Twelve labels, shown in the order they are added; reordering these lines reorders the
     * options on screen.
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
     * Seven education choices, displayed in insertion order.
     */
    private void initEd() {
        arrEducation.add(new PassionModel("Bachelor degree"));
        arrEducation.add(new PassionModel("At uni"));
        arrEducation.add(new PassionModel("High school"));
        arrEducation.add(new PassionModel("PhD"));
        arrEducation.add(new PassionModel("On a graduate programme"));
        arrEducation.add(new PassionModel("Master degree"));
        arrEducation.add(new PassionModel("Trade school"));
    }

    private void initKids() {
        arrKids.add(new PassionModel("I want children"));
        arrKids.add(new PassionModel("I don't want children"));
        arrKids.add(new PassionModel("I have children and want more"));
        arrKids.add(new PassionModel("I have children and don't want more"));
        arrKids.add(new PassionModel("Not sure yet"));
    }

    /**
     * Fills the three vaccine labels into arrVaccine, the list bound to recVaccine.
     */
    private void initVacc() {
        arrVaccine.add(new PassionModel("Vaccinated"));
        arrVaccine.add(new PassionModel("Unvaccinated"));
        arrVaccine.add(new PassionModel("Prefer not to say"));
    }

    private void initComm() {
        arrComm.add(new PassionModel("Big time texter"));
        arrComm.add(new PassionModel("Phone caller"));
        arrComm.add(new PassionModel("Video chatter"));
        arrComm.add(new PassionModel("Bad texter"));
        arrComm.add(new PassionModel("Better in person"));
    }

    private void initLove() {
        arrLove.add(new PassionModel("Thoughtful gestures"));
        arrLove.add(new PassionModel("Presents"));
        arrLove.add(new PassionModel("Touch"));
        arrLove.add(new PassionModel("Compliments"));
        arrLove.add(new PassionModel("Time together"));
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
