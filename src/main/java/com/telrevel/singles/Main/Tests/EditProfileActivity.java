/*
 * Runs a profile questionnaire one page at a time in a ViewPager2 with swiping turned off.
 * onCreate gathers a key for each App profile field whose stored value is empty. The pager adapter
 * turns that set, plus the "type" extra, into an ordered list of pages, and appends a premium page
 * for users who are not premium. Pages change only through the previous and next buttons or when a
 * page calls onStepCompleted, which advances after a short delay. Every page change refreshes the
 * progress bar and the button icons. The activity finishes when next is pressed, or a step
 * completes, on the last page.
 */
package com.telrevel.singles.Main.Tests;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The single onStepCompleted method satisfies every fragment's nested listener interface, so each
 * page can attach to this activity.
 */
public class EditProfileActivity extends AppCompatActivity implements
        FragmentZodiac.OnStepCompletedListener,
        FragmentCommStyle.OnStepCompletedListener,
        FragmentDietary.OnStepCompletedListener,
        FragmentDrinking.OnStepCompletedListener,
        FragmentKids.OnStepCompletedListener,
        FragmentLoveStyle.OnStepCompletedListener,
        FragmentPersonality.OnStepCompletedListener,
        FragmentPets.OnStepCompletedListener,
        FragmentSmoking.OnStepCompletedListener,
        FragmentWorkout.OnStepCompletedListener,
        FragmentLookingFor.OnStepCompletedListener,
        FragmentEducation.OnStepCompletedListener {

    private ViewPager2 viewPager;
    private CardView prevBtn;
    private CardView nxtBtn;
    private ImageView nxtImg;
    private TextView testTv;
    private ImageView closeBtn;
    private ProgressBar progressBar;
    EditProfilePagerAdapter adapter;
    Bundle extras;
    /**
     * The key of the page the caller asked for. It is forced into the page list and moved to the
     * front; it is "" when no extras were passed.
     */
    private String type;
    private HashSet<String> completedStepsc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vpager_edit);

        viewPager = findViewById(R.id.viewPager);
        prevBtn = findViewById(R.id.prevBtn);
        nxtBtn = findViewById(R.id.nxtBtn);
        nxtImg = findViewById(R.id.nxtImg);
        testTv = findViewById(R.id.testTv);
        closeBtn = findViewById(R.id.closeBtn);
        progressBar = findViewById(R.id.progressBar);
        completedStepsc = new HashSet<>();
        extras = getIntent().getExtras();
        // Without extras, type stays "", which matches none of the page keys checked in
        // getFragments.
        if (extras != null) {
            type = extras.getString("type", "");
        } else {
            type = "";
        }
        // Collects the key of each field whose App value is empty. Each key must match a string
        // checked in getFragments, such as "comm" or "smoke", or that page is never shown.
        Set<String> completedSteps = new HashSet<>();
        if (App.getInstance().getStarsign().isEmpty()) {
            completedSteps.add("starsign");
        }
        if (App.getInstance().getEducation().isEmpty()) {
            completedSteps.add("education");
        }
        if (App.getInstance().getCommStyle().isEmpty()) {
            completedSteps.add("comm");
        }
        if (App.getInstance().getDietary().isEmpty()) {
            completedSteps.add("diet");
        }
        if (App.getInstance().getDrinking().isEmpty()) {
            completedSteps.add("drink");
        }
        if (App.getInstance().getKids().isEmpty()) {
            completedSteps.add("kids");
        }
        if (App.getInstance().getRecLove().isEmpty()) {
            completedSteps.add("love");
        }
        if (App.getInstance().getPersonality().isEmpty()) {
            completedSteps.add("personality");
        }
        if (App.getInstance().getPets().isEmpty()) {
            completedSteps.add("pets");
        }
        if (App.getInstance().getSmoking().isEmpty()) {
            completedSteps.add("smoke");
        }
        if (App.getInstance().getExercise().isEmpty()) {
            completedSteps.add("exercise");
        }
        if (App.getInstance().getHeight().isEmpty()) {
            completedSteps.add("height");
        }
        if (App.getInstance().getLanguages().isEmpty()) {
            completedSteps.add("languages");
        }
        if (App.getInstance().getLookingfor().isEmpty()) {
            completedSteps.add("lookingfor");
        }
        // The adapter keeps this set and reads it each time it rebuilds its page list.
        adapter = new EditProfilePagerAdapter(this, completedSteps);
        viewPager.setAdapter(adapter);
        // With swiping off, the pages change only through the buttons and onStepCompleted, so
        // every move goes through code that can finish the activity.
        viewPager.setUserInputEnabled(false); // Disable swiping

        // Every page change, whether from a button or from onStepCompleted, refreshes the progress
        // bar and the button state.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateProgressBar(position);
            }
        });

        closeBtn.setOnClickListener(view -> finish());

        prevBtn.setOnClickListener(view -> {
            // This button can be used only from page 1 on, because updateProgressBar makes it
            // invisible on page 0.
            int currentItem = viewPager.getCurrentItem() - 1;
            viewPager.setCurrentItem(currentItem);
        });

        nxtBtn.setOnClickListener(view -> {
            int currentItem = viewPager.getCurrentItem() + 1;
            viewPager.setCurrentItem(currentItem);

            // On the last of N pages the incremented index is N, which equals getItemCount, so the
            // activity closes. For example, with three pages, pressing next on page 2 gives 3 ==
            // 3.
            if (currentItem == adapter.getItemCount()) {
                finish();
            }
        });
    }

    /**
     * Progress is (position + 1) / totalPages as a percentage, truncated to an int. For example,
     * with three pages, position 0 gives 33 and position 2 gives 100.
     */
    private void updateProgressBar(int position) {
        int totalPages = adapter.getItemCount();
        float progress = ((float) (position + 1) / totalPages) * 100;
        progressBar.setProgress((int) progress);

        if (position == 0) {
            prevBtn.setVisibility(View.INVISIBLE);
        } else {
            prevBtn.setVisibility(View.VISIBLE);
        }

        // On the last page the next icon shows a check mark to signal finishing; on other pages it
        // shows a chevron and the button is made visible.
        if ((viewPager.getCurrentItem() + 1) == adapter.getItemCount()) {
            nxtImg.setImageResource(R.drawable.radio_button_checked);
        } else {
            nxtBtn.setVisibility(View.VISIBLE);
            nxtImg.setImageResource(R.drawable.chevron_right);
        }
    }

    public void onStepCompletesd(String step) {
        completedStepsc.add(step);
    }

    @Override
    public void onStepCompleted(String step) {
        // Shows the check mark briefly as confirmation before moving on.
        nxtImg.setImageResource(R.drawable.radio_button_checked);
        int currentItem = viewPager.getCurrentItem() + 1;
        // The target index is captured now, so the delayed move after 700 ms goes to the page
        // after the one that completed, even if the current page changes in the meantime.
        new Handler().postDelayed(() -> {
            nxtImg.setImageResource(R.drawable.chevron_right);
            viewPager.setCurrentItem(currentItem);
        }, 700);

        // This runs at once, before the delayed move, so completing the last page closes the
        // activity without waiting.
        if ((viewPager.getCurrentItem() + 1) == adapter.getItemCount()) {
            finish();
        }
    }

    /**
     * Supplies the pages to the pager. The page list is never cached: it is rebuilt from App
     * state, completedSteps and type on every call.
     */
    public class EditProfilePagerAdapter extends FragmentStateAdapter {
        private Set<String> completedSteps;

        public EditProfilePagerAdapter(FragmentActivity fragmentActivity, Set<String> completedSteps) {
            super(fragmentActivity);
            this.completedSteps = completedSteps;
        }

        @Override
        public androidx.fragment.app.Fragment createFragment(int position) {
            // Builds the whole list again and returns the fresh fragment at this position.
            return getFragments().get(position);
        }

        private List<androidx.fragment.app.Fragment> getFragments() {
            List<androidx.fragment.app.Fragment> fragments = new ArrayList<>();
            // A page is included if its key is in completedSteps or equals type. The order of
            // these checks is the page order, except that the type page is moved to the front.
            if (shouldIncludeFragment("pets") || type.equals("pets")) {
                fragments.add(new FragmentPets(createFragmentArgs("pets")));
            }

            if (shouldIncludeFragment("exercise") || type.equals("exercise")) {
                fragments.add(new FragmentWorkout(createFragmentArgs("exercise")));
            }

            if (shouldIncludeFragment("diet") || type.equals("diet")) {
                fragments.add(new FragmentDietary(createFragmentArgs("diet")));
            }

            if (shouldIncludeFragment("drink") || type.equals("drink")) {
                fragments.add(new FragmentDrinking(createFragmentArgs("drink")));
            }

            if (shouldIncludeFragment("smoke") || type.equals("smoke")) {
                fragments.add(new FragmentSmoking(createFragmentArgs("smoke")));
            }

            if (shouldIncludeFragment("starsign") || type.equals("starsign")) {
                fragments.add(new FragmentZodiac(createFragmentArgs("starsign")));
            }

            if (shouldIncludeFragment("education") || type.equals("education")) {
                fragments.add(new FragmentEducation(createFragmentArgs("education")));
            }

            if (shouldIncludeFragment("comm") || type.equals("comm")) {
                fragments.add(new FragmentCommStyle(createFragmentArgs("comm")));
            }

            if (shouldIncludeFragment("love") || type.equals("love")) {
                fragments.add(new FragmentLoveStyle(createFragmentArgs("love")));
            }

            if (shouldIncludeFragment("kids") || type.equals("kids")) {
                fragments.add(new FragmentKids(createFragmentArgs("kids")));
            }

            if (shouldIncludeFragment("height") || type.equals("height")) {
                fragments.add(new FragmentHeight());
            }

            if (shouldIncludeFragment("languages") || type.equals("languages")) {
                fragments.add(new FragmentLanguage(createFragmentArgs("languages")));
            }

            if (shouldIncludeFragment("personality") || type.equals("personality")) {
                fragments.add(new FragmentPersonality());
            }

            if (shouldIncludeFragment("lookingfor") || type.equals("lookingfor")) {
                fragments.add(new FragmentLookingFor());
            }

            // For non-premium users the premium page is added after the profile pages.
            if (!App.getInstance().getPremium()) {
                fragments.add(new FragmentPremium());
            }
            // Example: if pets and kids are empty and type is "diet", the list is built as pets,
            // diet, kids and becomes diet, pets, kids.
            moveFragmentToFirstPosition(fragments, type);

            return fragments;
        }

        /**
         * The "tag" stored here is the key that moveFragmentToFirstPosition compares against.
         */
        private Bundle createFragmentArgs(String frag) {
            Bundle bundle = new Bundle();
            bundle.putString("tag", frag);
            return bundle;
        }

        /**
         * Finds the first fragment whose "tag" argument equals tagToMove, then removes it and
         * inserts it at index 0, shifting the pages before it one place back. If nothing matches,
         * the list is left as it is.
         */
        private void moveFragmentToFirstPosition(List<androidx.fragment.app.Fragment> fragments, String tagToMove) {
            int index = -1;
            for (int i = 0; i < fragments.size(); i++) {
                androidx.fragment.app.Fragment fragment = fragments.get(i);
                Bundle args = fragment.getArguments();
                if (args != null) {
                    String fragmentTag = args.getString("tag", "");
                    if (fragmentTag.equals(tagToMove)) {
                        index = i;
                        break;
                    }
                }
            }
            if (index != -1) {
                androidx.fragment.app.Fragment fragment = fragments.remove(index);
                fragments.add(0, fragment);
            }
        }

        private boolean shouldIncludeFragment(String fragment) {
            String frag = fragment;
            return completedSteps.contains(frag);
        }

        @Override
        public int getItemCount() {
            // The count comes from rebuilding the list, so it reflects the premium state and the
            // contents of completedSteps at the moment of the call.
            return getFragments().size();
        }
    }

    public interface OnStepCompletedListener {
        void onStepCompleted(String step);
    }
}
