package app.useragent;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Libraries registered at run time, shared by the process; UserAgentPublisherImpl reads them
 * again on each getUserAgent call.
 */
public final class LibraryRegistry {
    private static final LibraryRegistry INSTANCE = new LibraryRegistry();

    private final Set<LibraryVersion> libraries = new CopyOnWriteArraySet<>();

    private LibraryRegistry() {
    }

    public static LibraryRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Registration order is kept; a name and version already registered is not added twice.
     */
    public void register(String libraryName, String version) {
        this.libraries.add(LibraryVersion.create(libraryName, version));
    }

    /**
     * An unmodifiable snapshot, in registration order.
     */
    public Set<LibraryVersion> getLibraries() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(this.libraries));
    }
}
