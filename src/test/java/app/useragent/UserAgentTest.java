package app.useragent;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.ComponentContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UserAgentTest {
    private final LibraryRegistry registry = LibraryRegistry.getInstance();

    // The registry is a process-wide static: empty it around each test.
    @Before
    @After
    public void clearRegistry() throws Exception {
        Field f = LibraryRegistry.class.getDeclaredField("libraries");
        f.setAccessible(true);
        ((Set<?>) f.get(registry)).clear();
    }

    // The host's part: a container holding the set of library versions.
    private static UserAgentPublisher publish(Set<LibraryVersion> set) {
        return UserAgentPublisherImpl.component().getFactory().create(new ComponentContainer() {
            @Override
            public <T> T get(Class<T> type) {
                throw new AssertionError("no single instance asked for");
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> Set<T> setOf(Class<T> type) {
                return (Set<T>) set;
            }
        });
    }

    private static Set<LibraryVersion> libs(String... nameVersion) {
        Set<LibraryVersion> set = new LinkedHashSet<>();
        for (int i = 0; i < nameVersion.length; i += 2) {
            set.add(LibraryVersion.create(nameVersion[i], nameVersion[i + 1]));
        }
        return set;
    }

    @Test
    public void componentJoinsContainerLibrariesThenRegistry() {
        UserAgentPublisher publisher = publish(libs("a", "1", "b", "2"));
        assertEquals("a/1 b/2", publisher.getUserAgent());
        registry.register("c", "3"); // read again on each call
        assertEquals("a/1 b/2 c/3", publisher.getUserAgent());
    }

    @Test
    public void format_emptySetOrderAndDuplicates() {
        // Empty set, empty registry: empty string, no stray space.
        assertEquals("", publish(libs()).getUserAgent());
        // Set order as iterated, then registry in registration order; a repeat is not added twice.
        Set<LibraryVersion> set = libs("z", "9", "a", "1");
        UserAgentPublisher publisher = publish(set);
        registry.register("c", "3");
        registry.register("b", "2");
        registry.register("c", "3");
        assertEquals("z/9 a/1 c/3 b/2", publisher.getUserAgent());
        // The container's set was formatted once: later changes to it don't show.
        set.add(LibraryVersion.create("y", "8"));
        assertEquals("z/9 a/1 c/3 b/2", publisher.getUserAgent());
    }
}
