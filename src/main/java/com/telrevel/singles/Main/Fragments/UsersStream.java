/*
 * Shows a paged grid of user profiles loaded by POST requests, with a mood button that shrinks and
 * grows as the user scrolls. onCreateView wires the views and starts the first load, and callData
 * passes to encountersGv, whose response appends items to encountersLists before loadingComplete
 * redraws the grid. The endless-scroll listener raises paginationIndex and calls callData again
 * until isOver is set or a page cap is reached. ReloadUsers resets paginationIndex, isOver and the
 * list before loading page 1 again. All of these share encountersLists, paginationIndex and
 * isOver, so the reset must happen before the new request.
 */
package com.telrevel.singles.Main.Fragments;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Activities.EditProfile;
import com.telrevel.singles.Main.Activities.EnableLocation;
import com.telrevel.singles.Main.Adapters.ItemOffsetDecoration;
import com.telrevel.singles.Main.Adapters.UsersStreamAdapter;
import com.telrevel.singles.Main.Dialogs.DialogGrid;
import com.telrevel.singles.Main.Helpers.Colors;
import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Interfaces.RvOnClickListener;
import com.telrevel.singles.Main.Models.StreamList;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Retrofit.CustomRequest;
import com.telrevel.singles.Main.services.EndlessRecyclerViewScrollListener;
import com.telrevel.singles.Main.services.Method;
import com.telrevel.singles.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens for pull-to-refresh and for DialogFilter dismissal. Its methods assume onCreateView
 * has already run, because they use views and the adapter that are created there.
 */
public class UsersStream extends Fragment implements SwipeRefreshLayout.OnRefreshListener, DialogFilter.OnDismissListener{

    private CardView cardView;
    private RelativeLayout filterRL;
    private EndlessRecyclerViewScrollListener scrollListener;
    private ProgressBar progressBar;
    /**
     * Holds every loaded profile across all pages in arrival order. The adapter is given this same
     * list, so clearing or appending here changes what the grid shows after the next notify.
     */
    private List<StreamList> encountersLists;
    private RecyclerView recyclerView;
    private UsersStreamAdapter streamAdapter;
    private LayoutAnimationController animation;
    GridLayoutManager gridLayoutManager;
    private ImageView icon_filter,icon_grid;
    private String defaultGender,dfltCtry;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private SharedPreference preference;
    private RelativeLayout apiError;
    private Method method;
    private CardView btnGlobal,btnAddImg,btnError,btnContinue;
    private ThreeBounce doubleBounce;
    /**
     * Once true, the scroll listener stops requesting pages. It is set when a page comes back
     * empty or nothing has loaded, and cleared only by ReloadUsers.
     */
    private Boolean isOver = false;
    /**
     * The page number sent as "page". It starts at 1, each scroll load adds 1, and ReloadUsers
     * sets it back to 1.
     */
    private int paginationIndex = 1;
    private int arrayLength = 0;
    /**
     * Points to the most recently created instance, because onCreateView assigns it; code holding
     * it reaches the live fragment's public methods such as removeUser or ReloadGrid.
     */
    public static UsersStream ma;
    private TextView moodTxt,moods;
    private LinearLayout moodBtn,locatedFL;
    private RelativeLayout addImage;


        //scroll
        final int SCROLL_THRESHOLD = 150;
        /**
         * The offset at the last direction change, not at the last scroll event. Small movements
         * therefore add up until they pass SCROLL_THRESHOLD.
         */
        private int previousScrollY = 0;
        private boolean isScrollingDown = false;
        private boolean isScrollingUp = false;


