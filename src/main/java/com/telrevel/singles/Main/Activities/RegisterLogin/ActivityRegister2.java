/*
 * Second sign-up step: it takes the profile values handed over by the previous screen, lets the
 * user pick one relationship goal and up to five passions, and forwards everything to
 * ActivityRegister3. Goals come from a fixed list shown through a RadioAdapter, and the adapter's
 * click callback writes the shared static relgoals. Passions are built as tappable chips in
 * flexboxLayout. A tapped chip is recorded in dataSelected, and a matching chip is added to
 * interestsChecked. The search box hides chips whose text doesn't match. Continue checks the goal
 * and the selection, then next() and Skip() build the intent from getCheckedHobbies().
 */
package com.telrevel.singles.Main.Activities.RegisterLogin;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telrevel.singles.Main.Adapters.RadioAdapter;
import com.telrevel.singles.Main.Helpers.CrashExceptionHandler;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Helpers.QuickActions;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Models.PassionModel;
import com.telrevel.singles.R;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the bottom-sheet listener only to satisfy its callback. The static fields ma and
 * passsionsCount expose the live instance and its counter view outside the class until onDestroy
 * clears them.
 */
public class ActivityRegister2 extends AppCompatActivity implements BSDPersonalData.BottomSheetListener {

    private InputMethodManager inputManager;
    private Button btnContinue;
    private EditText searchET;
    private SharedPreference preference;
    /**
     * Filled from the incoming extras and passed on unchanged in Skip(). A missing key gives "".
     * If the intent has no extras at all, these stay null and null extras are forwarded.
     */
    String username, age, birthday, MyGender, MyGenderMeet;
    /**
     * Static; reset to "" when the screen is created, so each sign-up picks its own goal.
     */
    public static String relgoals = "";
    Libs libs;
    RecyclerView relgoalsRV;
    RadioAdapter adapterRelgoals;
    ArrayList<PassionModel> itemsRelgoals;
    private FlexboxLayout flexboxLayout;
    private FlexboxLayout interestsChecked;
    HashMap<String, Boolean> hashMap;
    ArrayList<PassionModel> items;

