/*
 * Lists the user's recent activity entries fetched from the server and lets the user select them
 * in bulk through a contextual action mode. callApiActivities posts the account email to
 * "getActivities", turns each "myActs" entry into a UserModel and builds a fresh ActivitiesAdapter
 * over listusers. The public select methods, called through the static ma reference or the action
 * menu, edit dataSelected and then redraw the list. The action mode must be running before
 * selection calls have any effect, and ending it clears the selection.
 */
package com.telrevel.singles.Main.Fragments;

import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Adapters.ActivitiesAdapter;
import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Models.UserModel;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activities extends AppCompatActivity {

    private ImageView imgBack;
    /**
     * Holds the most recently created instance while it is alive so other classes can call back
     * into it.
     */
    public static Activities ma;
    /**
     * RecyclerView that shows the fetched entries in a vertical list.
     */
    private RecyclerView myLikes;

    /**
     * Backing list handed to the adapter; clearing it and then notifying the adapter empties the
     * visible list.
     */
    private ArrayList<UserModel> listusers;
    private ActivitiesAdapter adapterr;
    Menu contextMenu;
    private ShimmerFrameLayout mShimmerViewContainer;

    /**
     * Selected entries; replaced by a new list whenever selection mode starts or the action mode
     * ends.
     */
    ArrayList<UserModel> dataSelected = new ArrayList<>();
    boolean isMultiSelect = false;
    ActionMode actionMode;
    private androidx.appcompat.view.ActionMode mActionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activities);


        // Published before any data loads so that other classes can reach this screen's select and
        // refresh methods.
        ma = this;
        myLikes = findViewById(R.id.messages);
        imgBack = findViewById(R.id.imgBack);


        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        mShimmerViewContainer.startShimmerAnimation();

        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        myLikes.setLayoutManager(linearLayoutManager);
        myLikes.setFocusable(false);

        listusers = new ArrayList<>();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Activities.this.finish();

            }
        });

        callApiActivities();
    }

    /**
     * Starts selection mode if needed, then toggles "select all". With three entries and none
     * selected, all three get selected and the title reads "3 Selected"; a second call sees 3 ==
     * 3, clears the selection and finishes the action mode.
     */
    public void MultiSelect() {
        if (!isMultiSelect) {
            dataSelected = new ArrayList<>();
            isMultiSelect = true;
            if (actionMode == null) {
                actionMode = startActionMode(mActionModeCallback);
            }
        }

        // With an empty list the sizes match at once, so the action mode just started is finished
        // again right away.
        if (dataSelected.size() == listusers.size()) {

            dataSelected.clear();
            if (actionMode != null)
                actionMode.finish();

            isMultiSelect = false;
            refreshAdapter();
        } else {
            for (int i = 0; i < listusers.size(); i++) {
                SelectAll(i);
            }

        }
    }

    /**
     * Marks entry i selected; removing it before adding keeps it in the list exactly once, now at
     * the end. It does nothing until the action mode exists.
     */
    public void SelectAll(int i) {
        if (actionMode != null) {
            if (dataSelected.contains(listusers.get(i))) {
                dataSelected.remove(listusers.get(i));
            }
            dataSelected.add(listusers.get(i));

            if (dataSelected.size() > 0) {
                actionMode.setTitle("" + dataSelected.size() + " Selected");
            } else {
                actionMode.setTitle("");
            }
            refreshAdapter();
        }
    }


    /**
     * Toggles entry i in the selection and updates the title with the count; the title is blank
     * when nothing remains selected.
     */
    public void multi_select(int i) {
        if (actionMode != null) {
            if (dataSelected.contains(listusers.get(i))) {
                dataSelected.remove(listusers.get(i));
            } else {
                dataSelected.add(listusers.get(i));
            }

            if (dataSelected.size() > 0) {
                actionMode.setTitle("" + dataSelected.size() + " Selected");
            } else {
                actionMode.setTitle("");
            }

            refreshAdapter();

        }
    }

    /**
     * Shows the shimmer placeholder and empties the list before fetching again.
     */
    public void refreshActs() {
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        mShimmerViewContainer.startShimmerAnimation();

        if (listusers.size() > 0) {
            listusers.clear();
            adapterr.notifyDataSetChanged();
        }

        callApiActivities();
    }

    /**
     * Inflates the selection menu; "action_shared" toggles select-all. When the mode is destroyed,
     * the fields are reset so the next MultiSelect call starts a new mode.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_select, menu);
            // The inflated menu is kept in contextMenu.
            contextMenu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.action_shared:
                    MultiSelect();
                    return true;

                case R.id.action_save:

                    for (int i = 0; i < dataSelected.size(); i++) {
                    }
                    // Redraws the list, then finishes the mode; onDestroyActionMode then clears
                    // the selection.
                    adapterr.notifyDataSetChanged();

                    if (actionMode != null)
                        actionMode.finish();

                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing the reference lets MultiSelect start a fresh mode next time.
            actionMode = null;
            isMultiSelect = false;
            dataSelected = new ArrayList<UserModel>();
            refreshAdapter();
        }
    };

    public void refreshAdapter() {
        adapterr.notifyDataSetChanged();
    }

    /**
     * Clears the current entries, then requests them for the email returned by Library.MyAccEmail.
     * The shimmer stops on any response, but the list is rebuilt only when the reply contains
     * "myActs".
     */
    private void callApiActivities() {
        listusers.clear();
        if (adapterr != null) {
            adapterr.notifyDataSetChanged();
        }
        String email = Library.MyAccEmail(this);

        JSONObject parame = new JSONObject();
        try {
            parame.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequests.callApi(this, Apis.API_URL,
                "getActivities", parame, (String response) -> {

                    try {
                        mShimmerViewContainer.stopShimmerAnimation();
                        mShimmerViewContainer.setVisibility(View.GONE);

                        try {
                            JSONObject mainObj = new JSONObject(response);
                            // Without "myActs" the list stays empty and no new adapter is set.
                            if (mainObj.has("myActs")) {
                                JSONArray slotsarray = mainObj.getJSONArray("myActs");
                                listusers.clear();

                                for (int i = 0; i < slotsarray.length(); i++) {
                                    JSONObject object = slotsarray.getJSONObject(i);

                                    UserModel userModel = new UserModel();
                                    // Server fields map onto UserModel as shown; for example, the
                                    // email is stored through setFb_id.
                                    userModel.setFirst_name(object.getString("username"));
                                    userModel.setFb_id(object.getString("email"));
                                    userModel.setId(object.getString("id"));
                                    userModel.setImage1(object.getString("image1"));
                                    userModel.setTimest(object.getString("timest"));
                                    userModel.setAid(object.getString("aid"));
                                    userModel.setType(object.getString("type"));

                                    listusers.add(userModel);
                                }
                                // A new adapter is created for every successful response rather
                                // than reusing the previous one.
                                adapterr = new ActivitiesAdapter(listusers, this);

                                myLikes.setAdapter(adapterr);
                            }

                        } catch (JSONException e) {
                            // If a field is missing partway through, the entries parsed so far
                            // stay in listusers and the existing adapter, if any, is redrawn with
                            // them.
                            e.printStackTrace();
                            if (adapterr != null) {
                                adapterr.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception ex) {
                        //unable fetch
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    /**
     * Refetches only when Constant.reloadActs is set, then clears the flag, so each request to
     * reload triggers a single refresh.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (Constant.reloadActs) {
            mShimmerViewContainer.setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmerAnimation();

            listusers.clear();
            callApiActivities();

            Constant.reloadActs = false;
        }

    }

    @Override
    protected void onDestroy() {
        // Clears ma only if it still points to this instance, so a newer instance that registered
        // itself keeps its reference.
        if (ma == this) {
            ma = null;
        }
        super.onDestroy();
    }

}
