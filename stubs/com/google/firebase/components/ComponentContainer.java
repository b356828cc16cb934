// Stand-in for Firebase's ComponentContainer (called under its obfuscated names): what the host hands a factory.
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {
    <T> T a(Class<T> type);

    <T> Set<T> d(Class<T> type);
}
