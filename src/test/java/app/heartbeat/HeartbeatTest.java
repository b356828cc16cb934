/*
 * Checks heartbeat timing against Robolectric's application SharedPreferences. The component test
 * walks the codes through a day, and the storage tests pass explicit times so the day boundary,
 * separate keys and a backwards clock are hit exactly.
 */
package app.heartbeat;

import static app.heartbeat.HeartbeatInfo.HeartbeatCode.COMBINED;
import static app.heartbeat.HeartbeatInfo.HeartbeatCode.GLOBAL;
import static app.heartbeat.HeartbeatInfo.HeartbeatCode.NONE;
import static app.heartbeat.HeartbeatInfo.HeartbeatCode.SDK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.components.ComponentContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {
    /**
     * Must equal the storage's one-day window, or the boundary assertions below stop holding.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void componentCodesAsTheDaysHeartbeatsAreUsed() {
        // The container supplies only the Context; setOf throws, so any request for a set fails
        // the test.
        HeartbeatInfo info = HeartbeatController.component().getFactory().create(new ComponentContainer() {
            @Override
            public <T> T get(Class<T> type) {
                return type.cast(context);
            }

            @Override
            public <T> Set<T> setOf(Class<T> type) {
                throw new AssertionError("no set asked for");
            }
        });
        // Expected: with neither record present both are due (COMBINED), and an immediate repeat
        // finds neither due (NONE); for b, only its own record is new (SDK).
        assertEquals(COMBINED, info.getHeartbeatCode("a"));
        assertEquals(NONE, info.getHeartbeatCode("a"));
        assertEquals(SDK, info.getHeartbeatCode("b"));
        // A day passes for the global record only (the stored record, moved back a day).
        SharedPreferences prefs = context.getSharedPreferences("heartbeat_storage", Context.MODE_PRIVATE);
        // Subtracting DAY from the stored time puts the next call at least a day after the record,
        // so it counts as due.
        prefs.edit().putLong("global", prefs.getLong("global", 0) - DAY).commit();
        // sdk_a is still inside its day, so only the global heartbeat is due; that call records
        // global again, which is why b then gets NONE.
        assertEquals(GLOBAL, info.getHeartbeatCode("a"));
        assertEquals(NONE, info.getHeartbeatCode("b"));
    }

    @Test
    public void dueAgainOnceADayHasPassed() {
        HeartbeatStorage storage = HeartbeatStorage.getInstance(context);
        long t = 5 * DAY;
        assertTrue(storage.shouldSendSdkHeartbeat("s", t));
        // DAY - 1 after the record is still inside the window.
        assertFalse(storage.shouldSendSdkHeartbeat("s", t + DAY - 1));
        // The "no" above recorded nothing: exactly a day after the first it is due.
        assertTrue(storage.shouldSendSdkHeartbeat("s", t + DAY));
        // The record moved to t + DAY, so this call is again one millisecond short of a day.
        assertFalse(storage.shouldSendSdkHeartbeat("s", t + 2 * DAY - 1));
    }

    @Test
    public void sdkAndGlobalRecordsAreSeparate() {
        HeartbeatStorage storage = HeartbeatStorage.getInstance(context);
        long t = 5 * DAY;
        assertTrue(storage.shouldSendSdkHeartbeat("s", t));
        assertTrue(storage.shouldSendGlobalHeartbeat(t));
        assertTrue(storage.shouldSendSdkHeartbeat("global", t)); // "sdk_global", not "global"
        // A new name has no record of its own, while global, stored at t, is not yet due at t + 1.
        assertTrue(storage.shouldSendSdkHeartbeat("t", t + 1));
        assertFalse(storage.shouldSendGlobalHeartbeat(t + 1));
        assertFalse(storage.shouldSendSdkHeartbeat("s", t + 1));
    }

    @Test
    public void clockGoingBackwardsIsDueAndReplacesTheRecord() {
        HeartbeatStorage storage = HeartbeatStorage.getInstance(context);
        long t = 5 * DAY;
        assertTrue(storage.shouldSendGlobalHeartbeat(t));
        // t - 1 is earlier than the stored t, so it counts as due and becomes the new record.
        assertTrue(storage.shouldSendGlobalHeartbeat(t - 1));
        // The record is now t - 1, so t is within its day.
        assertFalse(storage.shouldSendGlobalHeartbeat(t));
    }
}
