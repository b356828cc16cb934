// Stand-in for libGDX's RenderContext (f depth test, d cull face); keeps the state only.
package com.badlogic.gdx.graphics.g3d.utils;

public class RenderContext {
    public int depthFunc, cullFace, blendSrc, blendDst;
    public boolean blending;

    public void f(int func) {
        depthFunc = func;
    }

    public void setBlending(boolean enabled, int src, int dst) {
        blending = enabled;
        blendSrc = src;
        blendDst = dst;
    }

    public void d(int face) {
        cullFace = face;
    }
}
