// Stand-in for libGDX's Ray: origin a, direction b (unit length).
package com.badlogic.gdx.math.collision;

import com.badlogic.gdx.math.Vector3;

public class Ray {
    public final Vector3 a = new Vector3(), b = new Vector3();

    public Vector3 a(Vector3 out, float distance) {
        return out.v(b).t(distance).b(a);
    }
}
