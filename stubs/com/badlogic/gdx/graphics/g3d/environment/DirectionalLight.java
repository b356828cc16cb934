// Stand-in for libGDX's DirectionalLight (c: set, f: setDirection).
package com.badlogic.gdx.graphics.g3d.environment;

public class DirectionalLight extends BaseLight {
    public DirectionalLight c(float r, float g, float b, float dx, float dy, float dz) {
        return this;
    }

    public DirectionalLight f(float dx, float dy, float dz) {
        return this;
    }
}
