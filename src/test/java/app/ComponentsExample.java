package app;

import android.content.Context;

import app.heartbeat.HeartbeatController;
import app.heartbeat.HeartbeatInfo;
import app.useragent.LibraryVersion;
import app.useragent.UserAgentPublisher;
import app.useragent.UserAgentPublisherImpl;

import com.google.firebase.components.ComponentContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The components example, run inside Robolectric for its Context: mvn test -Dtest=ComponentsExample
 * (its name keeps it out of a plain mvn test run).
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentsExample {
    @Test
    public void run() {
        // The host's part: a container holding the Context and the set of library versions.
        Context context = RuntimeEnvironment.getApplication();
        Set<LibraryVersion> libraries = new LinkedHashSet<>(List.of(LibraryVersion.create("a", "1"), LibraryVersion.create("b", "2")));
        ComponentContainer container = new ComponentContainer() {
            @Override
            public <T> T get(Class<T> type) {
                return type.cast(context);
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> Set<T> setOf(Class<T> type) {
                return (Set<T>) libraries;
            }
        };

        UserAgentPublisher publisher = UserAgentPublisherImpl.component().getFactory().create(container);
        System.out.println("user agent: " + publisher.getUserAgent());

        HeartbeatInfo heartbeat = HeartbeatController.component().getFactory().create(container);
        System.out.println("heartbeat code for \"sdk\", first call: " + heartbeat.getHeartbeatCode("sdk"));
        System.out.println("heartbeat code for \"sdk\", second call: " + heartbeat.getHeartbeatCode("sdk"));
    }
}
