// Stand-in for libGDX's GdxRuntimeException.
package com.badlogic.gdx.utils;

public class j extends RuntimeException {
    public j(String message) {
        super(message);
    }
}
