// Stand-in for libGDX's Net (a(uri) = openURI).
package com.badlogic.gdx;

public interface Net {
    boolean a(String uri);
}
