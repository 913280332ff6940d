/*
 * Gets the device's position from the network location provider and stores it before letting the
 * user continue into MainActivity. onCreate prompts for GPS if it is off and starts location
 * updates at once. Each fix lands in onLocationChanged, which saves latitude and longitude in App
 * and through Library.update, starts GeocodingTask and sets located. Until then, the continue
 * button retries by reopening the GPS prompt, asking for permissions or requesting updates again.
 * GeocodingTask fetches a Nominatim reverse lookup and saves the city and state. onDestroy removes
 * the updates.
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

import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.MainActivity;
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

public class EnableLocation extends AppCompatActivity implements LocationListener {

    /**
     * Reassigned by getLocation; onDestroy uses it to stop the updates this activity registered.
     */
    LocationManager locationManager;

    private CardView btnContinue;
    private TextView locTitle;
    private TextView locDesc;
    private ProgressBar progLoc;
    private TextView statusTv;

    /**
     * Set by the first fix and never cleared; the continue button branches on it.
     */
    private boolean located = false;

    private LinearLayout locatedFL;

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

        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        // Both run before any tap: the GPS dialog appears if needed, and updates start if
        // permission is already granted. Without permission, getLocation's SecurityException is
        // caught and nothing is registered.
        locationEnabled();
        getLocation();

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (located) {
                    Constant.fromEnableLocs = true;
                    goNextMain();
                } else {
                    LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    // The GPS provider is checked here even though updates are requested from the
                    // network provider.
                    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        Toasty.info(EnableLocation.this, "GPS Disabled!").show();
                        locationEnabled();
                    } else {
                        // Permission counts as missing only when fine and coarse are both denied;
                        // either one alone is enough to go on.
                        if (ContextCompat.checkSelfPermission(EnableLocation.this,
                                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(EnableLocation.this.getApplicationContext(),
                                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            Toasty.info(EnableLocation.this, "Location permissions denied!").show();
                            requestLocationPermission();
                        } else {
                            statusTv.setVisibility(View.GONE);
                            progLoc.setVisibility(View.VISIBLE);
                            getLocation();
                        }
                    }
                }
            }
        });
    }

    private void locationEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;

        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A failure while reading the provider state leaves gps_enabled false, so the dialog still
        // shows. Enable opens the system location settings; Cancel only closes the dialog.
        if (!gps_enabled) {
            // notify user
            new AlertDialog.Builder(this)
                    .setTitle("Enable GPS Service")
                    .setMessage("We need your GPS location to show Near Places around you.")
                    .setCancelable(false)
                    .setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton("Cancel", null).show();

        }
    }

    void getLocation() {
        try {
            locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            // Asks the network provider for fixes at least 500 ms and 5 m apart, delivered to this
            // activity's onLocationChanged. Without permission, requestLocationUpdates throws
            // SecurityException, which is only printed.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 500, 5, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            // Each fix is set in App, persisted with saveData, reloaded with readData and then
            // sent through Library.update. Updates are not removed after the first fix, so every
            // later fix repeats these saves and starts another lookup.
            if (location != null) {
                App.getInstance().setLat(String.valueOf(location.getLatitude()));
                App.getInstance().setLng(String.valueOf(location.getLongitude()));
                App.getInstance().saveData();
                App.getInstance().readData();

                Library.update(EnableLocation.this, "lat", String.valueOf(location.getLatitude()));
                Library.update(EnableLocation.this, "lng", String.valueOf(location.getLongitude()));

                // The coordinates pass through String and back to double, which leaves their
                // values unchanged.
                new GeocodingTask().execute(Double.parseDouble(String.valueOf(location.getLatitude())), Double.parseDouble(String.valueOf(location.getLongitude())));

            }

            // These lines run whether or not the location was null.
            statusTv.setText(getString(R.string.go_back));
            locTitle.setText(getString(R.string.successful));
            located = true;
            statusTv.setVisibility(View.VISIBLE);
            progLoc.setVisibility(View.GONE);
        } catch (Exception ex) {
            // An exception thrown above replaces the description text with its message, and the
            // success state is not shown.
            locDesc.setText(ex.getMessage().toString());
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    private void requestLocationPermission() {
        // No onRequestPermissionsResult override exists here, so after a grant, updates start only
        // when continue is tapped again.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
    }

    private class GeocodingTask extends AsyncTask<Double, Void, String> {
        /**
         * The "singles.geo" system property can replace the base URL; the query asks for
         * Nominatim's JSON reverse format with latitude and longitude filled in by format.
         */
        private static final String NOMINATIM_API_URL = System.getProperty("singles.geo", "https://nominatim.openstreetmap.org/") + "reverse?format=json&lat=%f&lon=%f";

        @Override
        protected String doInBackground(Double... params) {
            double latitude = params[0];
            double longitude = params[1];
            String result = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                // Locale.US keeps a decimal point in %f: a latitude of 52.5 becomes "52.500000"
                // even on a device whose locale writes decimals with a comma.
                URL url = new URL(String.format(Locale.US, NOMINATIM_API_URL, latitude, longitude));
                urlConnection = (HttpURLConnection) url.openConnection();
                reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                // The reader and connection are closed here and again in finally; closing an
                // already closed reader has no effect.
                reader.close();
                urlConnection.disconnect();

                result = response.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            // Stays null after an IOException, and onPostExecute then skips parsing.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                // Parse the JSON response to get the city and state
                try {
                    JSONObject json = new JSONObject(result);
                    JSONObject address = json.optJSONObject("address");
                    if (address != null) {
                        // A village name takes precedence over a city: with village "A" and city
                        // "B", "city" is set to "A". If both are empty, "city" is left unchanged.
                        String village = address.optString("village", "");
                        String city = address.optString("city", "");
                        String state = address.optString("state", "");
                        if (village != null && !village.isEmpty()) {
                            Library.update(EnableLocation.this, "city", village);
                        } else if (city != null && !city.isEmpty()) {
                            Library.update(EnableLocation.this, "city", city);
                        }

                        if (state != null && !state.isEmpty()) {
                            Library.update(EnableLocation.this, "state", state);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The flags clear the task so MainActivity is left alone on it; fromEnableLocs is set again
     * after the start, as the click handler also sets it before calling.
     */
    public void goNextMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(intent);
        Constant.fromEnableLocs = true;
    }

    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }
}
