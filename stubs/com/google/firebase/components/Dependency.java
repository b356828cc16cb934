// Stand-in for Firebase's Dependency: declares what a component's factory reads.
package com.google.firebase.components;

public final class Dependency {
    private Dependency() {
    }

    /** One required instance of type, read with ComponentContainer.get. */
    public static Dependency required(Class<?> type) {
        return new Dependency();
    }

    /** The set of every instance of type, read with ComponentContainer.setOf. */
    public static Dependency setOf(Class<?> type) {
        return new Dependency();
    }
}
