/*
 * Contract for getting a user-agent string of library name/version pairs.
 */
package app.useragent;

public interface UserAgentPublisher {
    String getUserAgent();
}
