/*
 * Builds a user-agent string from library versions. The set injected at construction is formatted
 * once into baseAgent. The LibraryRegistry is read again on every getUserAgent call, and its
 * entries are appended after a space.
 */
package app.useragent;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class UserAgentPublisherImpl implements UserAgentPublisher {
    private final String baseAgent;
    private final LibraryRegistry registry;

    UserAgentPublisherImpl(Set<LibraryVersion> set, LibraryRegistry libraryRegistry) {
        this.baseAgent = formatLibraries(set);
        this.registry = libraryRegistry;
    }

    public static Component<UserAgentPublisher> component() {
        Component.Builder builder = Component.builder(UserAgentPublisher.class);
        builder.add(Dependency.setOf(LibraryVersion.class));
        builder.factory(UserAgentRegistrar.getInstance());
        return builder.build();
    }

    /**
     * Writes name/version pairs separated by single spaces, e.g. {a 1, b 2} gives "a/1 b/2". An
     * empty set gives an empty string, and the order follows the set's iterator.
     */
    private static String formatLibraries(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion next = it.next();
            sb.append(next.getLibraryName());
            sb.append('/');
            sb.append(next.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getUserAgent() {
        // When the registry is empty, no separator or extra text is added.
        if (this.registry.getLibraries().isEmpty()) {
            return this.baseAgent;
        }
        return this.baseAgent + ' ' + formatLibraries(this.registry.getLibraries());
    }
}
