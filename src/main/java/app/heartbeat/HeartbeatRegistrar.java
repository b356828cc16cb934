/*
 * Singleton factory that the heartbeat component uses to build a HeartbeatController from the
 * container's Context.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class HeartbeatRegistrar implements ComponentFactory {
    private static final HeartbeatRegistrar INSTANCE = new HeartbeatRegistrar();

    private HeartbeatRegistrar() {
    }

    public static ComponentFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object create(ComponentContainer container) {
        // Each create call makes a new controller.
        return new HeartbeatController(container.get(Context.class));
    }
}
