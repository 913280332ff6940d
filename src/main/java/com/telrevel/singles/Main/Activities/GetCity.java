/*
 * Lets the user type a place name and save the matching city, country, state and coordinates. Each
 * text change waits 800 ms, then runs a Geocoder search on a worker thread. The first match fills
 * a preview with its address line and country flag, and its parts are kept in static fields. The
 * Save button copies each non-empty field into App and Libs and persists them.
 */
package com.telrevel.singles.Main.Activities;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class GetCity extends AppCompatActivity {

    public static GetCity ma;
    private TextView tv, save;
    private ImageView flag, imgBack;
    /**
     * Static, so they are shared by every instance of this activity and keep the last match until
     * another lookup replaces them.
     */
    private static String city = "", ctry = "", admin = "", code = "", lat="", lng="";
    private EditText myCityET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_city);
        imgBack = findViewById(R.id.imgBack);
        myCityET = findViewById(R.id.myCityET);
        tv = findViewById(R.id.tv);
        flag = findViewById(R.id.flag);
        save = findViewById(R.id.save);
        showKeyboard(myCityET);
        imgBack.setOnClickListener(view -> {
            finish();
        });
        save.setOnClickListener(view -> {
            // Each part is written only when non-empty, so a match without a locality keeps the
            // city stored before.
            if (!city.isEmpty()) {
                App.getInstance().setCity(city);
                Libs.update(this, "city", city);
            }
            if (!ctry.isEmpty()) {
                App.getInstance().setCountry(ctry);
                Libs.update(this, "country", ctry);
            }
            if (!admin.isEmpty()) {
                App.getInstance().setState(admin);
                Libs.update(this, "state", admin);
            }

            if (!lat.isEmpty()) {
                App.getInstance().setLat(lat);
                Libs.update(this, "lat", lat);
            }
            if (!lng.isEmpty()) {
                App.getInstance().setLng(lng);
                Libs.update(this, "lng", lng);
            }

            // One save and reload persists all the values set above.
            App.getInstance().saveData();
            App.getInstance().readData();
            Toasty.success(this, "Saved").show();
        });

        myCityET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field schedules nothing, and the last preview stays.
                if (editable.length() > 0) {
                    // Each text change posts its own delayed lookup and none is cancelled; the
                    // text is read from the live Editable when the lookup runs, so quick typing
                    // can start several searches for the same final text.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String query = "" + editable.toString();
                            if (query != null || !query.equals("")) {
                                Geocoder geocoder = new Geocoder(GetCity.this);
                                // The lookup can go to the network, so it runs on its own thread
                                // and the preview is updated back on the main thread.
                                new Thread(() -> {
                                    List<Address> addresses = null;
                                    try {
                                        // Asks for at most one match. The geocoder may answer null.
                                        addresses = geocoder.getFromLocationName(query, 1);
                                        Library.log("getFromLocationName", String.valueOf(addresses));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    List<Address> found = addresses;
                                    runOnUiThread(() -> {
                                        try {
                                            // Only the first match is used; no match or a null
                                            // answer leaves the preview and fields as they were.
                                            if (found != null && found.size() > 0) {
                                                Address address = found.get(0);
                                                // Generate the URL for the flag image based on the country code
                                                String flagImageUrl = Apis.SUB_URL_FLAGS + address.getCountryCode().toLowerCase() + ".png";

                                                // Load the flag image using Glide
                                                Glide.with(GetCity.this)
                                                        .load(flagImageUrl)
                                                        .into(flag);

                                                tv.setText(address.getAddressLine(0));

                                                // A country or region has no locality, and may have
                                                // no admin area: those parts become empty, not null.
                                                city = Objects.toString(address.getLocality(), "");
                                                code = address.getCountryCode();
                                                ctry = Objects.toString(address.getCountryName(), "");
                                                admin = Objects.toString(address.getAdminArea(), "");

                                                // Coordinates are kept as strings because Save
                                                // passes them on as strings.
                                                lng = String.valueOf(address.getLongitude());
                                                lat = String.valueOf(address.getLatitude());
                                            }
                                        } catch (Exception e) {

                                        }
                                    });
                                }).start();
                            }
                        }
                    }, 800);

                }
            }
        });
    }

    /**
     * Sets keyboardShown so hideKeyboard knows the keyboard was opened here. The toggle is delayed
     * 100 ms so the focus request has taken effect first.
     */
    public void showKeyboard(EditText editText) {
        keyboardShown = true;
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }, 100);
    }

    private boolean keyboardShown = false;

    public void hideKeyboard() {
        // toggleSoftInput flips the keyboard's state, so this acts only after showKeyboard has
        // run.
        if (keyboardShown) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
