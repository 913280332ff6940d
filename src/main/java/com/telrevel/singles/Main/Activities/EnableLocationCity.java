/*
 * Finds the device's position once the user allows it, stores the coordinates, and turns them into
 * a city and state for the profile. onCreate checks that GPS is on and asks for network location
 * updates, with the activity itself as listener. Each fix goes to onLocationChanged, which saves
 * latitude and longitude to App and Library and starts GeocodingTask. That task calls a public
 * reverse-geocoding service and saves the place names it finds. If the lookup fails or returns no
 * address, getTxtLoc asks the app's own API instead. The located flag, set by any of these paths,
 * lets Continue close the screen.
 */
package com.telrevel.singles.Main.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Retrofit.ApiRequests;
import com.telrevel.singles.R;

import es.dmoral.toasty.Toasty;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EnableLocationCity extends AppCompatActivity implements LocationListener {
    private CardView btnContinue;
    private TextView locTitle, locDesc;
    LocationManager locationManager;
    private ProgressBar progLoc;
    private TextView statusTv;
    private LinearLayout locatedFL;
    /**
     * Set true by onLocationChanged, by a successful GeocodingTask and by the getTxtLoc reply;
     * while it is false, Continue retries instead of closing.
     */
    private boolean located = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable_location);
        btnContinue = findViewById(R.id.btnContinue);
        locTitle = findViewById(R.id.locTitle);
        locDesc = findViewById(R.id.locDesc);
        progLoc = findViewById(R.id.progLoc);
        statusTv = findViewById(R.id.statusTv);
        locatedFL = findViewById(R.id.locatedFL);
        locatedFL.setVisibility(View.VISIBLE);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The GPS check runs first so its dialog is up while updates are requested; if permission
        // is missing, getLocation fails quietly here and runs again from Continue.
        locationEnabled();
        getLocation();
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (located)
                    goNextMain();
                else {
                    // This branch only runs when no fix has arrived yet: GPS must be on before a
                    // retry, otherwise the settings dialog is shown again.
                    boolean statusOfGPS = ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (!statusOfGPS) {
                        Toasty.info(EnableLocationCity.this, "GPS Disabled!").show();
                        locationEnabled();
                    } else if (ContextCompat.checkSelfPermission(EnableLocationCity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        statusTv.setVisibility(View.GONE);
                        progLoc.setVisibility(View.VISIBLE);
                        getLocation();
                    }
                    else {
                        Toasty.info(EnableLocationCity.this, "Location permissions denied!").show();
                        requestLocationPermission();
                    }
                }
            }
        });
    }


    /**
     * Shows a dialog that cannot be dismissed by tapping outside; Enable opens the system location
     * settings, and the activity does not wait for the user to return.
     */
    private void locationEnabled() {
        LocationManager lm = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;

        try {
            // A failing provider check leaves gps_enabled false, so the dialog is shown as if GPS
            // were off.
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (!gps_enabled) {
            new AlertDialog.Builder(this)
                    .setTitle("Enable GPS Service")
                    .setMessage("We need your GPS location to show Near Places around you.")
                    .setCancelable(false)
                    .setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }

    void getLocation() {
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Network provider, at most one fix every 500 ms or after 5 m of movement; without
            // location permission this throws SecurityException, which is only printed.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 500, 5, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            // Updates stay registered after the first fix, so every later fix repeats these saves
            // and starts another geocoding lookup.
            if (location != null) {
                App.getInstance().setLat(String.valueOf(location.getLatitude()));
                App.getInstance().setLng(String.valueOf(location.getLongitude()));
                // saveData persists the values just set on App, and readData loads them back so
                // App's fields match what was stored.
                App.getInstance().saveData();
                App.getInstance().readData();

                Library.update(this, "lat", String.valueOf(location.getLatitude()));
                Library.update(this, "lng", String.valueOf(location.getLongitude()));

                // Start AsyncTask to perform Geocoding and get the city
                new GeocodingTask().execute(Double.parseDouble(String.valueOf(location.getLatitude())), Double.parseDouble(String.valueOf(location.getLongitude())));
            }
            // The screen shows success as soon as a fix arrives, before the city lookup has
            // finished.
            statusTv.setText(getString(R.string.go_back));
            locTitle.setText(getString(R.string.successful));
            located = true;
            statusTv.setVisibility(View.VISIBLE);
            progLoc.setVisibility(View.GONE);
        } catch (Exception e) {
            // Any failure while saving or updating the UI is shown in place of the description
            // text.
            locDesc.setText(e.getMessage().toString());
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Fallback city lookup through the app's own API; it reads lat and lng from App, which
     * onLocationChanged filled before GeocodingTask ran.
     */
    public void getTxtLoc() {
        JSONObject js = new JSONObject();
        try {
            js.put("lat", App.getInstance().getLat());
            js.put("lng", App.getInstance().getLng());
        }catch (JSONException e){
            e.printStackTrace();
        }
        ApiRequests.callApi(this, Apis.LOC_URL, "getCity", js, response -> {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
                statusTv.setText(getString(R.string.go_back));
                locTitle.setText(getString(R.string.successful));
                located = true;
                statusTv.setVisibility(View.VISIBLE);
                progLoc.setVisibility(View.GONE);
                // The reply must hold a "city" key; a missing key or malformed JSON is rethrown as
                // RuntimeException from the callback.
                Library.update(this, "city", jsonObject.getString("city"));

                App.getInstance().setCity(jsonObject.getString("city"));
                App.getInstance().saveData();
                App.getInstance().readData();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    private void requestLocationPermission() {
        // Asks for fine and coarse location together under request code 101.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                101);
    }

    public void goNextMain() {
        // Closing returns to whichever screen opened this one.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the update callbacks so no fix reaches this activity after it is destroyed.
        if (locationManager != null) locationManager.removeUpdates(this);
    }

    private class GeocodingTask extends AsyncTask<Double, Void, String> {
        /**
         * The base address can be overridden with the "singles.geo" system property; the two %f
         * placeholders take latitude and longitude.
         */
        private static final String NOMINATIM_API_URL = System.getProperty("singles.geo", "https://nominatim.openstreetmap.org/") + "reverse?format=json&lat=%f&lon=%f";

        @Override
        protected String doInBackground(Double... args) {
            double latitude = args[0];
            double longitude = args[1];
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                // Locale.US keeps a dot as decimal separator and %f gives six decimals, so a
                // latitude of -1.2921 is sent as "-1.292100".
                URL url = new URL(String.format(Locale.US, NOMINATIM_API_URL, latitude, longitude));
                urlConnection = (HttpURLConnection) url.openConnection();
                reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                String inputLine;
                // The body is read line by line and joined without line breaks before being parsed
                // as JSON.
                while ((inputLine = reader.readLine()) != null) {
                    stringBuilder.append(inputLine);
                }
                reader.close();
                urlConnection.disconnect();
                return stringBuilder.toString();
            } catch (IOException e) {
                e.printStackTrace();
                // A null result tells onPostExecute to fall back to getTxtLoc.
                return null;
            } finally {
                // Covers the exception path; on success the reader and connection were already
                // closed above.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
                if (urlConnection != null) urlConnection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    // No "address" object in the reply also sends the lookup to getTxtLoc.
                    JSONObject address = jsonObject.optJSONObject("address");

                    if (address != null) {
                        // The village name is preferred over the city; a missing key gives an
                        // empty string.
                        String neighborhood = address.optString("village", "");
                        String city = address.optString("city", "");
                        String state = address.optString("state", "");
                        // "Sub-Location" is listed before "Location": the other way round, "X
                        // Sub-Location" would end as "X Sub-" instead of "X ".
                        String[] wordsToRemove = {"Ward", "Sub-Location", "Location"};

                        // Check if the neighborhood is not empty
                        if (neighborhood != null && !neighborhood.isEmpty()) {
                            // Remove specific words from the neighborhood
                            for (String word : wordsToRemove) {
                                // Plain substring removal with no trimming, so "X Ward" becomes "X
                                // " with its trailing space.
                                neighborhood = neighborhood.replace(word, "");
                            }

                            // Update and save the cleaned neighborhood as the city
                            Library.update(EnableLocationCity.this, "city", neighborhood);
                            App.getInstance().setCity(neighborhood);
                        } else {
                            // Remove specific words from the city
                            for (String word : wordsToRemove) {
                                city = city.replace(word, "");
                            }
                            // If both village and city are empty after stripping, the stored city
                            // is left unchanged.
                            if (city != null && !city.isEmpty()) {
                                // Update and save the cleaned city
                                Library.update(EnableLocationCity.this, "city", city);
                                App.getInstance().setCity(city);
                            }
                        }


                        // Check if the state is not empty
                        if (state != null && !state.isEmpty()) {
                            // Remove specific words from the state
                            for (String word : wordsToRemove) {
                                state = state.replace(word, "");
                            }

                            // Update and save the cleaned state
                            Library.update(EnableLocationCity.this, "state", state);
                            App.getInstance().setState(state);
                        }

                        // One save and reload covers the city and state set above.
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        statusTv.setText(getString(R.string.go_back));
                        locTitle.setText(getString(R.string.successful));
                        located = true;
                        statusTv.setVisibility(View.VISIBLE);
                        progLoc.setVisibility(View.GONE);
                    } else {
                        getTxtLoc();
                    }
                } else {
                    getTxtLoc();
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON is only printed: located stays false and no
                // fallback is called.
                e.printStackTrace();
            }
        }
    }
}
