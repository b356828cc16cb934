/*
 * Singleton factory that builds a UserAgentPublisherImpl from the container's set of
 * LibraryVersion components and the shared LibraryRegistry.
 */
package app.useragent;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class UserAgentRegistrar implements ComponentFactory {
    private static final UserAgentRegistrar INSTANCE = new UserAgentRegistrar();

    private UserAgentRegistrar() {
    }

    public static ComponentFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object create(ComponentContainer container) {
        // Each call builds a new publisher.
        return new UserAgentPublisherImpl(container.setOf(LibraryVersion.class), LibraryRegistry.getInstance());
    }
}
