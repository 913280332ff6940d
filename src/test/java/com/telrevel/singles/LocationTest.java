/*
 * Robolectric tests for the location screens: each signs a user into the shared test backend,
 * gives a screen a location fix or a typed place, and waits for the backend's user record and the
 * screen's views to show the resolved city, state, country and coordinates. The backend is
 * obtained once per class, and its pending work is cancelled after each test. phone grants both
 * location permissions and turns on the GPS and network providers. moveTo then pushes a network
 * fix through the shadow LocationManager, so a screen has to be built and listening before moveTo
 * is called.
 */
package com.telrevel.singles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrevel.singles.Main.Activities.EditProfile;
import com.telrevel.singles.Main.Activities.EnableLocation;
import com.telrevel.singles.Main.Activities.EnableLocation1;
import com.telrevel.singles.Main.Activities.EnableLocationCity;
import com.telrevel.singles.Main.Activities.GetCity;
import com.telrevel.singles.Main.MyApp.App;

import backend.Store;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    @BeforeClass
    public static void backend() {
        // Obtains the shared test backend before any test in the class signs in.
        TestBackend.get();
    }

    @After
    public void cancelPending() {
        // Cancels the backend's pending work so that requests left over from one test do not reach
        // the next one.
        TestBackend.cancelPending();
    }

    /** The phone's location: permission granted, providers on. */
    static LocationManager phone(Application app) {
        // Both permissions are granted up front, so the screens never reach the permission
        // request; refusedPermissionShowsTheMessage skips this helper to reach the refusal path.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return lm;
    }

    static void moveTo(LocationManager lm, double lat, double lng) {
        // Only the provider, coordinates and time of the fix are set, so accuracy, altitude and
        // the other fields keep their defaults.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        // Delivers the fix to the listeners registered on the shadow manager, which is why the
        // screen under test is set up before this call.
        shadowOf(lm).simulateLocation(here);
    }

    @Test
    public void enableLocationSavesTheCityOfTheLocation() {
        Application app = RuntimeEnvironment.getApplication();
        String id = TestBackend.signIn(app, "location.enable@test.example", "secret1");
        LocationManager lm = phone(app);
        EnableLocation screen = Robolectric.buildActivity(EnableLocation.class).setup().get();
        // These are Nairobi's coordinates; the saved lat and lng are the fix's own values written
        // back as strings, "-1.29" and "36.82".
        moveTo(lm, -1.29, 36.82);

        Store.User u = TestBackend.user(id);
        TestBackend.waitFor(() -> u.get("city").equals("Nairobi") && u.get("state").equals("Nairobi County")
                && u.get("lat").equals("-1.29") && u.get("lng").equals("36.82"));
        // After the save the title switches to the successful text, and Continue then starts
        // MainActivity, which AccountTest.next reads back.
        assertEquals(app.getString(R.string.successful), ((TextView) screen.findViewById(R.id.locTitle)).getText().toString());
        screen.findViewById(R.id.btnContinue).performClick();
        assertEquals(MainActivity.class.getName(), AccountTest.next(screen));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void editProfileUpdatesTheCity() {
        // A German phone still writes the reverse-geocoding query's coordinates with decimal points.
        Application app = RuntimeEnvironment.getApplication();
        String id = TestBackend.signIn(app, "location.city@test.example", "secret1");
        LocationManager lm = phone(app);
        TestBackend.imageLoader();
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        // Tapping update city starts the location screen, and its intent is passed into a
        // separately built EnableLocationCity so that the screen gets the extras it carries.
        edit.findViewById(R.id.updateCity).performClick();
        Intent toLocation = shadowOf(edit).getNextStartedActivity();
        EnableLocationCity screen = Robolectric.buildActivity(EnableLocationCity.class, toLocation).setup().get();
        moveTo(lm, -4.05, 39.66);

        Store.User u = TestBackend.user(id);
        TestBackend.waitFor(() -> u.get("city").equals("Mombasa") && u.get("state").equals("Mombasa County") && u.get("lat").equals("-4.05"));
        // Besides the backend record, the city is also stored on the App singleton.
        assertEquals("Mombasa", App.getInstance().getCity());
        screen.findViewById(R.id.btnContinue).performClick();
        // When the screen is opened from the profile editor, Continue finishes it instead of
        // starting another screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cityComesFromGetCityWhenReverseGeocodingFails() {
        // A point out at sea has no address, so the screen asks the backend's getCity.
        Application app = RuntimeEnvironment.getApplication();
        String id = TestBackend.signIn(app, "location.fallback@test.example", "secret1");
        LocationManager lm = phone(app);
        EnableLocationCity screen = Robolectric.buildActivity(EnableLocationCity.class).setup().get();
        // The point -4.5, 41.0 lies off the coast, so the device geocoder returns no address for
        // it.
        moveTo(lm, -4.5, 41.0);

        Store.User u = TestBackend.user(id);
        TestBackend.waitFor(() -> u.get("city").equals("Mombasa") && App.getInstance().getCity().equals("Mombasa"));
        // getCity supplies only a city, so the saved state is empty.
        assertEquals("", u.get("state"));
        assertEquals(app.getString(R.string.successful), ((TextView) screen.findViewById(R.id.locTitle)).getText().toString());
    }

    @Test
    public void refusedPermissionShowsTheMessage() {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signIn(app, "location.refused@test.example", "secret1");
        // Unlike in phone, no permission is granted here and only GPS is turned on.
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        EnableLocation screen = Robolectric.buildActivity(EnableLocation.class).setup().get();
        screen.findViewById(R.id.btnContinue).performClick();
        // Tapping Continue without permission shows the refusal toast and asks for the permissions
        // again.
        assertEquals("Location permissions denied!", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(screen).getLastRequestedPermission().requestedPermissions.length > 0);
    }

    @Test
    public void theFirstLocationScreenAsksAgainAfterARefusalButNotAfterARefusalForGood() {
        EnableLocation1 screen = Robolectric.buildActivity(EnableLocation1.class).setup().get();
        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};
        // A denial when the system reports that no rationale is needed counts as a refusal for
        // good: the screen shows a toast and makes no new request.
        screen.onRequestPermissionsResult(44, fine, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Location permission denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getLastRequestedPermission());

        // Once a rationale should be shown, the refusal is treated as temporary and fine location
        // is requested again.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(fine[0], true);
        screen.onRequestPermissionsResult(44, fine, new int[]{PackageManager.PERMISSION_DENIED});
        assertArrayEquals(fine, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void getCityFindsAndSavesACity() {
        Application app = RuntimeEnvironment.getApplication();
        String id = TestBackend.signIn(app, "location.getcity@test.example", "secret1");
        GetCity screen = Robolectric.buildActivity(GetCity.class).setup().get();
        ((EditText) screen.findViewById(R.id.myCityET)).setText("Kisumu");
        // Advances the main looper's clock by one second so that work posted with a delay after
        // the text change can run before the preview is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView shown = screen.findViewById(R.id.tv);
        // The preview joins the city, state and country with a comma and a space.
        TestBackend.waitFor(() -> shown.getText().toString().equals("Kisumu, Kisumu County, Kenya"));
        screen.findViewById(R.id.save).performClick();

        Store.User u = TestBackend.user(id);
        // Saving writes the geocoded place: Kisumu at -0.0917, 34.768, together with its county
        // and country.
        TestBackend.waitFor(() -> u.get("city").equals("Kisumu") && u.get("lng").equals("34.768"));
        assertEquals("Kisumu County", u.get("state"));
        assertEquals("Kenya", u.get("country"));
        assertEquals("-0.0917", u.get("lat"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void getCitySavesACountryWithoutACityAndKeepsItsPreviewForAPlaceItCannotFind() {
        Application app = RuntimeEnvironment.getApplication();
        String id = TestBackend.signIn(app, "location.country@test.example", "secret1");
        Store.User u = TestBackend.user(id);
        String city = u.get("city");
        GetCity screen = Robolectric.buildActivity(GetCity.class).setup().get();
        EditText place = screen.findViewById(R.id.myCityET);
        TextView shown = screen.findViewById(R.id.tv);
        place.setText("Ghana");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.waitFor(() -> shown.getText().toString().equals("Ghana"));
        place.setText("Atlantis");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Atlantis resolves to nothing, so after another second and a 300 ms settle the preview
        // still shows Ghana, the last place found.
        TestBackend.settle(300);
        assertEquals("Ghana", shown.getText().toString());
        screen.findViewById(R.id.save).performClick();

        // Saving stores Ghana's country and coordinates, but Ghana has no city, so the user's
        // earlier city stays as it was.
        TestBackend.waitFor(() -> u.get("country").equals("Ghana") && u.get("lat").equals("5.6037"));
        assertEquals(city, u.get("city"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void theFirstLocationScreenSavesTheAddressOfTheFixAndWaitsWhereThereIsNone() {
        Application app = RuntimeEnvironment.getApplication();
        String id = TestBackend.signIn(app, "location.first@test.example", "secret1");
        EnableLocation1 screen = Robolectric.buildActivity(EnableLocation1.class).setup().get();
        Location sea = new Location(LocationManager.GPS_PROVIDER);
        sea.setLatitude(-4.5);
        sea.setLongitude(41.0);
        // onLocationChanged is called directly, without going through the LocationManager; a fix
        // at sea gets no address.
        screen.onLocationChanged(sea);
        TestBackend.settle(300);
        TextView title = screen.findViewById(R.id.locTitle);
        // With no address nothing is saved: the title is not the successful text, the status line
        // is shown and the progress indicator is hidden while the screen waits for another fix.
        assertNotEquals(app.getString(R.string.successful), title.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.statusTv).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progLoc).getVisibility());

        Location nairobi = new Location(LocationManager.GPS_PROVIDER);
        nairobi.setLatitude(-1.29);
        nairobi.setLongitude(36.82);
        screen.onLocationChanged(nairobi);
        Store.User u = TestBackend.user(id);
        // The saved lat is -1.2864, not the fix's -1.29, so the saved coordinates come from the
        // address the geocoder returned and not from the fix.
        TestBackend.waitFor(() -> u.get("lat").equals("-1.2864") && u.get("city").equals("Nairobi"));
        assertEquals(app.getString(R.string.successful), title.getText().toString());
    }
}
