/*
 * Decides which heartbeat, if any, an SDK should send. It asks HeartbeatStorage about that SDK and
 * about the global heartbeat at the same timestamp, and it offers the controller as a component
 * that needs a Context.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class HeartbeatController implements HeartbeatInfo {
    private HeartbeatStorage storage;

    HeartbeatController(Context context) {
        this.storage = HeartbeatStorage.getInstance(context);
    }

    /**
     * The component needs a Context from the container, and HeartbeatRegistrar builds the
     * controller from that Context.
     */
    public static Component<HeartbeatInfo> component() {
        Component.Builder builder = Component.builder(HeartbeatInfo.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(HeartbeatRegistrar.getInstance());
        return builder.build();
    }

    @Override
    public HeartbeatInfo.HeartbeatCode getHeartbeatCode(String sdkName) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean shouldSendSdkHeartbeat = this.storage.shouldSendSdkHeartbeat(sdkName, currentTimeMillis);
        boolean shouldSendGlobalHeartbeat = this.storage.shouldSendGlobalHeartbeat(currentTimeMillis);
        // Both checks run before any branch. Both true gives COMBINED, only global gives GLOBAL,
        // only SDK gives SDK, and neither gives NONE.
        if (shouldSendSdkHeartbeat && shouldSendGlobalHeartbeat) {
            return HeartbeatInfo.HeartbeatCode.COMBINED;
        }
        if (shouldSendGlobalHeartbeat) {
            return HeartbeatInfo.HeartbeatCode.GLOBAL;
        }
        if (shouldSendSdkHeartbeat) {
            return HeartbeatInfo.HeartbeatCode.SDK;
        }
        return HeartbeatInfo.HeartbeatCode.NONE;
    }
}
