package com.telrevel.singles.Main.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Typed access to the app's "SharedPreference" preferences file. Besides single values it keeps
 * two id sets: the users blocked by or blocking the signed-in user, and the archived chats.
 */
public class SharedPreference {
    private static final String PREFS_NAME = "SharedPreference";
    private static final String BLOCKED = "blockedUsers";
    private static final String ARCHIVED = "archivedUsers";

    private final SharedPreferences prefs;

    public SharedPreference(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key is unset.
     */
    public String getMyString(String key) {
        return prefs.getString(key, "");
    }

    public String getMyStringDflt(String key, String dflt) {
        return prefs.getString(key, dflt);
    }

    public void saveString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Returns false when the key is unset.
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * Returns true when the key is unset.
     */
    public boolean getBooleanDflt(String key) {
        return prefs.getBoolean(key, true);
    }

    public void saveBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int dflt) {
        return prefs.getInt(key, dflt);
    }

    public void saveInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Returns 0 when the key is unset.
     */
    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public void saveLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void clearByKey(String key) {
        prefs.edit().remove(key).apply();
    }

    /**
     * Removes every value, the two id sets included.
     */
    public void clearData() {
        prefs.edit().clear().apply();
    }

    public void addValue(String id) {
        addToSet(BLOCKED, id);
    }

    public boolean containsValue(String id) {
        return prefs.getStringSet(BLOCKED, new HashSet<>()).contains(id);
    }

    public void clearAllValues() {
        prefs.edit().remove(BLOCKED).apply();
    }

    public void archiveUser(String id) {
        addToSet(ARCHIVED, id);
    }

    public void unarchiveUser(String id) {
        // The stored set must not be changed in place, so a copy is written back.
        Set<String> set = new HashSet<>(prefs.getStringSet(ARCHIVED, new HashSet<>()));
        set.remove(id);
        prefs.edit().putStringSet(ARCHIVED, set).apply();
    }

    public boolean isUserArchived(String id) {
        return prefs.getStringSet(ARCHIVED, new HashSet<>()).contains(id);
    }

    private void addToSet(String key, String id) {
        // The stored set must not be changed in place, so a copy is written back.
        Set<String> set = new HashSet<>(prefs.getStringSet(key, new HashSet<>()));
        set.add(id);
        prefs.edit().putStringSet(key, set).apply();
    }
}
