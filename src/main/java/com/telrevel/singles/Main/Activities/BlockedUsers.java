/*
 * Shows the signed-in account's blocked users. onCreate sets up a vertical list and immediately
 * requests "getBlocked" with the account email. The response callback turns the "myBlocks" array
 * into UserModel rows and installs a new BlockedAdapter over them. A loading indicator covers the
 * span from the request to its callback.
 */
package com.telrevel.singles.Main.Activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Adapters.BlockedAdapter;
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

public class BlockedUsers extends AppCompatActivity {

    private RecyclerView myBlocks;
    private BlockedAdapter adapterr;
    private List<Model> listItems;

    Boolean is_from_tab = false;

    public static BlockedUsers ma;

    private ImageView imgBack;
    private TextView titleTxt;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The visitors layout is reused here, and the title set below makes it read as the
        // blocked-users screen.
        setContentView(R.layout.activity_visitors);

        myBlocks = findViewById(R.id.messages);
        imgBack = findViewById(R.id.imgBack);
        titleTxt = findViewById(R.id.titleTxt);

        listItems = new ArrayList<>();

        titleTxt.setText(getString(R.string.blocked_users));

        imgBack.setOnClickListener(v -> finish());

        myBlocks.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        myBlocks.setFocusable(false);
        // The fetch runs only from onCreate, so the list is loaded once per activity instance.
        // Returning to the screen does not reload it.
        callApiGetBlocked();

    }

    private void callApiGetBlocked() {

        String userr = Library.MyAccEmail(this);
        JSONObject params = new JSONObject();

        // JSONObject.put throws only for a null name or a non-finite number, so with a literal key
        // this catch is not reached in practice.
        try {
            params.put("email", userr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The loader is shown before the request, and the callback closes it as its first step.
        // That way it goes away even when parsing fails or returns early.
        Libs.showLoader(this, true, true);
        ApiRequests.callApi(this, Apis.API_URL, "getBlocked", params,
                result -> {
                    Libs.cancelLoader();
                    Library.log("homerespmylikes", result);
                    try {
                        JSONObject response = new JSONObject(result);
                        // A response without "myBlocks" returns silently, with no toast, and the
                        // list keeps no adapter.
                        if (!response.has("myBlocks")) return;
                        JSONArray array = response.getJSONArray("myBlocks");
                        ArrayList<UserModel> taggedUsersModels = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // getString throws if any element lacks one of these keys. Control
                            // then jumps to the catch below, so the whole list is dropped and only
                            // the error toast appears.
                            JSONObject object = array.getJSONObject(i);
                            UserModel model = new UserModel();
                            // Server fields map onto UserModel as username to first_name and email
                            // to fb_id; id, image1 and timest keep their own names.
                            model.setFirst_name(object.getString("username"));
                            model.setFb_id(object.getString("email"));
                            model.setId(object.getString("id"));
                            model.setImage1(object.getString("image1"));
                            model.setTimest(object.getString("timest"));

                            taggedUsersModels.add(model);
                        }

                        // Each response replaces the adapter wholesale instead of updating the old
                        // one.
                        adapterr = new BlockedAdapter(taggedUsersModels, this);
                        myBlocks.setAdapter(adapterr);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * Both lifecycle overrides only call super and trigger no refresh.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