    @SuppressLint("SuspiciousIndentation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_encounters, container, false);
        ma = this;

        encountersLists = new ArrayList<>();
        preference = new SharedPreference(getActivity());
        method = new Method(getActivity());
        animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        progressBar = root.findViewById(R.id.progressBar_book_fragment);
        cardView = root.findViewById(R.id.cardView_book_fragment);
        recyclerView = root.findViewById(R.id.recyclerView_book_fragment);

        icon_filter = root.findViewById(R.id.icon_filter);
        icon_grid = root.findViewById(R.id.icon_grid);
        moodTxt = root.findViewById(R.id.moodTxt);
        moodBtn = root.findViewById(R.id.moodBtn);
        moods = root.findViewById(R.id.moods);

        filterRL = root.findViewById(R.id.filterUsers);
        btnGlobal = root.findViewById(R.id.btnGlobal);
        btnAddImg = root.findViewById(R.id.btnAddImg);
        addImage = root.findViewById(R.id.addImage);

        apiError = root.findViewById(R.id.apiError);
        btnError = root.findViewById(R.id.btnError);
        locatedFL = root.findViewById(R.id.locatedFL);
        btnContinue = root.findViewById(R.id.btnContinue);

        doubleBounce = new ThreeBounce();
        doubleBounce.setBounds(0, 0, 100, 100);
        doubleBounce.setColor(Colors.colors[7]);

        progressBar.setIndeterminateDrawable(doubleBounce);

        String[] moodArray = {"Craving coffee", "Feeling flirty", "Looking for love", "Thinking long-term",
                "Make me laugh", "Ready to eat", "Seeking positive vibes", "Message me", "Let's grab a drink",
                "Ask me anything"};
        // Math.random() is below 1, so the index runs from 0 to 9 and matches the ten entries; for
        // example 0.57 × 10 = 5.7 becomes 5, which picks "Ready to eat".
        String randomMood = moodArray[(int) (Math.random() * 10)];
        String mood = Library.moods(randomMood);
        moodTxt.setText(mood);


        progressBar.setVisibility(View.GONE);


        btnAddImg.setOnClickListener(v -> {
            // Setting this flag makes onResume call ReloadUsers once the user comes back from
            // EditProfile; onResume then clears it.
            Constant.reloadBooks = true;
            Libs.openActivity(getActivity(), EditProfile.class);
        });

        moodBtn.setOnClickListener(v -> openMoodBSD("open"));
        icon_filter.setOnClickListener(v -> openFilterBSD("encounters"));
        icon_grid.setOnClickListener(v -> openGridBSD());
        btnGlobal.setOnClickListener(v -> openFilterBSD("encounters"));

        btnError.setOnClickListener(v -> {
            apiError.setVisibility(View.GONE);
            ReloadUsers();
        });

        btnContinue.setOnClickListener(v -> startActivity(new Intent(getActivity(), EnableLocation.class)));


        recyclerView.setHasFixedSize(true);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset_dec);
        recyclerView.addItemDecoration(itemDecoration);