    /**
     * Points at the most recently created instance. It is set in onCreate and cleared in onDestroy
     * only while it still refers to that same instance.
     */
    public static ActivityRegister2 ma;
    public TextView atleastInts;
    Bundle extras;
    public TextView basicAtleast;
    /**
     * Static so code outside this instance can reach the counter view. It is nulled together with
     * ma in onDestroy.
     */
    public static TextView passsionsCount;
    /**
     * Passions in the order they were tapped. The chip click handler caps this list at five
     * entries. Membership checks and removals use PassionModel equality.
     */
    ArrayList<PassionModel> dataSelected = new ArrayList<PassionModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for uncaught exceptions on every thread, not
        // just for this screen, each time the activity is created.
        Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(this));
        setContentView(R.layout.activity_register_2);

        libs = new Libs(this);
        ma = this;
        relgoals = "";

        // getExtras() returns null when the starting intent carried no extras, hence the guard.
        this.extras = this.getIntent().getExtras();
        if (extras != null) {
            this.username = this.extras.getString("username", "");
            this.age = this.extras.getString("age", "");
            this.birthday = this.extras.getString("birthday", "");
            this.MyGender = this.extras.getString("gender", "");
            this.MyGenderMeet = extras.getString("genderMeet", "");
        }

        hashMap = new HashMap<>();
        items = new ArrayList<>();
        itemsRelgoals = new ArrayList<PassionModel>();
        //count of passions checked
        passsionsCount = findViewById(R.id.passsionsCount);
        //rv
        relgoalsRV = findViewById(R.id.relgoalsRV);
        preference = new SharedPreference(this);

        btnContinue = findViewById(R.id.btnContinue);
        basicAtleast = findViewById(R.id.basicsAtleast);
        atleastInts = findViewById(R.id.atleastInts);

        // Both lists must be filled before the adapter is built and before the chip loop below,
        // because the adapter receives itemsRelgoals and the loop iterates items.
        initArray();
        initArrayRG();

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        relgoalsRV.setLayoutManager(layoutManager);

        // The adapter gets the goal list that initArrayRG just filled. Its item clicks report the
        // chosen goal text through the listener set below.
        adapterRelgoals = new RadioAdapter(this, itemsRelgoals, false, "relgoals", false);
        relgoalsRV.setAdapter(adapterRelgoals);

        ImageView clearSearch = findViewById(R.id.clearSearch);
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the search watcher with an empty string, which every
                // chip contains, so all chips become visible again.
                searchET.setText("");
                searchET.setHint("Search");
            }
        });

        adapterRelgoals.setOnItemClickListener(new RadioAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String relgoalsI) {
                // Stores the tapped goal text in the static field that the Continue check and
                // Skip() read.
                relgoals = relgoalsI;
            }
        });

        // The only listed state is enabled, mapped to red. Applying it to a hint label turns that
        // label red while it is enabled.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_enabled}
                },
                new int[]{
                        Color.RED
                }
        );
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs in order: goal first, then the passion count, so only one error
                // toast appears per tap.
                if (relgoals.isEmpty()) {
                    basicAtleast.setTextColor(colorStateList);
                    Toasty.error(ActivityRegister2.this, "Add Relationship Goals", Toast.LENGTH_SHORT).show();
                } else {
                    ArrayList<PassionModel> checkedHobbies = getCheckedHobbies();

                    // Counts checked flags in items rather than dataSelected. Fewer than two
                    // checked entries fails, for example one chosen passion gives size 1 < 2. The
                    // isEmpty test is covered by the size test.
                    if (checkedHobbies.isEmpty() || checkedHobbies.size() < 2) {
                        atleastInts.setTextColor(colorStateList);
                        Toasty.error(ActivityRegister2.this, getString(R.string.select_3_pass), Toast.LENGTH_SHORT, true).show();
                    } else {
                        closeKeyboard();
                        // Hides the keyboard before launching the next screen.
                        next();
                    }
                }

            }
        });

        // Assigned after the clear-button listener is registered. This works because that listener
        // reads searchET only when it is clicked.
        searchET = findViewById(R.id.searchET);
        //flexbox
        interestsChecked = findViewById(R.id.interestsChecked);
        flexboxLayout = findViewById(R.id.flexbox_layout);
        // One chip per entry in items, in list order. Each click closure captures its own item and
        // textView, so repeated names such as "Gymnastics" produce separate chips with separate
        // models.
        for (PassionModel item : items) {
            TextView textView = QuickActions.txtView(this, item.name);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When five passions are already selected, a tap can only deselect. A checked
                    // item is cleared and removed everywhere. Tapping an unchecked sixth item
                    // changes nothing, and the label stays "(5/5)".
                    if (dataSelected.size() == 5) {
                        if (item.check) {
                            item.check = false;
                            dataSelected.remove(item);
                            CheckedRemove(item.name);
                            QuickActions.flexpasstxtv(ActivityRegister2.this, textView, false);
                        }
                        // Rewritten after either branch so the label always reflects the current
                        // size, for example "(4/5)" after deselecting one of five.
                        passsionsCount.setText("(" + dataSelected.size() + "/5)");
                    } else {
                        // Below the cap the tap toggles the item. If it was already in
                        // dataSelected it is removed and its chip is dropped from
                        // interestsChecked. Otherwise it is appended and gets a chip in
                        // interestsChecked. For example, four selected plus one new tap gives
                        // five.
                        item.check = !item.check;
                        textView.setSelected(item.check);
                        QuickActions.flexpasstxtv(ActivityRegister2.this, textView, textView.isSelected());

                        if (dataSelected.contains(item)) {
                            dataSelected.remove(item);
                            CheckedRemove(item.name);
                        } else {
                            dataSelected.add(item);
                            QuickActions.InterestsFB(ActivityRegister2.this, interestsChecked, item.name, R.drawable.close_bold, false);
                        }
                        passsionsCount.setText("(" + dataSelected.size() + "/5)");
                    }
                    // Also runs when a tap at the cap changed nothing, so the counter styling is
                    // refreshed on every tap.
                    QuickActions.flexpasscount(ActivityRegister2.this, passsionsCount, dataSelected.size());
                }
            });

            flexboxLayout.addView(textView);
        }

        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No need to implement
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No need to implement
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is case-insensitive substring matching: "ski" shows "Skiing", "Jetski"
                // and "Skincare". It filters only the chips in flexboxLayout, never the chips in
                // interestsChecked.
                String searchText = s.toString().toLowerCase();

                for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
                    View childView = flexboxLayout.getChildAt(i);

                    if (childView instanceof TextView) {
                        TextView textView = (TextView) childView;
                        String itemText = textView.getText().toString().toLowerCase();

                        if (itemText.contains(searchText)) {
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        FloatingActionButton fabScrollToTop = findViewById(R.id.fab_scroll_to_top);
        NestedScrollView nestedScrollView = findViewById(R.id.nested_scroll_view);

        // Calculate the scroll threshold as a percentage of the screen height (25% of screen height)
        float scrollThresholdRatio = 0.25f;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // For a display 2000 pixels tall, the threshold is (int)(2000 * 0.25) = 500. The button
        // appears once scrollY exceeds 500 and hides again at 500 or less.
        int scrollThreshold = (int) (screenHeight * scrollThresholdRatio);

        // Set up an OnScrollChangeListener to show/hide the FAB based on the scroll position
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // When the user scrolls down by the threshold percentage of the screen height, show the FAB; otherwise, hide it
                if (scrollY > scrollThreshold) {
                    fabScrollToTop.show();
                } else {
                    fabScrollToTop.hide();
                }
            }
        });

        // Set up OnClickListener for the FAB to scroll back to the top
        fabScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scroll to the top when the FAB is clicked
                nestedScrollView.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Matches by display name. For names listed more than once in initArray, such as "Gymnastics"
     * or "Acapella", only entries no longer in dataSelected are cleared.
     */
    public void UncheckArray(String name) {
        for (PassionModel item : items) {
            // When called from CheckedRemove, the item has already left dataSelected, so its flag
            // is cleared here even if the click handler cleared it already.
            if (item.name.equals(name) && !dataSelected.contains(item)) {
                item.check = false;
            }
        }
    }

    /**
     * Finds the first chip in flexboxLayout whose text equals name, restyles it as unselected, and
     * drops one same-named entry from dataSelected. It does not touch interestsChecked or the
     * "(n/5)" text.
     */
    public void UncheckTv(String name) {

        for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
            View childView = flexboxLayout.getChildAt(i);
            if (childView instanceof TextView) {
                TextView textView = (TextView) childView;
                if (textView.getText().toString().equals(name)) {
                    QuickActions.flexpasstxtv(ActivityRegister2.this, textView, false);
                    // The count is passed as size minus one because the removal happens on the
                    // next line. With three selected, the counter is given 2.
                    QuickActions.flexpasscount(ActivityRegister2.this, passsionsCount, dataSelected.size() - 1);
                    removeItemFromDataSelected(name);
                    // Runs after the removal, so same-named items that are no longer selected lose
                    // their check flag.
                    UncheckArray(name);
                    break;
                }
            }
        }
    }

    /**
     * Clears check flags for the name, then removes the first chip in interestsChecked whose text
     * equals name. Callers remove the model from dataSelected first, so UncheckArray sees it as
     * unselected.
     */
    public void CheckedRemove(String name) {
        UncheckArray(name);

        for (int i = 0; i < interestsChecked.getChildCount(); i++) {
            View childView = interestsChecked.getChildAt(i);
            if (childView instanceof TextView) {
                TextView textView = (TextView) childView;
                if (textView.getText().toString().equals(name)) {
                    interestsChecked.removeView(textView);
                    // Stops at the first match, so only one chip is removed even if several share
                    // the name.
                    break;
                }
            }
        }
    }

    /**
     * Removes only the first entry whose name matches, using the iterator so removal during the
     * loop is allowed. Later duplicates of the same name stay selected.
     */
    private void removeItemFromDataSelected(String name) {
        Iterator<PassionModel> iterator = dataSelected.iterator();
        while (iterator.hasNext()) {
            PassionModel item = iterator.next();
            if (item.name.equals(name)) {
                iterator.remove();
                break; // Exit the loop once the item is removed
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the statics only if no newer instance has replaced them. This way, destroying an
        // old instance cannot null out the fields of a live one.
        if (ma == this) {
            ma = null;
            passsionsCount = null;
        }
    }

    /**
     * Callback required by BSDPersonalData.BottomSheetListener. This screen takes no action on it.
     */
    @Override
    public void onButtonClicked(String text) {

    }

    /**
     * Names follow the order of items, not the order of taps, because getCheckedHobbies scans the
     * full list.
     */
    public void next() {

        ArrayList<PassionModel> checkedHobbies = getCheckedHobbies();
        List<String> names = new ArrayList<>();

        for (PassionModel hobby : checkedHobbies) {
            names.add(hobby.name);
        }

        Skip(names);
    }

    /**
     * Forwards the five incoming profile values, adds the chosen goal under "lookingfor", and
     * starts the next step. This screen is not finished, so back navigation returns here.
     */
    public void Skip(List<String> checkedString) {
        Intent intent = new Intent(ActivityRegister2.this, ActivityRegister3.class);

        intent.putExtra("age", age);
        intent.putExtra("birthday", birthday);
        intent.putExtra("username", username);
        intent.putExtra("gender", MyGender);
        intent.putExtra("genderMeet", MyGenderMeet);
        intent.putExtra("lookingfor", relgoals);
        // The list is sent as its toString() form, for example ["Walking", "Sushi"] becomes the
        // single string "[Walking, Sushi]".
        intent.putExtra("passions", checkedString.toString());

        startActivity(intent);
    }

    /**
     * Any failure, such as a view with no parent making getParent() null, is rethrown as an
     * unchecked RuntimeException.
     */
    private void requestFocus(View view) {
        try {
            view.getParent().requestChildFocus(view, view);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * On each finger-down outside the visible bounds of a focused EditText, this removes focus and
     * hides the keyboard. Raw screen coordinates are compared with the global visible rectangle,
     * so both use the same screen space.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    view.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        // Always passes the event on, so the touch still reaches its target after the keyboard is
        // dismissed.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Does nothing when no view has focus, because there is no window token to hide the keyboard
     * from.
     */
    private void closeKeyboard() {
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = getCurrentFocus();
        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Six fixed goals. The chosen item's text becomes relgoals and is sent on as "lookingfor".
     */
    private void initArrayRG() {
        itemsRelgoals.add(new PassionModel("Long-term partner"));
        itemsRelgoals.add(new PassionModel("Long-term, open to short"));
        itemsRelgoals.add(new PassionModel("Short-term, open to long"));
        itemsRelgoals.add(new PassionModel("Short-term fun"));
        itemsRelgoals.add(new PassionModel("New friends"));
        itemsRelgoals.add(new PassionModel("Still figuring it out"));
    }

    /**
     * Fixed passion catalogue in display order. Some names repeat, such as "Gymnastics" three
     * times and "Acapella" twice. Each repeat is a distinct model and a distinct chip, and
     * name-based lookups act on the first match.
     */
    private void initArray() {
        items.add(new PassionModel("Walking"));
        items.add(new PassionModel("K-Pop"));
        items.add(new PassionModel("Reading"));
        items.add(new PassionModel("Sports"));
        items.add(new PassionModel("Aquarium"));
        items.add(new PassionModel("Instagram"));
        items.add(new PassionModel("Hot Springs"));
        items.add(new PassionModel("Photography"));
        items.add(new PassionModel("Exhibition"));
        items.add(new PassionModel("Clubbing"));
        items.add(new PassionModel("Shopping"));
        items.add(new PassionModel("Foodie Tour"));
        items.add(new PassionModel("Brunch"));
        items.add(new PassionModel("Escape Cafe"));
        items.add(new PassionModel("Collecting"));
        items.add(new PassionModel("Street Food"));
        items.add(new PassionModel("Boba Tea"));
        items.add(new PassionModel("Cars"));
        items.add(new PassionModel("Start ups"));
        items.add(new PassionModel("Badminton"));
        items.add(new PassionModel("Rugby"));
        items.add(new PassionModel("Self Care"));
        items.add(new PassionModel("90s Kid"));
        items.add(new PassionModel("Boxing"));
        items.add(new PassionModel("Slam Poetry"));
        items.add(new PassionModel("Hot Yoga"));
        items.add(new PassionModel("Meditation"));
        items.add(new PassionModel("Basketball"));
        items.add(new PassionModel("Sushi"));
        items.add(new PassionModel("Hockey"));
        items.add(new PassionModel("Language Exchange"));
        items.add(new PassionModel("Sneakers"));
        items.add(new PassionModel("Social Media"));
        items.add(new PassionModel("Gym"));
        items.add(new PassionModel("Skincare"));
        items.add(new PassionModel("Movies"));
        items.add(new PassionModel("Running"));
        items.add(new PassionModel("Cricket"));
        items.add(new PassionModel("Home Workout"));
        items.add(new PassionModel("Skateboarding"));
        items.add(new PassionModel("Singing"));
        items.add(new PassionModel("Poetry"));
        items.add(new PassionModel("Free Diving"));
        items.add(new PassionModel("Stand up Comedy"));
        items.add(new PassionModel("Coffee"));
        items.add(new PassionModel("Jiu-jitsu"));
        items.add(new PassionModel("Fortnite"));
        items.add(new PassionModel("Karaoke"));
        items.add(new PassionModel("Climate Change"));
        items.add(new PassionModel("Feminism"));
        items.add(new PassionModel("Second-hand apparel"));
        items.add(new PassionModel("Reggaeton"));
        items.add(new PassionModel("Road Trips"));
        items.add(new PassionModel("Country Music"));
        items.add(new PassionModel("Ice Skating"));
        items.add(new PassionModel("Investing"));
        items.add(new PassionModel("Ice Cream"));
        items.add(new PassionModel("Football"));
        items.add(new PassionModel("Snowboarding"));
        items.add(new PassionModel("Expositions"));
        items.add(new PassionModel("Skiing"));
        items.add(new PassionModel("Pilates"));
        items.add(new PassionModel("Broadway"));
        items.add(new PassionModel("Car Racing"));
        items.add(new PassionModel("Cosplay"));
        items.add(new PassionModel("Motor Sports"));
        items.add(new PassionModel("Festivals"));
        items.add(new PassionModel("Catan"));
        items.add(new PassionModel("Cheerleading"));
        items.add(new PassionModel("Choir"));
        items.add(new PassionModel("Bicycle Racing"));
        items.add(new PassionModel("Content Creation"));
        items.add(new PassionModel("Songwriter"));
        items.add(new PassionModel("Tattoos"));
        items.add(new PassionModel("E-Sports"));
        items.add(new PassionModel("Binge-Watching"));
        items.add(new PassionModel("TV shows"));
        items.add(new PassionModel("Padel"));
        items.add(new PassionModel("Bowling"));
        items.add(new PassionModel("Paddle Boarding"));
        items.add(new PassionModel("Painting"));
        items.add(new PassionModel("Surfing"));
        items.add(new PassionModel("Entrepreneurship"));
        items.add(new PassionModel("Motorcycles"));
        items.add(new PassionModel("Beach Bars"));
        items.add(new PassionModel("Astrology"));
        items.add(new PassionModel("Gardening"));
        items.add(new PassionModel("Amateur Cook"));
        items.add(new PassionModel("Dancing"));
        items.add(new PassionModel("Soccer"));
        items.add(new PassionModel("Fencing"));
        items.add(new PassionModel("Activism"));
        items.add(new PassionModel("Cooking"));
        items.add(new PassionModel("Museum"));
        items.add(new PassionModel("Podcasts"));
        items.add(new PassionModel("DAOs"));
        items.add(new PassionModel("Real Estate"));
        items.add(new PassionModel("Politics"));
        items.add(new PassionModel("Art"));
        items.add(new PassionModel("Craft Beer"));
        items.add(new PassionModel("Drummer"));
        items.add(new PassionModel("Tea"));
        items.add(new PassionModel("Iced Tea"));
        items.add(new PassionModel("BBQ"));
        items.add(new PassionModel("Volunteering"));
        items.add(new PassionModel("Environmentalism"));
        items.add(new PassionModel("Wine"));
        items.add(new PassionModel("Dungeons & Dragons"));
        items.add(new PassionModel("Vlogging"));
        items.add(new PassionModel("Electronic Music"));
        items.add(new PassionModel("Board Games"));
        items.add(new PassionModel("Trivia"));
        items.add(new PassionModel("Rollerskating"));
        items.add(new PassionModel("Drawing"));
        items.add(new PassionModel("Manga"));
        items.add(new PassionModel("Writing"));
        items.add(new PassionModel("Ramen"));
        items.add(new PassionModel("Makeup"));
        items.add(new PassionModel("Martial Arts"));
        items.add(new PassionModel("Marvel"));
        items.add(new PassionModel("Vegan"));
        items.add(new PassionModel("Volleyball"));
        items.add(new PassionModel("Vinyasa"));
        items.add(new PassionModel("NFTS"));
        items.add(new PassionModel("League of Legends"));
        items.add(new PassionModel("Bar Hopping"));
        items.add(new PassionModel("Ballet"));
        items.add(new PassionModel("Band"));
        items.add(new PassionModel("Sailing"));
        items.add(new PassionModel("Memes"));
        items.add(new PassionModel("Motorcycling"));
        items.add(new PassionModel("Baseball"));
        items.add(new PassionModel("Acapella"));
        items.add(new PassionModel("Hiking"));
        items.add(new PassionModel("Crossfit"));
        items.add(new PassionModel("Backpacking"));
        items.add(new PassionModel("Mountains"));
        items.add(new PassionModel("Archery"));
        items.add(new PassionModel("Fishing"));
        items.add(new PassionModel("Active Lifestyle"));
        items.add(new PassionModel("Concerts"));
        items.add(new PassionModel("Fashion"));
        items.add(new PassionModel("Camping"));
        items.add(new PassionModel("Baking"));
        items.add(new PassionModel("Blogging"));
        items.add(new PassionModel("Cycling"));
        items.add(new PassionModel("Outdoors"));
        items.add(new PassionModel("TikTok"));
        items.add(new PassionModel("Climbing"));
        items.add(new PassionModel("Picnicking"));
        items.add(new PassionModel("DIY"));
        items.add(new PassionModel("Music"));
        items.add(new PassionModel("Twitch"));
        items.add(new PassionModel("Comedy"));
        items.add(new PassionModel("Anime"));
        items.add(new PassionModel("Table Tennis"));
        items.add(new PassionModel("Stocks"));
        items.add(new PassionModel("Netflix"));
        items.add(new PassionModel("Disney"));
        items.add(new PassionModel("Swimming"));
        items.add(new PassionModel("Triathlon"));
        items.add(new PassionModel("Working out"));
        items.add(new PassionModel("Yoga"));
        items.add(new PassionModel("Artistic"));
        items.add(new PassionModel("Gymnastics"));
        items.add(new PassionModel("90s Britpop"));
        items.add(new PassionModel("Acapella"));
        items.add(new PassionModel("Among Us"));
        items.add(new PassionModel("Black Lives Matter"));
        items.add(new PassionModel("Bar Chilling"));
        items.add(new PassionModel("Bassist"));
        items.add(new PassionModel("Bodycombat"));
        items.add(new PassionModel("Battle Ground"));
        items.add(new PassionModel("Beach Tennis"));
        items.add(new PassionModel("Gymnastics"));
        items.add(new PassionModel("Blackpink"));
        items.add(new PassionModel("Atari"));
        items.add(new PassionModel("Cafe Hopping"));
        items.add(new PassionModel("Caipirinha"));
        items.add(new PassionModel("Canoeing"));
        items.add(new PassionModel("Coffee Stall"));
        items.add(new PassionModel("Bollywood"));
        items.add(new PassionModel("Bodystep"));
        items.add(new PassionModel("Bodyjam"));
        items.add(new PassionModel("Bodypump"));
        items.add(new PassionModel("Disability Rights"));
        items.add(new PassionModel("BTS"));
        items.add(new PassionModel("Exchange Program"));
        items.add(new PassionModel("Environmental Protection"));
        items.add(new PassionModel("Five-a-side Football"));
        items.add(new PassionModel("Stock Exchange"));
        items.add(new PassionModel("Equality"));
        items.add(new PassionModel("Film Festival"));
        items.add(new PassionModel("Couchsurfing"));
        items.add(new PassionModel("Equestrian"));
        items.add(new PassionModel("Funk Music"));
        items.add(new PassionModel("Freelance"));
        items.add(new PassionModel("Guitarists"));
        items.add(new PassionModel("Grime"));
        items.add(new PassionModel("Happy Hour"));
        items.add(new PassionModel("Gin Tonic"));
        items.add(new PassionModel("Gospel"));
        items.add(new PassionModel("Flamenco"));
        items.add(new PassionModel("Harry Potter"));
        items.add(new PassionModel("High School Sports"));
        items.add(new PassionModel("Inclusivity"));
        items.add(new PassionModel("Human Rights"));
        items.add(new PassionModel("House Parties"));
        items.add(new PassionModel("Heavy Metal"));
        items.add(new PassionModel("Hip Hop"));
        items.add(new PassionModel("Horror Movies"));
        items.add(new PassionModel("Parties"));
        items.add(new PassionModel("J-Pop"));
        items.add(new PassionModel("Indoor Activities"));
        items.add(new PassionModel("Inline Skate"));
        items.add(new PassionModel("Live Music"));
        items.add(new PassionModel("Investment"));
        items.add(new PassionModel("Korean Food"));
        items.add(new PassionModel("Jetski"));
        items.add(new PassionModel("Literature"));
        items.add(new PassionModel("Jogging"));
        items.add(new PassionModel("Marathon"));
        items.add(new PassionModel("Mental Health Awareness"));
        items.add(new PassionModel("Musical Writing"));
        items.add(new PassionModel("Metaverse"));
        items.add(new PassionModel("Mindfulness"));
        items.add(new PassionModel("Killing Time"));
        items.add(new PassionModel("Musical Instrument"));
        items.add(new PassionModel("Trap Music"));
        items.add(new PassionModel("Military"));
        items.add(new PassionModel("MLB"));
        items.add(new PassionModel("Motorbike Racing"));
        items.add(new PassionModel("Trying New Things"));
        items.add(new PassionModel("Olympic"));
        items.add(new PassionModel("Gymnastics"));
        items.add(new PassionModel("Online Games"));
        items.add(new PassionModel("Online Broker"));
        items.add(new PassionModel("Online Shopping"));
        items.add(new PassionModel("Nightlife"));
        items.add(new PassionModel("Nintendo NBA"));
        items.add(new PassionModel("Pole Dancing"));
        items.add(new PassionModel("Pub Quiz"));
        items.add(new PassionModel("Paragliding"));
        items.add(new PassionModel("Pig Roast"));
        items.add(new PassionModel("Pho"));
        items.add(new PassionModel("Rave"));
        items.add(new PassionModel("Pentathlon"));
        items.add(new PassionModel("Saxophonist"));
        items.add(new PassionModel("PlayStation"));
        items.add(new PassionModel("Pimms"));
        items.add(new PassionModel("Pinterest"));
        items.add(new PassionModel("Self Development"));
        items.add(new PassionModel("Potterhead"));
        items.add(new PassionModel("Pride"));
        items.add(new PassionModel("Samba"));
        items.add(new PassionModel("Sake"));
        items.add(new PassionModel("Pubs"));
        items.add(new PassionModel("Roblox"));
        items.add(new PassionModel("Rock Climbing"));
        items.add(new PassionModel("SoundCloud"));
        items.add(new PassionModel("Sci-Fi"));
        items.add(new PassionModel("Tango"));
        items.add(new PassionModel("Shisha"));
        items.add(new PassionModel("Spotify"));
        items.add(new PassionModel("Sauna"));
        items.add(new PassionModel("Rock"));
        items.add(new PassionModel("Spa"));
        items.add(new PassionModel("Town Festivities"));
        items.add(new PassionModel("Social Development"));
        items.add(new PassionModel("Theater"));
        items.add(new PassionModel("Tennis"));
        items.add(new PassionModel("Vintage Fashion"));
        items.add(new PassionModel("Tempeh"));
        items.add(new PassionModel("Tarot"));
        items.add(new PassionModel("Walking Tour"));
        items.add(new PassionModel("Virtual Reality"));
        items.add(new PassionModel("Voter Rights"));
        items.add(new PassionModel("Walking My Dog"));
        items.add(new PassionModel("Upcycling"));
        items.add(new PassionModel("VR Room"));
        items.add(new PassionModel("Voguing"));
        items.add(new PassionModel("Vermut"));
        items.add(new PassionModel("Twitter"));
        items.add(new PassionModel("Youth Empowerment"));
        items.add(new PassionModel("Weightlifting"));
        items.add(new PassionModel("Drive Thru Cinema"));
        items.add(new PassionModel("West End Musicals"));
        items.add(new PassionModel("World Peace"));
        items.add(new PassionModel("Wrestling"));
        items.add(new PassionModel("Xbox"));
        items.add(new PassionModel("YouTube"));
        items.add(new PassionModel("Travel"));
        items.add(new PassionModel("LGBTQ+ Rights"));
        items.add(new PassionModel("Art Galleries"));

    }

    /**
     * Scans every entry in items and keeps those with check set, in catalogue order. An empty list
     * means nothing is selected. Duplicate names can appear if more than one same-named entry is
     * checked.
     */
    public ArrayList<PassionModel> getCheckedHobbies() {
        ArrayList<PassionModel> checkedHobbies = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            PassionModel hobby = items.get(i);
            if (hobby.check) {
                checkedHobbies.add(hobby);
            }
        }

        return checkedHobbies;
    }
}
