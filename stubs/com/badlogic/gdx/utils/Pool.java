// Stand-in for libGDX's Pool.
package com.badlogic.gdx.utils;

import java.util.ArrayList;

public abstract class Pool<T> {
    private final ArrayList<T> free = new ArrayList<>();

    protected abstract T newObject();

    public T obtain() {
        return free.isEmpty() ? newObject() : free.remove(free.size() - 1);
    }

    public void free(T object) {
        // Skips libGDX's null check, cap, reset.
        free.add(object);
    }
}
