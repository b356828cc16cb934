package app.heartbeat;

public interface HeartbeatInfo {
    HeartbeatCode getHeartbeatCode(String sdkName);

    /**
     * Which heartbeats are due: none, only the SDK's, only the app-wide one, or both.
     */
    enum HeartbeatCode {
        NONE, SDK, GLOBAL, COMBINED
    }
}
