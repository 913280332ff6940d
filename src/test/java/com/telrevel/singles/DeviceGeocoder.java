// Stand-in for the phone's geocoding service (android.location.Geocoder's backend), which can't be had under
// Robolectric: GetCity needs an address from it. A test shadow that answers from the backend stand-in's places.
package com.telrevel.singles;

import android.location.Address;
import android.location.Geocoder;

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
 * Test shadow of Geocoder, whose Robolectric form has no answers: it looks a place name up in the places the backend
 * stand-in knows (cities.csv: name,state,country code,country,lat,lng).
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        List<Address> found = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                DeviceGeocoder.class.getClassLoader().getResourceAsStream("cities.csv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null && found.size() < maxResults) {
                String[] c = line.split(",");
                if (line.startsWith("#") || c.length < 6 || !c[0].equalsIgnoreCase(locationName.trim())) continue;
                Address a = new Address(Locale.getDefault());
                a.setLocality(c[0]);
                a.setAdminArea(c[1]);
                a.setCountryCode(c[2]);
                a.setCountryName(c[3]);
                a.setLatitude(Double.parseDouble(c[4]));
                a.setLongitude(Double.parseDouble(c[5]));
                a.setAddressLine(0, c[0] + ", " + c[1] + ", " + c[3]);
                found.add(a);
            }
        }
        return found;
    }
}
