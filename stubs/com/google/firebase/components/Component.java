// Stand-in for Firebase's Component: the factory a host uses to make the instance.
package com.google.firebase.components;

public final class Component<T> {
    private final ComponentFactory<T> factory;

    private Component(ComponentFactory<T> factory) {
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> type) {
        return new Builder<>();
    }

    /** For the host: makes the instance from the host's container. */
    public ComponentFactory<T> getFactory() {
        return factory;
    }

    public static final class Builder<T> {
        private ComponentFactory<T> factory;

        /** The host provides what the factory asks its container for, so nothing is kept here. */
        public Builder<T> add(Dependency dependency) {
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public Component<T> build() {
            return new Component<>(factory);
        }
    }
}
