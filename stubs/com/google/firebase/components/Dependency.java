// Stand-in for Firebase's Dependency (called under its obfuscated names): declares what a component's factory reads.
package com.google.firebase.components;

public final class Dependency {
    private Dependency() {
    }

    /** One required instance of type, read with ComponentContainer.a. */
    public static Dependency e(Class<?> type) {
        return new Dependency();
    }

    /** The set of every instance of type, read with ComponentContainer.d. */
    public static Dependency f(Class<?> type) {
        return new Dependency();
    }
}
