/*
 * Lets the user pick up to five interests from a fixed catalogue shown as tappable chips in a
 * flexbox, with a search field that filters the chips and a second container that mirrors the
 * current picks. Each catalogue model in items carries a check flag, while dataSelected holds the
 * picked models and drives the "(n/5)" counter; on launch, names stored under "MyPassions"
 * pre-select the matching chips. getCheckedHobbies turns the check flags back into a list.
 * saveArrayList then writes that list to SharedPreference and App from the save button, the back
 * arrow, the system back gesture or next(). The "isEdit" extra, true by default, switches between
 * the profile-editing layout and the registration layout with its continue button. The public
 * static fields ma, passsionsCount and btnContinue make the live instance reachable from outside,
 * and onDestroy releases them.
 */
package com.telrevel.singles.Main.Activities.RegisterLogin;

import android.content.Context;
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

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.flexbox.FlexboxLayout;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.QuickActions;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Models.PassionModel;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FlexPassions extends AppCompatActivity {

    /**
     * Filled from the intent extras in onCreate, each falling back to an empty string, so none is
     * null once onCreate has run.
     */
    String username, age, birthday, school, MyGender;
    Bundle extras;
    /**
     * The catalogue built by initArray; its order is the order the chips appear in and the order
     * getCheckedHobbies returns picks in.
     */
    ArrayList<PassionModel> items;
    TextView interestsTV, saveChanges;
    /**
     * Public and static so code outside this activity can reach the counter label; onDestroy nulls
     * it when this instance is the current one.
     */
    public static TextView passsionsCount;
    /**
     * Interest names parsed from the "MyPassions" preference; used only while onCreate pre-selects
     * chips.
     */
    ArrayList<String> getArrayList;
    SharedPreference preference;
    /**
     * The models the user currently has picked, in the order they were added; the chip click
     * handler refuses new picks once it holds five entries.
     */
    ArrayList<PassionModel> dataSelected = new ArrayList<>();
    /**
     * flexboxLayout holds one chip per catalogue model, and interestsChecked holds one chip per
     * current pick, found again later by matching its text.
     */
    private FlexboxLayout flexboxLayout, interestsChecked;
    private ImageView btn_back;
    private EditText searchET;
    public static Button btnContinue;
    /**
     * True when editing an existing profile; decides the layout and whether next() persists the
     * picks.
     */
    private boolean isEdit;
    private int totalPassions = 0;
    /**
     * Points at the live instance so outside code can call its public methods such as UncheckTv;
     * cleared in onDestroy.
     */
    public static FlexPassions ma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passions);
        // Set before any view work so the static reference is available as soon as the screen
        // starts building.
        ma = this;
        preference = new SharedPreference(this);
        // getExtras() can return null when the activity is started without extras, hence the else
        // branch below.
        extras = getIntent().getExtras();
        items = new ArrayList<>();

        Library.MyProfile(FlexPassions.this);
        passsionsCount = findViewById(R.id.passsionsCount);
        btnContinue = findViewById(R.id.btnContinue);
        btn_back = findViewById(R.id.btn_back);
        searchET = findViewById(R.id.searchET);
        interestsChecked = findViewById(R.id.interestsChecked);
        if (extras != null) {
            username = extras.getString("username", "");
            age = extras.getString("age", "");
            birthday = extras.getString("birthday", "");
            MyGender = extras.getString("gender", "");
            school = extras.getString("school", "");
        } else {
            username = "";
            school = "";
            age = "";
            birthday = "";
            MyGender = "";
        }
        // A missing extra counts as edit mode, so only an explicit false shows the registration
        // layout.
        isEdit = getIntent().getBooleanExtra("isEdit", true);
        if (isEdit) {
            findViewById(R.id.progressBG).setVisibility(View.GONE);
            btnContinue.setVisibility(View.GONE);
        } else {
            btnContinue.setText(getString(R.string.continue_0_5));
            findViewById(R.id.progressBG).setVisibility(View.VISIBLE);
            findViewById(R.id.passionsRegTop).setVisibility(View.VISIBLE);
            findViewById(R.id.topBar).setVisibility(View.GONE);
            findViewById(R.id.passDesc).setVisibility(View.GONE);
        }

        // Must run before the chip-building loop further down, which iterates items and would
        // otherwise create no chips.
        initArray();
        ImageView clearSearch = findViewById(R.id.clearSearch);
        interestsTV = findViewById(R.id.interestsTV);
        saveChanges = findViewById(R.id.saveChanges);
        saveChanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save controls are hidden first; the chip click handler and UncheckArray show
                // them again when the selection changes.
                interestsTV.setVisibility(View.GONE);
                saveChanges.setVisibility(View.GONE);
                ArrayList<PassionModel> list = getCheckedHobbies();
                List<String> valueList = new ArrayList<>();
                List<String> keyList = new ArrayList<>();

                // Needs at least three picks here. For example, with Reading, Gym and Tea checked
                // the list has size 3 and is saved, while two picks only show the error toast.
                if (!list.isEmpty() && list.size() >= 3) {
                    for (PassionModel passionModel : list) {
                        valueList.add(passionModel.name);
                        keyList.add(passionModel.name);
                    }
                    // List.toString() produces text such as "[Reading, Gym, Tea]", which is both
                    // stored locally and sent to Library.update under the "passions" field.
                    saveArrayList(keyList.toString(), "MyPassions");
                    Library.update(FlexPassions.this, "passions", keyList.toString());
                } else {
                    Toasty.error(FlexPassions.this, getString(R.string.select_3_pass)).show();
                }
            }
        });

        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged with an empty string, and since every
                // string contains "", every chip becomes visible again.
                searchET.setText("");
                searchET.setHint("Search");

            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside edit mode the arrow just closes the screen; in edit mode the picks must
                // pass validation first or the screen stays open.
                if (isEdit) {
                    ArrayList<PassionModel> list = getCheckedHobbies();
                    List<String> valueList = new ArrayList<>();
                    HashMap<String, Boolean> map = new HashMap<>();
                    // This path accepts two picks, so with Reading and Tea checked it saves
                    // "[Reading, Tea]" and finishes, while one pick keeps the screen open with a
                    // toast.
                    if (!list.isEmpty() && list.size() >= 2) {
                        for (PassionModel passionModel : list) {
                            map.put(passionModel.name, passionModel.check);
                            valueList.add(passionModel.name);
                        }
                        saveArrayList(valueList.toString(), "MyPassions");
                        finish();
                    } else {
                        Toasty.error(FlexPassions.this, getString(R.string.select_3_pass)).show();
                    }
                } else {
                    finish();
                }
            }
        });

        flexboxLayout = findViewById(R.id.flexbox_layout);
        // An empty default means a first visit yields whatever StringToArrayList returns for "",
        // which the null check below allows for.
        getArrayList = Library.StringToArrayList(preference.getMyStringDflt("MyPassions", ""));
        for (PassionModel item : items) {
            TextView textView = QuickActions.txtView(FlexPassions.this, item.name);

            if (getArrayList != null) {
                // isNameSelected stops a repeated catalogue name from being pre-selected twice.
                // With "Gymnastics" saved, only the first Gymnastics model is checked; the later
                // ones find the name already in dataSelected and stay unchecked.
                if (getArrayList.contains(item.name) && !isNameSelected(item.name)) {
                    QuickActions.flexpasstxtv(FlexPassions.this, textView, true);
                    item.check = true;
                    // The label counts the saved names, not dataSelected, so a saved name with no
                    // catalogue entry is counted here but never added to dataSelected.
                    passsionsCount.setText("(" + getArrayList.size() + "/5)");
                    totalPassions = getArrayList.size() + dataSelected.size();
                    // The contains guard means only the first pass adds the item; the remaining
                    // passes change nothing, so each pre-selected model appears once in
                    // dataSelected.
                    for (int i = 0; i < getArrayList.size(); i++) {
                        if (!dataSelected.contains(item)) {
                            dataSelected.add(item);
                        }
                    }
                    QuickActions.flexpasscount(FlexPassions.this, passsionsCount, getArrayList.size());
                    // Adds the matching chip to interestsChecked with a close icon; CheckedRemove
                    // later looks it up by this same name text.
                    QuickActions.InterestsFB(FlexPassions.this, interestsChecked, item.name, R.drawable.close_bold, true);
                }
            }

            // Captures this loop's item and textView, so each chip toggles only its own model even
            // when another model shares its name.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any tap counts as a change, so the save controls are shown again.
                    interestsTV.setVisibility(View.VISIBLE);
                    saveChanges.setVisibility(View.VISIBLE);
                    // At the cap of five, only deselecting works. Tapping an unchecked chip with
                    // five picks changes nothing but the counter text, while tapping a checked one
                    // removes it and drops the count to four.
                    if (dataSelected.size() == 5) {
                        if (item.check) {
                            item.check = false;
                            dataSelected.remove(item);
                            // CheckedRemove also runs UncheckArray, which clears check on the
                            // catalogue models with this name that are no longer selected and
                            // shows the save controls again.
                            CheckedRemove(item.name);
                            QuickActions.flexpasstxtv(FlexPassions.this, textView, false);
                        }
                        passsionsCount.setText("(" + dataSelected.size() + "/5)");
                    } else {
                        // Below the cap, the tap flips the flag. dataSelected membership then
                        // decides whether the pick is removed, together with its mirror chip, or
                        // added with a new mirror chip.
                        item.check = !item.check;
                        textView.setSelected(item.check);
                        QuickActions.flexpasstxtv(FlexPassions.this, textView, textView.isSelected());
                        if (dataSelected.contains(item)) {
                            dataSelected.remove(item);
                            CheckedRemove(item.name);
                        } else {
                            dataSelected.add(item);
                            QuickActions.InterestsFB(FlexPassions.this, interestsChecked, item.name, R.drawable.close_bold, true);
                        }
                        // For example, a third pick gives "(3/5)".
                        passsionsCount.setText("(" + dataSelected.size() + "/5)");
                    }
                    // Runs on both branches so the counter styling follows the new size.
                    QuickActions.flexpasscount(FlexPassions.this, passsionsCount, dataSelected.size());
                }
            });
            // Chips are appended in catalogue order, which is the order the search filter walks
            // them in.
            flexboxLayout.addView(textView);
        }

        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // The match is a case-insensitive substring test. Typing "ball" keeps Basketball,
                // Football and Volleyball visible and sets Gym to GONE, which also removes its
                // space from the flexbox layout.
                String enteredText = editable.toString().toLowerCase();
                for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
                    View child = flexboxLayout.getChildAt(i);
                    if (child instanceof TextView) {
                        TextView textView = (TextView) child;
                        if (textView.getText().toString().toLowerCase().contains(enteredText)) {
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // Created enabled, so the system back gesture goes through this check instead of closing
        // the screen directly; it applies the same rules as the on-screen back arrow.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isEdit) {
                    ArrayList<PassionModel> list = getCheckedHobbies();
                    List<String> valueList = new ArrayList<>();
                    HashMap<String, Boolean> map = new HashMap<>();
                    if (!list.isEmpty() && list.size() >= 2) {
                        for (PassionModel passionModel : list) {
                            map.put(passionModel.name, passionModel.check);
                            valueList.add(passionModel.name);
                        }
                        saveArrayList(valueList.toString(), "MyPassions");
                        finish();
                    } else {
                        Toasty.error(FlexPassions.this, getString(R.string.select_3_pass)).show();
                    }
                } else {
                    finish();
                }
            }
        };

        // Passing the activity as the LifecycleOwner ties the callback to this screen's lifecycle,
        // so it is removed when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the statics only if they still belong to this instance, so destroying an older
        // copy after a newer one has started does not wipe the newer one's references.
        if (ma == this) {
            ma = null;
            passsionsCount = null;
            btnContinue = null;
        }
    }

    // Clears focus and hides the keyboard when touching outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a gesture is checked, so each touch sequence is tested once rather
        // than on every move event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // The focused field's visible rectangle is compared with the raw touch position,
                // so a tap on the field itself keeps the focus and the keyboard.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is passed on in every case, so the chip or button that was touched still gets
        // its click after the keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Clears the check flag on the catalogue models whose name equals flexItem and that are no
     * longer in dataSelected. It also reveals the save controls because the selection has changed.
     */
    public void UncheckArray(String flexItem) {
        for (PassionModel item : items) {
            // The dataSelected check lets a model that shares the name but is still picked keep
            // its flag.
            if (item.name.equals(flexItem) && !dataSelected.contains(item)) {
                item.check = false;
                interestsTV.setVisibility(View.VISIBLE);
                saveChanges.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reverses one pick by name, starting from its chip in the catalogue flexbox; it stops at the
     * first chip whose text matches exactly, so with repeated names only the first such chip is
     * restyled.
     */
    public void UncheckTv(String flexItem) {
        for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
            View child = flexboxLayout.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                if (textView.getText().toString().equals(flexItem)) {
                    QuickActions.flexpasstxtv(FlexPassions.this, textView, false);
                    // The count is passed as size minus one because the removal happens on the
                    // next line; with four picks the counter is styled for three.
                    QuickActions.flexpasscount(FlexPassions.this, passsionsCount, dataSelected.size() - 1);
                    // Removal must come before UncheckArray, which only clears the flag on models
                    // that are no longer in dataSelected.
                    removeItemFromDataSelected(flexItem);
                    UncheckArray(flexItem);
                    break;
                }
            }
        }
    }

    /**
     * Removes a pick's mirror chip from interestsChecked and clears its check flag; the caller is
     * expected to have taken the model out of dataSelected already.
     */
    public void CheckedRemove(String item) {
        // Called first so the flag is cleared even if no mirror chip with this name is found.
        UncheckArray(item);
        for (int i = 0; i < interestsChecked.getChildCount(); i++) {
            View child = interestsChecked.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                if (textView.getText().toString().equals(item)) {
                    // The loop stops right after the removal, so only the first matching chip goes
                    // and the shifted child indexes are never read.
                    interestsChecked.removeView(textView);
                    break;
                }
            }
        }
    }

    /**
     * Matches by name rather than by object, removing only the first model with that name.
     */
    private void removeItemFromDataSelected(String name) {
        // Removing through the iterator keeps the for-loop valid; calling dataSelected.remove
        // inside an enhanced for would throw ConcurrentModificationException.
        for (Iterator<PassionModel> iterator = dataSelected.iterator(); iterator.hasNext(); ) {
            PassionModel passionModel = iterator.next();
            if (passionModel.name.equals(name)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * A linear scan of dataSelected that compares names, so a different model with the same name
     * also counts as selected.
     */
    private boolean isNameSelected(String name) {
        for (PassionModel passionModel : dataSelected) {
            if (passionModel.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Validates the current picks from the continue button and, in edit mode, saves them in the
     * same "[A, B]" format as the other save paths.
     */
    public void next() {
        ArrayList<PassionModel> list = getCheckedHobbies();
        List<String> valueList = new ArrayList<>();
        HashMap<String, Boolean> map = new HashMap<>();
        // Two picks pass here; fewer show an info toast and nothing is stored.
        if (!list.isEmpty() && list.size() >= 2) {
            for (PassionModel passionModel : list) {
                map.put(passionModel.name, passionModel.check);
                valueList.add(passionModel.name);
            }
            // Outside edit mode this branch stores nothing, so the picks are only persisted when
            // isEdit is true.
            if (isEdit)
                saveArrayList(valueList.toString(), "MyPassions");
        } else {
            Toasty.info(FlexPassions.this, getString(R.string.select_3_pass), Toast.LENGTH_SHORT, true).show();
        }


    }

    /**
     * Writes the list text to SharedPreference under the given key and also hands it to App as the
     * passions value, whatever the key; every caller here passes "MyPassions".
     */
    public void saveArrayList(String array, String key) {
        preference.saveString(key, array);
        App.getInstance().setPassions(array);
        // App is given the value, saves it and reads it back, in that order, so the read sees the
        // value that was just saved.
        App.getInstance().saveData();
        App.getInstance().readData();
    }

    /**
     * Fills the catalogue in display order. A name listed more than once, such as Acapella or
     * Gymnastics, gets its own model and its own chip each time.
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
        // A second Acapella model; tapping either chip toggles only that model, while UncheckArray
        // clears the flag on every Acapella model that is not picked.
        items.add(new PassionModel("Acapella"));
        items.add(new PassionModel("Among Us"));
        items.add(new PassionModel("Black Lives Matter"));
        items.add(new PassionModel("Bar Chilling"));
        items.add(new PassionModel("Bassist"));
        items.add(new PassionModel("Bodycombat"));
        items.add(new PassionModel("Battle Ground"));
        items.add(new PassionModel("Beach Tennis"));
        // The second of three Gymnastics entries; on launch, only the first is pre-selected from
        // saved data.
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
        // The third Gymnastics entry, handled like the earlier ones by the name-based helpers.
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
     * Collects checked models in catalogue order, not tap order. Picking Tea and then Reading
     * returns Reading first, because Reading comes earlier in items, so it is saved as "[Reading,
     * Tea]".
     */
    public ArrayList<PassionModel> getCheckedHobbies() {
        ArrayList<PassionModel> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).check) {
                result.add(items.get(i));
            }
        }
        return result;
    }
}
