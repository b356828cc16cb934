// Stand-in for libGDX's Preferences, on Android SharedPreferences.
package com.badlogic.gdx;

import android.content.SharedPreferences;


public class Preferences {
    private final SharedPreferences prefs;

    public Preferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    // Each change goes to the in-memory store at once (apply); flush() writes it out (commit).
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInteger(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public int getInteger(String key, int def) {
        return prefs.getInt(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /**
     * libGDX holds puts until flush() commits them; here each put is applied at once, so this
     * commits no change.
     */
    public void flush() {
        prefs.edit().commit();
    }
}
