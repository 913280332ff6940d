package com.telrevel.singles.Main.Helpers;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.SettingsClient;

/**
 * Asks the user to switch location on. Through Play services the system's own "turn on location"
 * dialog is shown; where it cannot be shown, the location settings screen is opened instead.
 */
public class GpsUtils {

    public static final int GPS_REQUEST = 1001;

    private final Activity activity;
    private final SettingsClient settingsClient;
    private final LocationSettingsRequest locationSettingsRequest;

    /**
     * Told true when location is already on. The answer to the dialog arrives in the activity's
     * onActivityResult with request code GPS_REQUEST.
     */
    public interface onGpsListener {
        void gpsStatus(boolean isGPSEnable);
    }

    public GpsUtils(Activity activity) {
        this.activity = activity;
        settingsClient = LocationServices.getSettingsClient(activity);
        LocationRequest locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000).build();
        locationSettingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true)
                .build();
    }

    /**
     * The listener may be null.
     */
    public void turnGPSOn(onGpsListener listener) {
        settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(activity, response -> {
                    if (listener != null) {
                        listener.gpsStatus(true);
                    }
                })
                .addOnFailureListener(activity, e -> {
                    if (e instanceof ResolvableApiException) {
                        try {
                            ((ResolvableApiException) e).startResolutionForResult(activity, GPS_REQUEST);
                            return;
                        } catch (IntentSender.SendIntentException ignored) {
                        }
                    }
                    activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                });
    }
}
