// Stand-in for libGDX's DirectionalLight (c: set, f: setDirection).
package com.badlogic.gdx.graphics.g3d.environment;

import com.badlogic.gdx.math.Vector3;

public class DirectionalLight extends BaseLight {
    public final Vector3 direction = new Vector3(0, -1, 0);

    public DirectionalLight c(float r, float g, float b, float dx, float dy, float dz) {
        a(r, g, b, 1f);
        direction.u(dx, dy, dz).r();
        return this;
    }

    public DirectionalLight f(float dx, float dy, float dz) {
        direction.u(dx, dy, dz);
        return this;
    }
}