        // The span count is the saved grid choice, and the lookup below turns that choice into a
        // per-item width.
        gridLayoutManager = new GridLayoutManager(getActivity(), App.getInstance().getGrid());
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int i) {
                    // view types 2 and 0 always take the whole row
                    if (streamAdapter.getItemViewType(i) == 2 || streamAdapter.getItemViewType(i) == 0) {
                        return gridLayoutManager.getSpanCount();
                    }

                    // With a span count equal to the grid value, grids of 2 and 3 each give a span
                    // of 1, so an item fills one column; for example 3 / 3 = 1. The final branch
                    // also returns 1.
                    int x = App.getInstance().getGrid();
                    if (x == 1) {
                        return gridLayoutManager.getSpanCount();
                    } else if (x == 2) {
                        return gridLayoutManager.getSpanCount() / 2;
                    } else if (x == 3) {
                        return gridLayoutManager.getSpanCount() / 3;
                    }
                    else {
                        return 1;
                    }
                }

            });
            recyclerView.setLayoutManager(gridLayoutManager);

            // The adapter must exist before the span lookup runs and before the listeners below
            // call hideHeader, showPremium or removeAt on it.
            streamAdapter = new UsersStreamAdapter(getActivity(), encountersLists);
            recyclerView.setAdapter(streamAdapter);




        streamAdapter.setOnItemClickListener(new RvOnClickListener() {
            @Override
            public void onItemClick(int position) {
            }
            });




        mSwipeRefreshLayout = root.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);


        String filter = preference.getMyString("filterU");

        // The "Nearby" filter needs a stored location. Without one, the locatedFL panel appears
        // instead of a load, and its btnContinue opens EnableLocation.
        if (filter.equals("Nearby")){

            String lat = App.getInstance().getLat();
            String lng = App.getInstance().getLng();

            if (lat.isEmpty() || lng.isEmpty()) {
                locatedFL.setVisibility(View.VISIBLE);
            } else {
                locatedFL.setVisibility(View.GONE);
                callData();
            }

        } else {
            locatedFL.setVisibility(View.GONE);
            callData();
        }

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                if (!isOver) {
                    // The next page is requested one second after the list end is reached. The
                    // checks inside read the premium and free flags when the delay ends, not when
                    // scrolling happened.
                    new Handler().postDelayed(() -> {

                        if (App.getInstance().getPremium() || App.getInstance().getIsFree()) {
                            // Premium or free users can go up to page 6: starting from 1, five
                            // loads bring paginationIndex to 6, and after that only the header is
                            // hidden.
                            if (paginationIndex < 6) {
                                paginationIndex = paginationIndex + 1;
                                callData();
                            } else {
                                streamAdapter.hideHeader();
                            }
                    } else {
                        // Other users stop at the page count from App.getPages(), and at that
                        // point the adapter is told to show its premium item instead of loading
                        // more.
                        if (paginationIndex < App.getInstance().getPages()) {
                            paginationIndex = paginationIndex + 1;
                            callData();
                        } else {
                            streamAdapter.hideHeader();
                            streamAdapter.showPremium();
                        }
                    }

                    }, 1000);

                } else {
                    streamAdapter.hideHeader();
                }
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                    // Calculate the vertical scroll position
                    int scrollY = recyclerView.computeVerticalScrollOffset();

                    // Check if the user has scrolled a significant amount
                    if (Math.abs(scrollY - previousScrollY) > SCROLL_THRESHOLD) {
                        // Check the direction of scrolling
                        if (scrollY > previousScrollY) {

                            // Scrolling down
                            if (!isScrollingDown) {
                                hideTextViewMoods();
                                isScrollingDown = true;
                                isScrollingUp = false;
                            }
                        } else {
                            // Scrolling up
                            if (!isScrollingUp) {
                                showTextViewMoods();
                                isScrollingUp = true;
                                isScrollingDown = false;
                            }
                        }

                        // Update the previous scroll position
                        previousScrollY = scrollY;
                        }
            }
        });
        Library.UsersBlocked(getActivity());

        return root;
    }

    @Override
    public void onDialogDismissed(boolean isDismissed) {
        Toast.makeText(getActivity(), "Dialog dismissed" + isDismissed, Toast.LENGTH_SHORT).show();
    }

    private void hideTextViewMoods() {
        // Define the width animation
        ValueAnimator widthAnimator = ValueAnimator.ofInt(moodBtn.getWidth(), moodTxt.getWidth() + 12);

        // Update the LinearLayout's width on each animation step
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                // The button's layout width is set on every animation frame, and requestLayout
                // makes each new width take effect.
                moodBtn.getLayoutParams().width = animatedValue;
                moodBtn.requestLayout();  // Request a layout update
            }
        });

        // Set animation duration
        widthAnimator.setDuration(1000);  // 1000 milliseconds (1 second)

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.hide_from_left);
        moods.startAnimation(animation);
        moods.setVisibility(View.GONE);

        //Start the width animation
        widthAnimator.start();
    }

    private void showTextViewMoods() {
        // Target width: text width plus text size and margins on both sides
        int padding = (int) moodTxt.getTextSize();
        int margin = (int) getResources().getDimension(R.dimen.mood_btn_margin);
        // The target width is the text size plus the text width plus two margins. For example, a
        // text size of 40, a width of 60 and a margin of 8 give 40 + 60 + 16 = 116 pixels.
        int textViewWidth = padding + moodTxt.getWidth() + margin*2;

        // Define the width animation
        ValueAnimator widthAnimator = ValueAnimator.ofInt(moodBtn.getWidth(), textViewWidth);

        // Update the LinearLayout's width on each animation step
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                moodBtn.getLayoutParams().width = animatedValue;
                moodBtn.requestLayout();  // Request a layout update
            }
        });

        // Set animation duration
        widthAnimator.setDuration(1000);  // 1000 milliseconds (1 second)

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.show_from_right);
        moods.startAnimation(animation);
        moods.setVisibility(View.VISIBLE);
        // The label text is set again each time it is shown, so it always reads "Moods" after
        // expanding.
        moods.setText("Moods");

        // Start the width animation
        widthAnimator.start();
    }

    @Override
    public void onRefresh() {
        // An empty grid always reloads when pulled. With items already loaded, only premium users
        // get a reload, and for everyone else the spinner is stopped at once.
        if (encountersLists.size() < 1) {
            mSwipeRefreshLayout.setRefreshing(true);
            ReloadUsers();
        } else {
            if (App.getInstance().getPremium()) {
                mSwipeRefreshLayout.setRefreshing(true);
                ReloadUsers();
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loading spinner's animation runs while the fragment is resumed; onStop stops it.
        doubleBounce.start();

        if (Constant.reloadBooks) {
            ReloadUsers();
            Constant.reloadBooks = false;
        }

    }


    @SuppressLint("SuspiciousIndentation")
    public void callData() {

        // The guard stops loading when the fragment is not attached, for example when a delayed
        // scroll callback fires after the user has left.
        if (!isAdded())
            return;

        // Profiles are only requested once the user has a first image. Otherwise the addImage
        // prompt is shown, and its button leads to EditProfile.
        if (App.getInstance().getImage1().isEmpty()){
            mSwipeRefreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            addImage.setVisibility(View.VISIBLE);
            return;
        } else {
            addImage.setVisibility(View.GONE);
            apiError.setVisibility(View.GONE);
        }

        encountersGv();
    }

    /**
     * Applies a newly saved grid value. The span count changes and every item rebinds, so the span
     * lookup measures again with the new value.
     */
    public void ReloadGrid() {
        gridLayoutManager.setSpanCount(App.getInstance().getGrid());
        recyclerView.requestLayout();
        streamAdapter.notifyDataSetChanged();
    }


    public void ReloadUsers() {

        try {

            String filter = preference.getMyString("filterU");

            // This repeats the location check from onCreateView, so switching to "Nearby" without
            // a location shows the prompt and stops the refresh spinner instead of loading.
            if (filter.equals("Nearby")){

                String lat = App.getInstance().getLat();
                String lng = App.getInstance().getLng();

                if (lat.isEmpty() || lng.isEmpty()) {
                    locatedFL.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    locatedFL.setVisibility(View.GONE);
                    addImage.setVisibility(View.GONE);
                    apiError.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);

                    // The pagination state is reset before callData, so page 1 is requested and
                    // the end flag does not block the new results.
                    isOver = false;
                    paginationIndex = 1;

                    // The old items are cleared before the request, so page 1 of the new results
                    // does not get appended after the previous list. Clearing the recycled view
                    // pool also drops views that were bound to old rows.
                    if (encountersLists.size() > 0) {
                        encountersLists.clear();
                        recyclerView.getRecycledViewPool().clear();
                        streamAdapter.notifyDataSetChanged();
                    }
                    callData();
                    recyclerView.requestLayout();
                    recyclerView.invalidate();
                }


            } else {
                locatedFL.setVisibility(View.GONE);
                addImage.setVisibility(View.GONE);
                apiError.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                isOver = false;
                paginationIndex = 1;

                if (encountersLists.size() > 0) {
                    encountersLists.clear();
                    recyclerView.getRecycledViewPool().clear();
                    streamAdapter.notifyDataSetChanged();
                }
                callData();
                recyclerView.requestLayout();
                recyclerView.invalidate();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Shows filterRL when passed true. The callers pass true when no profiles are loaded, so the
     * panel appears only for an empty result.
     */
    private void dataAvailable(boolean isAvailable) {
        if (isAvailable) {
            filterRL.setVisibility(View.VISIBLE);
        } else {
            filterRL.setVisibility(View.GONE);
        }
    }



    public void encountersGv() {

        if (getActivity() == null)
            return;

        // The centre progress bar is shown only for the first load. Later pages rely on the
        // adapter's header instead.
        if (encountersLists.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, Apis.API_ENC5, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        mSwipeRefreshLayout.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        apiError.setVisibility(View.GONE);

                        // The refresh spinner and progress bar are already hidden at this point.
                        // If the fragment has detached, the method returns before the try, so
                        // loadingComplete is skipped too.
                        if (!isAdded() || getActivity() == null)
                            return;

                        try {
                            // Reset for each response. When the body has no "items" key it stays
                            // 0, nothing is added, and finally still runs loadingComplete.
                            arrayLength = 0;
                            if (response.has("items")) {

                                JSONArray arrayOrders = response.getJSONArray("items");

                                Library.log("METHOD_GALLERY_STREAM", arrayOrders.toString());
                                arrayLength = arrayOrders.length();
                                // An empty page ends pagination. If earlier pages had items, the
                                // adapter shows its filter row; otherwise the filterRL panel is
                                // shown.
                                if (arrayLength < 1) {
                                    if (!encountersLists.isEmpty()) {
                                        dataAvailable(false);
                                        streamAdapter.showFilter();
                                    } else {
                                        dataAvailable(true);
                                    }

                                    isOver = true;
                                    streamAdapter.hideHeader();
                                }

                                if (arrayLength > 0) {

                                    Library.log("METHOD_GALLERY_STREAM",arrayOrders.toString());
                                    for (int i = 0; i < arrayOrders.length(); i++) {
                                        JSONObject object = (JSONObject) arrayOrders.get(i);
                                        StreamList streamLists = new StreamList(object);

                                        // Profiles whose id is already held in the shared
                                        // preference are left out, so a page can add fewer items
                                        // than it returned.
                                        if (!preference.containsValue(streamLists.getId())) {
                                            encountersLists.add(streamLists);
                                        }
                                    }
                                }

                            }

                        } catch (JSONException e) {
                            Library.log("METHOD_GALLERY_STREAMe",e.getMessage());
                        } finally {
                            // Runs after success, an empty page or a JSON error alike. Because it
                            // runs last, its dataAvailable call decides the final visibility of
                            // filterRL.
                            loadingComplete();
                        }
                    }
                }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Library.log("METHOD_GALLERY_STREAMerror",error.getMessage());
                    if (isAdded() && getActivity() != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        // The error panel appears only if nothing has loaded yet. A failed later
                        // page keeps the list on screen, and btnError's retry calls ReloadUsers.
                        if (encountersLists.isEmpty()) {
                            apiError.setVisibility(View.VISIBLE);
                        }
                        loadingComplete();
                    }
                }
            })

        {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // The page and all the filter values are read from the current state when the map
                // is built, so they reflect any change made by ReloadUsers.
                params.put("page", String.valueOf(paginationIndex));
                params.put("genderPrefs", Library.dfltGender());
                // The filter preference is read with "Recent" passed as its default. The same key
                // decides the "Nearby" location check.
                params.put("filterPrefs", preference.getMyStringDflt("filterU","Recent"));
                params.put("user2", App.getInstance().getEmail());
                params.put("myId", App.getInstance().getId());
                // When the app has no stored latitude or longitude, Library.stringDflt is given
                // fixed fallback coordinates, so the request still carries a location.
                params.put("lat", Library.stringDflt(App.getInstance().getLat(),"41.2852315"));
                params.put("lng", Library.stringDflt(App.getInstance().getLng(),"69.3455624"));
                params.put("minage", String.valueOf(App.getInstance().getMinAge()));
                params.put("maxage", String.valueOf(App.getInstance().getMaxAge()));
                params.put("gender", App.getInstance().getGender());
                params.put("verified", String.valueOf(preference.getBoolean("verifiedp")));
                params.put("lookingfor", App.getInstance().getLookingfor());
                params.put("passions", String.valueOf(App.getInstance().getPassions()));
                return params;
            }

        };

        // Converts the configured seconds to milliseconds for Volley; a value of 30 would give
        // 30000 ms. Retries and backoff keep Volley's defaults.
        int socketTimeout = (int) TimeUnit.SECONDS.toMillis(Constant.VOLLEY_REQUEST_SECONDS);
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsObjRequest.setRetryPolicy(policy);
        App.getInstance().addToRequestQueue(jsObjRequest);
    }


    public void loadingComplete() {
        // A non-empty list hides filterRL. An empty list marks pagination as over, so scrolling
        // requests nothing more, and shows filterRL.
        if (!encountersLists.isEmpty()){
            dataAvailable(false);
        }else{
            isOver = true;
            streamAdapter.hideHeader();
            dataAvailable(true);
        }

        // The pool is cleared before notifyDataSetChanged, so every row rebinds from fresh views
        // after items are added or the grid changes.
        recyclerView.getRecycledViewPool().clear();
        streamAdapter.notifyDataSetChanged();

    }


    public void openMoodBSD(String dataAll) {
        try {
            BSDmoods dialogSort = new BSDmoods();
            Bundle args = new Bundle();
            // The caller's mode string goes in the arguments under "dataAll". Any exception while
            // showing the sheet, such as a missing activity, is printed, not thrown.
            args.putSerializable("dataAll", dataAll);
            dialogSort.setArguments(args);
            FragmentManager fm = getActivity().getSupportFragmentManager();
            dialogSort.show(fm, dialogSort.getTag());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void removeUser(int pos){
        // The null check lets this run before onCreateView has created the adapter, in which case
        // it does nothing.
        if (streamAdapter != null) {
            streamAdapter.removeAt(pos);
        }
    }


    public void openGridBSD(){

        if (getActivity() == null)
            return;

        FragmentManager fm = getActivity().getSupportFragmentManager();

        DialogGrid dialog = new DialogGrid();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The grid picker is added as a normal fragment over android.R.id.content. Adding it to
        // the back stack lets Back remove it.
        transaction.add(android.R.id.content, dialog).addToBackStack(null).commit();

    }

    public void openFilterBSD(String from) {
        try {
            // Every filter entry point opens the same DialogFilter with "paid" set to true,
            // whatever value from holds.
            showDialogPaymentSuccess(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialogPaymentSuccess(boolean isCancel) {
        if (getActivity() == null)
            return;

        FragmentManager fm = getActivity().getSupportFragmentManager();
        Bundle extras = new Bundle();
        // The isCancel value is handed to DialogFilter under the "paid" key.
        extras.putBoolean("paid", isCancel);

        DialogFilter dialog = new DialogFilter();
        dialog.setArguments(extras);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(android.R.id.content, dialog).addToBackStack(null).commit();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the start in onResume, so the spinner does not animate while the fragment is
        // stopped.
        doubleBounce.stop();
    }
}
