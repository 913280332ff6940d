/*
 * Shows a two-column grid of users who liked the signed-in account. onCreate sets up the spinner
 * and grid, then LikedMeImgs posts the account email to the "getLikes" API. Each entry in the
 * reply's "myLikes" array becomes a UserModel, and the list goes to a new MyLikesAdapter. The
 * spinner animation starts in onResume and stops in onStop. Non-premium users see a button that
 * opens the premium purchase screen.
 */
package com.telrevel.singles.Main.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Adapters.MyLikesAdapter;
import com.telrevel.singles.Main.Billing.InAppPremium;
import com.telrevel.singles.Main.Helpers.Colors;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Models.UserModel;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikesMe extends ActivityBase {

    /**
     * Static reference to the last created instance.
     */
    public static LikesMe ma = null;
    ArrayList<UserModel> listusers;
    private RelativeLayout action_bar;
    private ProgressBar idPBLoading;
    private ThreeBounce doubleBounce;
    private LinearLayout noLikes;
    private RecyclerView myLikes;
    Button btnSeeLikes;
    // Adapter for the grid of users who liked me
    private MyLikesAdapter adapterr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.likes_fragment);
        ma = this;
        listusers = new ArrayList<>();
        myLikes = findViewById(R.id.myLikes);
        btnSeeLikes = findViewById(R.id.btnSeeLikes);
        noLikes = findViewById(R.id.noLikes);
        idPBLoading = findViewById(R.id.idPBLoading);
        action_bar = findViewById(R.id.action_bar);

        doubleBounce = new ThreeBounce();
        // The drawable needs bounds before it is used as the progress bar's indeterminate
        // drawable.
        doubleBounce.setBounds(0, 0, 100, 100);
        doubleBounce.setColor(Colors.colors[7]);
        idPBLoading.setIndeterminateDrawable(doubleBounce);

        // Two columns, scrolling vertically.
        myLikes.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false));
        myLikes.setFocusable(false);
        LikedMeImgs();

        btnSeeLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Library.openActivity(LikesMe.this, InAppPremium.class);
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Premium users already see their likes, so the upgrade button is hidden.
        if (App.getInstance().getPremium()) {
            btnSeeLikes.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the animation while the screen is hidden; onResume starts it again.
        doubleBounce.stop();
    }

    public void LikedMeImgs() {
        // Always clear the list before loading new data to prevent duplicates
        listusers.clear();

        // The signed-in account's email is the only field sent to the API.
        String email = Library.MyAccEmail(this);
        JSONObject js = new JSONObject();
        try {
            js.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequests.callApi(this, Apis.API_URL, "getLikes", js, response -> {
            Library.log("homerespmylikes", response);
            // The spinner is hidden on any reply, including one that cannot be parsed.
            idPBLoading.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A reply without "myLikes" returns early, leaving the grid and the empty-state
                // view as they were.
                if (!jsonObject.has("myLikes")) {
                    return;
                }
                JSONArray jsonArray = jsonObject.getJSONArray("myLikes");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    UserModel userModel = new UserModel();
                    // Each of the four keys must be present, otherwise getString throws and the
                    // whole load fails with a toast. The username is stored as first name and the
                    // email as fb_id.
                    userModel.setFirst_name(obj.getString("username"));
                    userModel.setFb_id(obj.getString("email"));
                    userModel.setId(obj.getString("id"));
                    userModel.setImage1(obj.getString("image1"));

                    // Add to list
                    listusers.add(userModel);
                }

                // Check if there are any likes to display
                if (listusers.size() < 1) {
                    // An empty array shows the "no likes" view over an empty grid.
                    noLikes.setVisibility(View.VISIBLE);
                } else {
                    noLikes.setVisibility(View.GONE);
                }

                // Set the adapter to the RecyclerView
                adapterr = new MyLikesAdapter(listusers, this);
                // A new adapter is created on every load instead of reusing the old one.
                myLikes.setAdapter(adapterr);

            } catch (Exception e) {
                e.printStackTrace();
                // Any parse failure, including a missing key on a single entry, ends in this
                // general error toast.
                Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        doubleBounce.start();
    }
}
