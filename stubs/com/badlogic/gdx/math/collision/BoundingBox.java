// Stand-in for libGDX's BoundingBox; plumbing: min, max, inf() (empty box), ext(x,y,z) and ext(box) (grow to include).
package com.badlogic.gdx.math.collision;

import com.badlogic.gdx.math.Vector3;

public class BoundingBox {
    private static final float INF = Float.POSITIVE_INFINITY;
    public final Vector3 min = new Vector3(), max = new Vector3();

    public Vector3 e(Vector3 out) {
        return out.v(min).b(max).t(0.5f);
    }

    public Vector3 f(Vector3 out) {
        return out.v(max).x(min);
    }

    public float h() {
        return max.a - min.a;
    }

    public float g() {
        return max.b - min.b;
    }

    public BoundingBox inf() {
        min.u(INF, INF, INF);
        max.u(-INF, -INF, -INF);
        return this;
    }

    public BoundingBox ext(float x, float y, float z) {
        min.u(Math.min(min.a, x), Math.min(min.b, y), Math.min(min.c, z));
        max.u(Math.max(max.a, x), Math.max(max.b, y), Math.max(max.c, z));
        return this;
    }

    public BoundingBox ext(BoundingBox box) {
        // Extends by both corners, unlike libGDX's per-component merge, so an empty box (min x
        // above max x) is skipped.
        if (box.min.a > box.max.a) return this;
        ext(box.min.a, box.min.b, box.min.c);
        return ext(box.max.a, box.max.b, box.max.c);
    }
}
