/*
 * Shows a paged grid of user profiles fetched from a server endpoint, with pull-to-refresh,
 * endless scrolling, a collapsing moods button, and dialogs for filters, grid size and moods.
 * onCreateView wires the views and registers a receiver that removes users by email, then starts
 * loading through callData. callData checks for a profile image and calls encountersGv, which
 * posts the request and parses the "items" array into encountersLists; loadingComplete then sets
 * the empty-state panel and notifies the adapter. The adapter holds the same list instance. The
 * paging fields paginationIndex and isOver are advanced by the scroll listener and reset by
 * ReloadUsers, and the static ma exposes the latest instance.
 */
package com.telrevel.singles.Main.Fragments;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * Implements OnRefreshListener so the swipe container can call onRefresh, and
 * DialogFilter.OnDismissListener so onDialogDismissed can be called.
 */
public class Encounters extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        DialogFilter.OnDismissListener {
    private LayoutAnimationController animation;
    /**
     * The same list instance is handed to UsersStreamAdapter, so every add, remove or clear here
     * changes what the adapter shows and must be followed by an adapter notify.
     */
    private List<StreamList> encountersLists;
    private com.telrevel.singles.Main.services.Method method;
    private UsersStreamAdapter streamAdapter;
    private LinearLayout locatedFL, moodBtn;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private CardView btnAddImg, cardView;
    private CardView btnGlobal, btnError;
    private CardView btnContinue;
    private RelativeLayout filterRL, addImage, apiError;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView icon_filter;
    private ImageView icon_grid;
    private TextView moods, moodTxt;
    private String defaultGender;
    private SharedPreference preference;
    GridLayoutManager gridLayoutManager;
    private ThreeBounce doubleBounce;
    private String dfltCtry;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Set to true when a page comes back empty or loading finishes with an empty list; while true,
     * load-more only hides the adapter header and sends no request, until ReloadUsers sets it back
     * to false.
     */
    private Boolean isOver = false;
    /**
     * One-based page number sent as the "page" parameter; load-more raises it by one before each
     * further request and ReloadUsers resets it to 1.
     */
    private int paginationIndex = 1;
    /**
     * Item count of the most recent response, reset to 0 at the start of each response.
     */
    private int arrayLength = 0;

    /**
     * Minimum change in vertical scroll offset, in pixels, before the direction is judged again;
     * moving from 0 to 100 is ignored, while moving from 0 to 200 counts as scrolling down.
     */
    final int SCROLL_THRESHOLD = 150;
    /**
     * Baseline offset, moved only when the threshold is crossed, so that many small scrolls add up
     * until they pass it.
     */
    private int previousScrollY = 0;
    /**
     * These two flags make each collapse or expand animation run once per change of direction, not
     * on every scroll event.
     */
    private boolean isScrollingDown = false;
    private boolean isScrollingUp = false;
    //Most recently created instance
    public static Encounters ma;

    public Encounters() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The container is passed only for layout parameters; attachToRoot is false because the
        // fragment manager attaches the returned view.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_encounters, container, false);
        ma = Encounters.this;
        encountersLists = new ArrayList<>();
        preference = new SharedPreference(getActivity());

        // Only intents with the "UsersStream" action reach messageReceiver. From API 33 the flag
        // argument is available, and RECEIVER_NOT_EXPORTED stops broadcasts from other apps being
        // delivered.
        IntentFilter filter = new IntentFilter("UsersStream");
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else getActivity().registerReceiver(messageReceiver, filter);

