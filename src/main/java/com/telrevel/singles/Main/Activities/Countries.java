/*
 * Shows a selectable list of countries fetched from the server. onCreate sets up a vertical list
 * and immediately requests "getCountries" with the account email. The callback maps each element
 * of the "data" array to a CountryModel holding its iso2 code and a flag image URL, then installs
 * a new CountriesAdapter. A loading indicator covers the span from the request to its callback.
 */
package com.telrevel.singles.Main.Activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Adapters.CountriesAdapter;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Models.CountryModel;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Countries extends AppCompatActivity {

    private RecyclerView myLikes;
    private CountriesAdapter adapterr;
    private List<CountryModel> listItems;

    Boolean is_from_tab = false;

    public static Countries ma;

    private ImageView imgBack;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countries);
        myLikes = findViewById(R.id.messages);
        imgBack = findViewById(R.id.imgBack);
        listItems = new ArrayList<>();

        imgBack.setOnClickListener(v -> finish());

        myLikes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        myLikes.setFocusable(false);
        // The fetch runs only from onCreate, so each activity instance loads the list once.
        callApiCountries();
    }

    private void callApiCountries() {
        String userr = Library.MyAccEmail(this);
        JSONObject params = new JSONObject();

        // With a literal key, JSONObject.put does not throw here in practice; the catch only
        // satisfies the checked exception.
        try {
            params.put("email", userr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The loader is shown before the request, and the callback closes it first, so it goes
        // away even when parsing fails or returns early.
        Libs.showLoader(this, true, true);
        ApiRequests.callApi(this, Apis.API_URL, "getCountries", params,
                result -> {
                    Libs.cancelLoader();
                    Library.log("homerespmylikes", result);
                    try {
                        JSONObject response = new JSONObject(result);
                        // A response without "data" returns silently, with no toast and no adapter
                        // set.
                        if (!response.has("data")) return;
                        JSONArray array = response.getJSONArray("data");
                        ArrayList<CountryModel> taggedUsersModels = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            CountryModel model = new CountryModel();
                            model.setIso2(object.getString("iso2"));
                            // The "emoji" value is used as a path suffix: a value v becomes
                            // Apis.SUB_URL_FLAGS + v, the URL of that country's flag image.
                            model.setEmoji(Apis.SUB_URL_FLAGS+object.getString("emoji"));

                            taggedUsersModels.add(model);
                        }

                        // Each response replaces the adapter wholesale.
                        adapterr = new CountriesAdapter(taggedUsersModels, this);
                        myLikes.setAdapter(adapterr);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * Both lifecycle overrides only call super and trigger no reload.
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
