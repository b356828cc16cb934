// Stand-in for libGDX's Preferences, on Android SharedPreferences (called under the project's obfuscated member names).
package c.a.a;

import android.content.SharedPreferences;

public class n {
    private final SharedPreferences prefs;

    public n(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    // Each change goes to the in-memory store at once (apply); flush() writes it out (commit).
    public void a(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void h(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void e(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String g(String key, String def) {
        return prefs.getString(key, def);
    }

    public int c(String key, int def) {
        return prefs.getInt(key, def);
    }

    public boolean b(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public boolean d(String key) {
        return prefs.contains(key);
    }

    public void f(String key) {
        prefs.edit().remove(key).apply();
    }

    public void flush() {
        prefs.edit().commit();
    }
}
