/*
 * Gets the user's position from the fused location provider's last known location and stores it
 * before moving on to MainActivity. Nothing starts on its own. If GPS is off, the continue button
 * turns it on through GpsUtils; otherwise it checks fine-location permission and either asks for
 * it or calls getLocation. getLocation hands the cached location to goNext, which reverse-geocodes
 * it on a background thread. Back on the main thread, goNext saves the address coordinates in App
 * and through Library and sets located, so the next tap goes to MainActivity. A granted permission
 * request resumes getLocation.
 */
package com.telrevel.singles.Main.Activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.GpsUtils;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.MainActivity;
import com.telrevel.singles.R;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class EnableLocation1 extends AppCompatActivity implements LocationListener {

    /**
     * Request code that onRequestPermissionsResult matches against.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 44;
    private CardView btnContinue;
    FusedLocationProviderClient fusedLocationProviderClient;
    LocationManager locationManager;

    private TextView locTitle;
    private TextView locDesc;
    private ProgressBar progLoc;
    private TextView statusTv;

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

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (located) {
                    Constant.fromEnableLocs = true;
                    goNextMain();
                } else {
                    // Only the GPS provider's state decides whether the turn-on prompt appears;
                    // the fused client is asked only once GPS is on.
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        new GpsUtils(EnableLocation1.this).turnGPSOn(null);
                    } else {
                        // Only fine location counts here, while getLocation also accepts coarse.
                        if (ActivityCompat.checkSelfPermission(EnableLocation1.this,
                                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            getLocation();
                        } else {
                            requestLocationPermission();
                        }
                    }
                }
            }
        });
    }

    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_LOCATION_PERMISSION
        );
    }

    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
            return;
        }
        statusTv.setVisibility(View.GONE);
        progLoc.setVisibility(View.VISIBLE);
        // getLastLocation yields the cached fix, which can be null; goNext treats a null as a
        // failed attempt and shows the status text again.
        fusedLocationProviderClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
            @Override
            public void onComplete(@NonNull Task<Location> task) {
                Location location = task.getResult();
                goNext(location);
            }
        });
    }

    public void goNext(Location location) {
        // The location's string form, or "null", goes into the description before any lookup.
        locDesc.setText(String.valueOf(location));
        if (location != null) {
            // A toast reading "1" marks the branch with a location, and "2" marks the one without.
            Toasty.info(this, "1").show();
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // The lookup can go to the network, so it runs on its own thread and the screen is
            // updated back on the main thread.
            new Thread(() -> {
                try {
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // No address for the place fails like a lookup that could not be made.
                    if (addresses == null || addresses.isEmpty()) throw new IOException("no address");
                    runOnUiThread(() -> {
                        // The stored coordinates come from the geocoded address, not from the raw
                        // fix.
                        double lat = addresses.get(0).getLatitude();
                        double lng = addresses.get(0).getLongitude();

                        locTitle.setText(getString(R.string.successful));
                        locDesc.setText(getString(R.string.loc_access_successful));

                        App.getInstance().setLat(String.valueOf(lat));
                        App.getInstance().setLng(String.valueOf(lng));
                        App.getInstance().saveData();
                        App.getInstance().readData();

                        Library.update(EnableLocation1.this, "lat", String.valueOf(lat));
                        Library.update(EnableLocation1.this, "lng", String.valueOf(lng));
                        // City and state are resolved by Library.updateCity from the same
                        // coordinates, not from the address found here.
                        Library.updateCity(EnableLocation1.this, "city", String.valueOf(lat), String.valueOf(lng));
                        Library.updateCity(EnableLocation1.this, "state", String.valueOf(lat), String.valueOf(lng));

                        statusTv.setText(getString(R.string.go_back));
                        // Only a successful lookup sets located; the failure branch below just
                        // restores the status text so the user can tap again.
                        located = true;
                        statusTv.setVisibility(View.VISIBLE);
                        progLoc.setVisibility(View.GONE);
                    });
                } catch (IOException e) {
                    runOnUiThread(() -> {
                        statusTv.setVisibility(View.VISIBLE);
                        progLoc.setVisibility(View.GONE);
                    });
                }
            }).start();
        } else {
            Toasty.info(this, "2").show();
            statusTv.setVisibility(View.VISIBLE);
            progLoc.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // grantResults is empty when the request was interrupted, and that counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                // A denial requests the permission again right away, unless the user chose not to
                // be asked again (the system would refuse at once, and so on without end), then
                // shows a toast.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
                    requestLocationPermission();
                // The toast shows even when the request is repeated.
                Toasty.info(this, "Location permission denied").show();
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        goNext(location);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {
        // A provider being enabled fetches the last known location again through getLocation.
        getLocation();
    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Finishes and starts MainActivity in a cleared task, then sets fromEnableLocs again, just as
     * the click handler does before calling.
     */
    public void goNextMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(intent);
        Constant.fromEnableLocs = true;
    }
}
