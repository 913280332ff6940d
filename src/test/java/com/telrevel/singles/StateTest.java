/*
 * Checks state that outlives a single screen: the SharedPreference blocked and archived id sets,
 * and the App profile written by saveData and read back by readData.
 */
package com.telrevel.singles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.MyApp.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app-wide state that the jobs rest on: the blocked and archived sets, and the profile across a restart. */
@RunWith(RobolectricTestRunner.class)
public class StateTest {
    @Test
    public void blockedAndArchivedSetsAreKeptApartAndClearedWithTheData() {
        SharedPreference preference = new SharedPreference(RuntimeEnvironment.getApplication());
        // Id 7 goes to the blocked set and 9 to the archived set. containsValue sees only the
        // first, isUserArchived only the second, and clearData empties the blocked set along with
        // fb_id.
        preference.addValue("7");
        preference.archiveUser("9");
        assertTrue(preference.containsValue("7"));
        assertFalse(preference.containsValue("9"));
        assertTrue(preference.isUserArchived("9"));
        preference.unarchiveUser("9");
        assertFalse(preference.isUserArchived("9"));
        preference.saveString("fb_id", "a@b.c");
        preference.clearData();
        assertFalse(preference.containsValue("7"));
        assertEquals("", preference.getMyString("fb_id"));
    }

    @Test
    public void profileSurvivesARestart() {
        App app = App.getInstance();
        app.setUsername("Amina");
        app.setMinAge(21);
        app.saveData();
        // Changing the fields after saveData means only readData can bring back Amina and 21.
        app.setUsername("");
        app.setMinAge(18);
        app.readData();
        assertEquals("Amina", app.getUsername());
        assertEquals(21, app.getMinAge());
    }
}
