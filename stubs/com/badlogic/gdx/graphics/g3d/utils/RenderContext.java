// Stand-in for libGDX's RenderContext (f depth test, d cull face); does nothing.
package com.badlogic.gdx.graphics.g3d.utils;

public class RenderContext {
    public void f(int func) {
    }

    public void setBlending(boolean enabled, int src, int dst) {
    }

    public void d(int face) {
    }
}
