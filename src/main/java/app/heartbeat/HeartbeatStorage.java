package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Last heartbeat time per SDK name and for the app as a whole, kept in the app's
 * SharedPreferences file "heartbeat_storage" under "sdk_<name>" and "global".
 */
final class HeartbeatStorage {
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    private static HeartbeatStorage instance;

    private final Context context;
    private final SharedPreferences preferences;

    private HeartbeatStorage(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("heartbeat_storage", Context.MODE_PRIVATE);
    }

    /**
     * One instance per application context, i.e. one per process (a new one only when the
     * application changes, as between Robolectric tests).
     */
    static synchronized HeartbeatStorage getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (instance == null || instance.context != applicationContext) {
            instance = new HeartbeatStorage(applicationContext);
        }
        return instance;
    }

    synchronized boolean shouldSendSdkHeartbeat(String sdkName, long millis) {
        return isDue("sdk_" + sdkName, millis);
    }

    synchronized boolean shouldSendGlobalHeartbeat(long millis) {
        return isDue("global", millis);
    }

    private boolean isDue(String key, long millis) {
        // A record later than millis (the clock went backwards) is not within the last day: due, and millis replaces it.
        if (this.preferences.contains(key)) {
            long last = this.preferences.getLong(key, 0);
            if (millis >= last && millis - last < DAY_MILLIS) {
                return false;
            }
        }
        this.preferences.edit().putLong(key, millis).apply();
        return true;
    }
}
