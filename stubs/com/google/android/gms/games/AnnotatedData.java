// Stand-in for Google Play services' AnnotatedData: holds a load's value (null when there is none).
package com.google.android.gms.games;

public final class AnnotatedData<T> {
    private final T data;

    public AnnotatedData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }
}
