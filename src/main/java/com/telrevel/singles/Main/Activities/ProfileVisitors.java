/*
 * Shows the accounts that visited the signed-in user's profile as a vertical list. onCreate sets
 * up the back button and the list's layout manager, then calls LikedMeImgs. LikedMeImgs sends the
 * user's email to the "getVisitors" action and shows a loader while the request runs. When the
 * response arrives, the callback turns the "myVisitors" array into UserModel rows and attaches a
 * new MyVisitorsAdapter to the list.
 */
package com.telrevel.singles.Main.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Adapters.MyVisitorsAdapter;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Models.Model;
import com.telrevel.singles.Main.Models.UserModel;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileVisitors extends AppCompatActivity {
    Boolean is_from_tab = false;
    private RecyclerView myLikes;
    private List<Model> listItems;
    public static ProfileVisitors ma;
    private MyVisitorsAdapter adapterr;
   
    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitors);

        myLikes = findViewById(R.id.messages);
        imgBack = findViewById(R.id.imgBack);

        listItems = new ArrayList<>();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        myLikes.setLayoutManager(new LinearLayoutManager(ProfileVisitors.this, RecyclerView.VERTICAL, false));
        myLikes.setFocusable(false);

        // The request starts only after the layout manager is set, so the adapter attached later
        // in the callback can lay out straight away.
        LikedMeImgs();
    }

    /**
     * Loads the visitors through ApiRequests.callApi and fills the list in the callback. Nothing
     * is returned, and each call replaces the adapter with a new one.
     */
    private void LikedMeImgs() {
        final String my_email = Library.MyAccEmail(ProfileVisitors.this);

        JSONObject postdata = new JSONObject();
        try {
            // put only throws for a null or invalid key, so with the fixed key "email" the request
            // body normally always carries the address.
            postdata.put("email", my_email);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Libs.showLoader(this, true, true);

        ApiRequests.callApi(ProfileVisitors.this, Apis.API_URL, "getVisitors", postdata, response -> {
            // The loader is closed first so it goes away on every path, including a parse failure
            // that ends in the Toast.
            Libs.cancelLoader();

            Library.log("homerespmylikes", response);
            try {
                JSONObject object = new JSONObject(response);
                // If the response lacks "myVisitors", no adapter is set and no message is shown,
                // so the screen stays as an empty list.
                if (object.has("myVisitors")) {
                    JSONArray data = object.getJSONArray("myVisitors");
                    // This local list, not the listItems field, is what the adapter receives.
                    ArrayList<UserModel> listItems = new ArrayList<>();
                    // Every entry must carry all five keys. One missing key throws, and the whole
                    // list is dropped and an error shown, because the adapter is only set after the loop.
                    for (int x = 0; x < data.length(); x++) {
                        JSONObject js = data.getJSONObject(x);
                        UserModel model = new UserModel();
                        // The server's "username" is stored as the first name and "email" as the
                        // Fb_id. The adapter reads these fields to show each visitor.
                        model.setFirst_name(js.getString("username"));
                        model.setFb_id(js.getString("email"));
                        model.setId(js.getString("id"));
                        model.setImage1(js.getString("image1"));
                        model.setTimest(js.getString("timest"));
                        listItems.add(model);
                    }

                    adapterr = new MyVisitorsAdapter(listItems, ProfileVisitors.this);
                    myLikes.setAdapter(adapterr);

                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in parsing, including a response that is not JSON at all, ends here
                // with a generic error Toast and no list.
                Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // ************************** Activity lifecycle ********************************************

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
