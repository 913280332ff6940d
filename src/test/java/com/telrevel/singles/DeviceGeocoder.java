// Stand-in for the phone's geocoding service (android.location.Geocoder's backend), which can't be had under
// Robolectric: GetCity and EnableLocation1 need an address from it. A test shadow that answers from the backend stand-in's places.
package com.telrevel.singles;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Test shadow of Geocoder, whose Robolectric form has no answers: it looks a place up in the places the backend
 * stand-in knows (cities.csv: name,state,country code,country,lat,lng), by a city's or a country's name or, within
 * 50 km, by position. Like a device's geocoder it may answer null when nothing matches, and as a device's geocoder
 * may go to the network, a lookup on the main thread fails here.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        List<Address> found = new ArrayList<>();
        for (String[] c : places()) {
            if (found.size() < maxResults && c[0].equalsIgnoreCase(locationName.trim())) found.add(address(c, false));
            else if (found.size() < maxResults && c[3].equalsIgnoreCase(locationName.trim())) found.add(address(c, true));
        }
        return found.isEmpty() ? null : found;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        List<Address> found = new ArrayList<>();
        float[] metres = new float[1];
        for (String[] c : places()) {
            Location.distanceBetween(latitude, longitude, Double.parseDouble(c[4]), Double.parseDouble(c[5]), metres);
            if (found.size() < maxResults && metres[0] <= 50000) found.add(address(c, false));
        }
        return found;
    }

    private static List<String[]> places() throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) throw new IllegalStateException("geocoding on the main thread");
        List<String[]> places = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                DeviceGeocoder.class.getClassLoader().getResourceAsStream("cities.csv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                String[] c = line.split(",");
                if (!line.startsWith("#") && c.length >= 6) places.add(c);
            }
        }
        return places;
    }

    /** The city's address, or its country's alone (no locality or admin area). */
    private static Address address(String[] c, boolean country) {
        Address a = new Address(Locale.getDefault());
        if (!country) {
            a.setLocality(c[0]);
            a.setAdminArea(c[1]);
        }
        a.setCountryCode(c[2]);
        a.setCountryName(c[3]);
        a.setLatitude(Double.parseDouble(c[4]));
        a.setLongitude(Double.parseDouble(c[5]));
        a.setAddressLine(0, country ? c[3] : c[0] + ", " + c[1] + ", " + c[3]);
        return a;
    }
}
