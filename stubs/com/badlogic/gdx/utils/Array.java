// Stand-in for libGDX's Array (called under the project's obfuscated member names: b size, a add, o removeIndex).
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Array<T> implements Iterable<T> {
    private final List<T> items = new ArrayList<>();
    public int b;

    public void a(T value) {
        items.add(value);
        b++;
    }

    public T get(int index) {
        return items.get(index);
    }

    public T o(int index) {
        T value = items.remove(index);
        b--;
        return value;
    }

    public Iterator<T> iterator() {
        return Collections.unmodifiableList(items).iterator();
    }
}