        method = new com.telrevel.singles.Main.services.Method(getActivity());
        animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);

        progressBar = view.findViewById(R.id.progressBar_book_fragment);
        cardView = view.findViewById(R.id.cardView_book_fragment);
        recyclerView = view.findViewById(R.id.recyclerView_book_fragment);
        icon_filter = view.findViewById(R.id.icon_filter);
        icon_grid = view.findViewById(R.id.icon_grid);
        moodTxt = view.findViewById(R.id.moodTxt);
        moodBtn = view.findViewById(R.id.moodBtn);
        moods = view.findViewById(R.id.moods);
        filterRL = view.findViewById(R.id.filterUsers);
        btnGlobal = view.findViewById(R.id.btnGlobal);
        btnAddImg = view.findViewById(R.id.btnAddImg);
        addImage = view.findViewById(R.id.addImage);
        apiError = view.findViewById(R.id.apiError);
        btnError = view.findViewById(R.id.btnError);
        locatedFL = view.findViewById(R.id.locatedFL);
        btnContinue = view.findViewById(R.id.btnContinue);

        // The bouncing drawable replaces the progress bar's indeterminate graphic; onResume starts
        // it and onStop stops it.
        doubleBounce = new ThreeBounce();
        doubleBounce.setBounds(0, 0, 100, 100);
        doubleBounce.setColor(Colors.colors[7]);
        progressBar.setIndeterminateDrawable(doubleBounce);

        String moods_get[] = {"Craving coffee",
                "Feeling flirty",
                "Looking for love",
                "Thinking long-term",
                "Make me laugh",
                "Ready to eat",
                "Seeking positive vibes",
                "Message me",
                "Let's grab a drink",
                "Ask me anything"};
        // Math.random() lies in [0, 1), so multiplying by 10 and truncating gives 0 to 9, one
        // index per entry; for example, 0.73 gives 7 and picks "Message me".
        int rand = (int) (Math.random() * 10);
        String moodsTxt = moods_get[rand];
        moodTxt.setText(Library.moods(moodsTxt));

        progressBar.setVisibility(View.GONE);

        // Setting Constant.reloadBooks makes onResume reload the list after EditProfile closes, so
        // an image added there lets callData get past its image check.
        btnAddImg.setOnClickListener(v -> {
            Constant.reloadBooks = true;
            Libs.openActivity(getActivity(), EditProfile.class);
        });

        moodBtn.setOnClickListener(v -> {
            openMoodBSD("open");
        });

        icon_filter.setOnClickListener(v -> openFilterBSD("encounters"));
        icon_grid.setOnClickListener(v -> openGridBSD());

        btnGlobal.setOnClickListener(v -> openFilterBSD("encounters"));

        // Retry hides the error panel and restarts loading from page 1.
        btnError.setOnClickListener(v -> {
            apiError.setVisibility(View.GONE);
            ReloadUsers();
        });

        btnContinue.setOnClickListener(v -> startActivity(new Intent(getActivity(), EnableLocation.class)));

        recyclerView.setHasFixedSize(true);
        ItemOffsetDecoration white = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset_dec);
        recyclerView.addItemDecoration(white);

        // The span count comes from the app's stored grid setting; ReloadGrid applies later
        // changes to it.
        gridLayoutManager = new GridLayoutManager(getActivity(), App.getInstance().getGrid());
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int position) {
                int viewType = streamAdapter.getItemViewType(position);
                // This lookup runs during layout, after streamAdapter has been assigned below.
                // View types 0 and 2 take the full row. Other items take the span count divided by
                // the grid setting; because the span count equals that setting, this comes to 1,
                // so a grid of 3 gives 3 / 3 = 1 span and three items per row.
                return (viewType == 2 || viewType == 0) ? gridLayoutManager.getSpanCount() : (App.getInstance().getGrid() == 1) ? gridLayoutManager.getSpanCount() : (App.getInstance().getGrid() == 2) ? gridLayoutManager.getSpanCount() / 2 : (App.getInstance().getGrid() == 3) ? gridLayoutManager.getSpanCount() / 3 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        streamAdapter = new UsersStreamAdapter(getActivity(), encountersLists);
        recyclerView.setAdapter(streamAdapter);
        streamAdapter.setOnItemClickListener(new RvOnClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // The "Nearby" filter needs coordinates. If either lat or lng is empty, the location
        // prompt is shown and no request is sent; any other filter loads at once.
        if (preference.getMyString("filterU").equals("Nearby")) {
            if (App.getInstance().getLat().isEmpty() || App.getInstance().getLng().isEmpty()) {
                locatedFL.setVisibility(View.VISIBLE);
            } else {
                locatedFL.setVisibility(View.GONE);
                callData();
            }
        } else {
            locatedFL.setVisibility(View.GONE);
            callData();
        }

        // After a 1000 ms delay, load-more fetches the next page. Premium or free users can page
        // up to index 6. Other users can page up to getPages(), and at that limit the adapter
        // hides its header and shows its premium row; for example, with getPages() equal to 3,
        // reaching page 3 stops further loading.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!isOver) {
                    // Used as the delay in milliseconds for postDelayed below.
                    int id = 1000;
                    // Scroll callbacks run on the main thread, so this Handler posts back to the
                    // main looper, where the views can be touched.
                    new Handler().postDelayed(() -> {
                        //Load more if we have extra pages to load
                        if (App.getInstance().getPremium() || App.getInstance().getIsFree()) {
                            if (paginationIndex < 6) {
                                paginationIndex = paginationIndex + 1;
                                callData();
                            } else {
                                streamAdapter.hideHeader();
                            }
                        } else {
                            if (paginationIndex < (App.getInstance().getPages())) {
                                paginationIndex = paginationIndex + 1;
                                callData();
                            } else {
                                //REMOVE PROGRESS
                                streamAdapter.hideHeader();
                                //SHOW PREMIUM
                                streamAdapter.showPremium();
                            }
                        }
                    }, id);
                } else {
                    streamAdapter.hideHeader();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Compares absolute scroll offsets rather than the per-event dy, so the threshold
                // applies to the total distance since the last direction change.
                int currentScrollY = recyclerView.computeVerticalScrollOffset();
                if (Math.abs(currentScrollY - previousScrollY) > SCROLL_THRESHOLD) {
                    if (currentScrollY > previousScrollY) {
                        if (!isScrollingDown) {
                            // Scrolling down: collapse the moods label
                            hideTextViewMoods();
                            isScrollingDown = true;
                            isScrollingUp = false;
                        }
                    } else {
                        if (!isScrollingUp) {
                            // Scrolling up: expand the moods label
                            showTextViewMoods();
                            isScrollingUp = true;
                            isScrollingDown = false;
                        }
                    }
                    // Only crossings of the threshold move the baseline; smaller jitters neither
                    // toggle the label nor reset the distance.
                    previousScrollY = currentScrollY;
                }
            }
        });
        Library.UsersBlocked(getActivity());
        return view;
    }

    /**
     * Finds the adapter position of the given email and removes that row; messageReceiver calls
     * this for "removeUser" broadcasts.
     */
    public void removeUserFlow(String email) {
        if (streamAdapter != null) {
            int finalNo = streamAdapter.getPosition(email);
            streamAdapter.removeAt(finalNo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compares before clearing so that a newer instance, already stored in ma, is not wiped by
        // an older one being destroyed.
        if (ma == this) ma = null;
        // Any exception while unregistering is swallowed, so destruction finishes even if the
        // receiver cannot be removed.
        try {
            getActivity().unregisterReceiver(messageReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Reads the "activity" extra. Only "removeUser" is handled, and it takes the "email" extra;
     * intents without extras return early, and any exception is ignored.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getExtras() == null) return;
                switch (intent.getExtras().getString("activity", "")) {
                    case "removeUser":
                        String email = intent.getStringExtra("email");
                        removeUserFlow(email);
                        break;
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * The toast text is "Dialog dismissed" with the flag appended directly, such as "Dialog
     * dismissedtrue".
     */
    @Override
    public void onDialogDismissed(boolean isActionSave) {
        // Show a toast when the dialog is dismissed
        String message = "Dialog dismissed" + isActionSave;
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Both widths are read at call time, so they reflect the current layout. The button shrinks to
     * the mood text width plus 12 px over 1000 ms, while the "moods" label slides out and becomes
     * GONE.
     */
    private void hideTextViewMoods() {
        int initialWidth = moodBtn.getWidth();
        int targetWidth = moodTxt.getWidth() + 12;
        ValueAnimator widthAnimator = ValueAnimator.ofInt(initialWidth, targetWidth);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Changing the layout params alone does not resize the view; requestLayout on each
                // frame makes the new width take effect during the animation.
                moodBtn.getLayoutParams().width = value;
                moodBtn.requestLayout();
            }
        });
        widthAnimator.setDuration(1000);

        Animation hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.hide_from_left);
        moods.startAnimation(hideAnimation);
        moods.setVisibility(View.GONE);
        widthAnimator.start();
    }

    /**
     * The target width is the text size in px, plus the mood text width, plus twice
     * mood_btn_margin; for example, 42 + 60 + 2 × 16 = 134 px, reached over 1000 ms.
     */
    private void showTextViewMoods() {
        int initialWidth = moodBtn.getWidth();
        int fontSize = (int) moodTxt.getTextSize();
        int iconSize = (int) getResources().getDimension(R.dimen.mood_btn_margin);
        int targetWidth = (int) (fontSize + moodTxt.getWidth() + iconSize * 2);

        ValueAnimator widthAnimator = ValueAnimator.ofInt(initialWidth, targetWidth);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                moodBtn.getLayoutParams().width = value;
                moodBtn.requestLayout();
            }
        });
        widthAnimator.setDuration(1000);

        Animation showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.show_from_right);
        moods.startAnimation(showAnimation);
        moods.setVisibility(View.VISIBLE);
        // The label text is set again each time it is shown, so it always reads "Moods" after
        // expanding.
        moods.setText("Moods");
        widthAnimator.start();
    }

    /**
     * A reload runs only when the list is empty or the user is premium; otherwise the spinner is
     * cancelled at once and the current rows stay.
     */
    @Override
    public void onRefresh() {
        if (encountersLists.size() < 1) {
            mSwipeRefreshLayout.setRefreshing(true);
            ReloadUsers();
        } else if (App.getInstance().getPremium()) {
            mSwipeRefreshLayout.setRefreshing(true);
            ReloadUsers();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        doubleBounce.start();

        // The flag is used up once: it triggers one reload and is then cleared, so later resumes
        // do not reload again.
        if (Constant.reloadBooks) {
            ReloadUsers();
            Constant.reloadBooks = false;
        }

        Library.UsersBlocked(getActivity());

        // Removes any shown user whose id now appears among the stored preference values.
        // encountersGv applies the same check to new responses. Exceptions are ignored so that
        // resuming is never interrupted.
        try {
            if (encountersLists == null || encountersLists.isEmpty()) return;

            for (int x = 0; x < encountersLists.size(); x++) {
                StreamList strm = encountersLists.get(x);
                if (preference.containsValue(strm.getId())) {
                    removeUser(streamAdapter.getPosition(strm.getEmail()));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when the fragment is not attached. Without a first profile image, the refresh
     * and progress indicators stop and the add-image panel is shown with no request; otherwise
     * both panels are hidden and encountersGv fetches.
     */
    public void callData() {
        if (isAdded()) {
            if (App.getInstance().getImage1().isEmpty()) {
                mSwipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                addImage.setVisibility(View.VISIBLE);
            } else {
                addImage.setVisibility(View.GONE);
                apiError.setVisibility(View.GONE);
                encountersGv();
            }
        }
    }

    /**
     * Applies the current grid setting to the layout manager; the span lookup reads the same
     * setting, so items take new spans on the next layout.
     */
    public void ReloadGrid() {
        //Reload grid number of lines
        gridLayoutManager.setSpanCount(App.getInstance().getGrid());
        recyclerView.requestLayout();
        streamAdapter.notifyDataSetChanged();
    }

    /**
     * Follows the same location check as onCreateView, but before fetching it resets paging and
     * empties the list. Without coordinates under "Nearby", it shows the location prompt and stops
     * the refresh spinner; exceptions are only printed.
     */
    public void ReloadUsers() {
        try {
            if (preference.getMyString("filterU").equals("Nearby")) {
                if (App.getInstance().getLat().isEmpty() || App.getInstance().getLng().isEmpty()) {
                    locatedFL.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    locatedFL.setVisibility(View.GONE);
                    addImage.setVisibility(View.GONE);
                    apiError.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    isOver = false;
                    paginationIndex = 1;

                    // The list is cleared and the adapter notified before the fetch, so old rows
                    // are not shown beside page 1. The recycled view pool is cleared too, so views
                    // built for the earlier data are not reused.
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
     * Passing true shows filterRL and false hides it; callers pass true when no rows are shown.
     */
    private void dataAvailable(boolean data) {
        if (data) {
            filterRL.setVisibility(View.VISIBLE);
        } else {
            filterRL.setVisibility(View.GONE);
        }
    }

    /**
     * Returns at once when the fragment has no activity. The full progress bar appears only while
     * the list is empty, so later pages load without it.
     */
    public void encountersGv() {
        if (getActivity() == null) return;

        if (encountersLists.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        // Posts to Apis.API_ENC5 with a null body argument; the form parameters come from the
        // getParams override below.
        CustomRequest jsonReq = new CustomRequest(Request.Method.POST, Apis.API_ENC5, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Library.log("METHOD_GALLERY_STREAMresp", response.toString());

                        // The spinner, progress bar and error panel are reset before the
                        // attachment check, so they are updated even when the rest of the handling
                        // is skipped.
                        mSwipeRefreshLayout.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        apiError.setVisibility(View.GONE);

                        if (!isAdded() || getActivity() == null) return;

                        try {
                            arrayLength = 0;

                            if (response.has("items")) {
                                JSONArray rsl = response.getJSONArray("items");
                                Library.log("METHOD_GALLERY_STREAM", "" + rsl.toString());
                                arrayLength = rsl.length();
                                // For an empty page: if earlier pages exist, filterRL is hidden
                                // and the adapter shows its own filter row; otherwise filterRL is
                                // shown. In both cases isOver stops further paging.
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
                                    Library.log("METHOD_GALLERY_STREAM", "" + rsl.toString());
                                    for (int i = 0; i < rsl.length(); i++) {
                                        JSONObject obj = (JSONObject) rsl.get(i);
                                        StreamList feed = new StreamList(obj);
                                        // Users whose id is among the stored preference values are
                                        // skipped, so a page can add fewer rows than arrayLength.
                                        if (!preference.containsValue(feed.getId())) encountersLists.add(feed);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Library.log("METHOD_GALLERY_STREAMe", e.getMessage());
                            if (encountersLists.isEmpty()) {
                                apiError.setVisibility(View.VISIBLE);
                            }
                        } finally {
                            loadingComplete();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, the indicators are cleared, the error panel is
                // shown only for an empty list, and loadingComplete still runs so the empty state
                // and paging flag stay consistent.
                Library.log("METHOD_GALLERY_STREAMerror", error.getMessage());
                mSwipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                if (!isAdded() || getActivity() == null) return;
                if (encountersLists.isEmpty()) {
                    apiError.setVisibility(View.VISIBLE);
                }
                loadingComplete();
            }
        }) {

            // These values are read when Volley builds the request body, so they reflect
            // paginationIndex and the filter settings at send time.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("page", String.valueOf(paginationIndex));
                params.put("genderPrefs", Library.dfltGender());
                // Falls back to "Recent" when no filter has been stored.
                params.put("filterPrefs", preference.getMyStringDflt("filterU", "Recent"));

                params.put("user2", App.getInstance().getEmail());
                params.put("myId", App.getInstance().getId());
                // When the stored coordinates are empty, Library.stringDflt is given fixed default
                // coordinates, so the request always carries a lat and lng.
                params.put("lat", Library.stringDflt(App.getInstance().getLat(), "41.2852315"));
                params.put("lng", Library.stringDflt(App.getInstance().getLng(), "69.3455624"));
                params.put("minage", String.valueOf(App.getInstance().getMinAge()));
                params.put("maxage", String.valueOf(App.getInstance().getMaxAge()));
                params.put("gender", App.getInstance().getGender());
                params.put("verified", String.valueOf(preference.getBoolean("verifiedp")));
                params.put("lookingfor", App.getInstance().getLookingfor());
                params.put("passions", String.valueOf(App.getInstance().getPassions()));

                return params;
            }
        };
        // Adding request to request queue
        RetryPolicy policy = new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(Constant.VOLLEY_REQUEST_SECONDS), 1, 1f);
        jsonReq.setRetryPolicy(policy);
        App.getInstance().addToRequestQueue(jsonReq);
    }

    /**
     * Runs after every response. A non-empty list hides filterRL; an empty list marks loading as
     * over, hides the adapter header and shows filterRL. The full notify then redraws whatever the
     * response added.
     */
    public void loadingComplete() {
        if (!encountersLists.isEmpty()) {
            dataAvailable(false);
        } else {
            isOver = true;
            streamAdapter.hideHeader();
            dataAvailable(true);
        }
        recyclerView.getRecycledViewPool().clear();
        streamAdapter.notifyDataSetChanged();
    }

    /**
     * String is Serializable, so putSerializable stores the "dataAll" value for BSDmoods to read;
     * it is shown on the activity's fragment manager, and failures are only printed.
     */
    public void openMoodBSD(String dataAll) {
        try {
            BSDmoods bottomSheetDialog = new BSDmoods();
            Bundle bundle = new Bundle();
            bundle.putSerializable("dataAll", dataAll);
            bottomSheetDialog.setArguments(bundle);
            bottomSheetDialog.show(getActivity().getSupportFragmentManager(), bottomSheetDialog.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the row at an adapter position; onResume supplies the position through getPosition
     * by email.
     */
    public void removeUser(int position) {
        if (streamAdapter != null) streamAdapter.removeAt(position);
    }

    /**
     * DialogGrid is added as an ordinary fragment over the whole content view and put on the back
     * stack, so Back removes it.
     */
    public void openGridBSD() {
        // Retrieve the FragmentManager associated with the parent activity
        if (getActivity() == null) return;

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Create an instance of the DialogGrid
        Fragment dialogGrid = new DialogGrid();
        // Begin a new FragmentTransaction
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Set the transition animation
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Add the DialogGrid fragment to the container view (android.R.id.content)
        transaction.add(android.R.id.content, dialogGrid)
                // Add the transaction to the back stack
                .addToBackStack(null)
                // Commit the transaction
                .commit();
    }

    /**
     * Every call passes true to showDialogPaymentSuccess, whatever value is given; failures are
     * only printed.
     */
    public void openFilterBSD(String data) {
        try {
            showDialogPaymentSuccess(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the flag to DialogFilter as the "paid" argument, then adds the fragment over
     * android.R.id.content on the back stack, like openGridBSD.
     */
    private void showDialogPaymentSuccess(boolean isPremium) {
        // Retrieve the FragmentManager associated with the parent activity
        if (getActivity() == null) return;

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Create a new instance of DialogFilter
        Bundle bundle = new Bundle();
        bundle.putBoolean("paid", isPremium);

        DialogFilter dialogFragment = new DialogFilter();
        dialogFragment.setArguments(bundle);

        // Begin a new FragmentTransaction
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Set the transition animation
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Add the DialogFilter fragment to the container view (android.R.id.content)
        fragmentTransaction.add(android.R.id.content, dialogFragment)
                // Add the transaction to the back stack
                .addToBackStack(null)
                // Commit the transaction
                .commit();
    }

    /**
     * Stops the spinner animation started in onResume, so it does not keep running while the
     * fragment is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        doubleBounce.stop();
    }
}
