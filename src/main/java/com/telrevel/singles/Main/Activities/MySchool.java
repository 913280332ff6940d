/*
 * Lets the user pick a school from a server-backed list that is searched as they type, and shows
 * the chosen name with a cross button to clear it. onCreate wires the views, fills the label from
 * the intent extras and then from the App instance, and calls callApiShowSchool with an empty
 * query to load the first list. callApiShowSchool rebuilds the shared list in place and refreshes
 * the adapter. A row tap or a cross press writes the school name to SharedPreference, the App
 * instance and Library.update, so those three stay in step.
 */
package com.telrevel.singles.Main.Activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Adapters.SchoolAdapter;
import com.telrevel.singles.Main.Helpers.AdapterClickListener;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Models.MySchoolModel;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySchool extends AppCompatActivity implements View.OnClickListener {

    Context context;
    ImageView crossButton;
    ImageButton backButton;
    TextView toolbarTitle;
    TextView schoolTv;
    EditText searchSchoolEt;
    RelativeLayout searchSchool_rl, universityRl;
    /**
     * Holds the id of the last tapped row; it is only assigned in the row click handler.
     */
    String selectedSchoolId;
    RecyclerView school;
    /**
     * The adapter is given this same list object, so callApiShowSchool must clear and refill it in
     * place, never replace it, and then call notifyDataSetChanged.
     */
    ArrayList<MySchoolModel> list = new ArrayList<>();
    SchoolAdapter adapter;
    SharedPreference preference;
    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_school);

        context = this;
        preference = new SharedPreference(this);

        toolbarTitle = findViewById(R.id.toolbarTitle);
        schoolTv = findViewById(R.id.schoolTv);
        searchSchoolEt = findViewById(R.id.searchSchool);

        progressBar = findViewById(R.id.progress_bar);

        crossButton = findViewById(R.id.crossButton);
        crossButton.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        // The cross button is shown only when there is a name to clear, so its visibility follows
        // whether the label text is empty.
        if (bundle != null) {
            if (bundle.getString("school") != null) {
                schoolTv.setText(bundle.getString("school"));
            }
            if (schoolTv.getText().toString().isEmpty()) {
                crossButton.setVisibility(View.GONE);

            } else {
                crossButton.setVisibility(View.VISIBLE);
            }

        }
        // Whatever the extras put in the label is replaced by the App-wide school value, and the
        // cross visibility is worked out again from that final text.
        schoolTv.setText (App.getInstance().getSchool());
        if (schoolTv.getText().toString().isEmpty()) {
            crossButton.setVisibility(View.GONE);

        } else {
            crossButton.setVisibility(View.VISIBLE);
        }

        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        searchSchool_rl = findViewById(R.id.searchSchool_rl);
        universityRl = findViewById(R.id.universityRl);
        universityRl.setOnClickListener(this);


        school = findViewById(R.id.rv_school);
        school.setLayoutManager(new LinearLayoutManager(this));
        school.setHasFixedSize(false);
        // A tap hides the keyboard and the search area, shows the picked name in black with the
        // cross button, and stores it.
        adapter = new SchoolAdapter(this, list, new AdapterClickListener() {
            @Override
            public void onItemClick(int position, Object object, View view) {
                MySchoolModel pojo = (MySchoolModel) object;
                Library.hideSoftKeyboard(MySchool.this);
                selectedSchoolId = pojo.getId();
                schoolTv.setText(pojo.getSchoolName());
                schoolTv.setTextColor(ContextCompat.getColor(context, R.color.black));
                crossButton.setVisibility(View.VISIBLE);
                searchSchool_rl.setVisibility(View.GONE);
                // The same name goes to SharedPreference, the App instance and Library.update
                // under the "school" key; the cross button clears all three the same way.
                preference.saveString("school", pojo.getSchoolName());
                App.getInstance().setSchool(pojo.getSchoolName());
                Library.update(context, "school",pojo.getSchoolName());


            }

            @Override
            public void onLongItemClick(int position, Object object, View view) {

            }
        });
        school.setAdapter(adapter);


        searchSchoolEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    // Each non-empty change schedules its own search 800 ms later, and the text is
                    // read when the runnable runs. Typing "ab" quickly therefore posts two calls,
                    // and both search for "ab" if no further key is pressed. An empty field
                    // schedules nothing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String search = editable.toString();
                            callApiShowSchool(search + "");
                        }

                    }, 800);
                }

            }

        });


        // The empty query loads the initial list, and with an empty query no typed-text row is
        // added.
        callApiShowSchool("");

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.back_btn) {
            finish();
            return;
        }

        if (id == R.id.crossButton) {
            // Nothing is cleared while the label shows the add_university placeholder text.
            if (!schoolTv.getText().toString().equals(getString(R.string.add_university))) {
                schoolTv.setText("");
                Library.update(context, "school","");
                preference.saveString("school", "");
                App.getInstance().setSchool("");
                crossButton.setVisibility(View.GONE);
            }

        }

    }
    /**
     * Sends the query as "code" with action "search" and the device country code. The callback
     * hides the spinner and rebuilds the list from the response's "data" array. A missing key or
     * bad JSON ends up in the catch, which only hides the spinner and logs.
     */
    private void callApiShowSchool(String school) {
        progressBar.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", school);
            jsonObject.put("actionn", "search");
            jsonObject.put("countrycode", Library.getCountryCodeLib(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.callApi(this, Apis.API_URL, "MySchools", jsonObject, resp -> {
            progressBar.setVisibility(View.GONE);
            // The list is emptied before parsing, so rows from an earlier search never remain.
            list.clear();
            try {
                // A non-empty query is added as the first row, with the capitalised typed text and
                // a flag for the device's country code but no id. The user can then choose a name
                // the server did not return.
                if (!school.isEmpty()) {
                    MySchoolModel mySchoolModel = new MySchoolModel();
                    mySchoolModel.setSchoolName(Library.Capitalize(school));
                    mySchoolModel.setFlag(Apis.SUB_URL_FLAGS+Library.getCountryCodeLib(this).toLowerCase()+".png");
                    list.add(mySchoolModel);
                }
                JSONObject object = new JSONObject(resp);

                JSONArray array = object.getJSONArray("data");
                // Each server row copies id, flag file (prefixed with the flag base URL), name and
                // country; the url field also gets the name.
                for (int i = 0; i < array.length(); i++) {
                    MySchoolModel pojo = new MySchoolModel();
                    JSONObject dataObject = array.getJSONObject(i);
                    pojo.setId(dataObject.getString("id"));
                    pojo.setFlag(Apis.SUB_URL_FLAGS + dataObject.getString("flag"));
                    pojo.setSchoolName(dataObject.getString("name"));
                    pojo.setCountryId(dataObject.getString("country"));
                    pojo.setUrl(dataObject.getString("name"));
                    list.add(pojo);
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                progressBar.setVisibility(View.GONE);
                e.printStackTrace();
            }

        });
    }
}
