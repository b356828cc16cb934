// Stand-in for libGDX's Camera (a position, f combined, h near, i far, l frustum); plumbing: direction, up, projection, view, invProjectionView, viewportWidth/Height, updateView() (view, combined, inverse and frustum from the projection), unproject(v, x, y, w, h) for viewports.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Frustum;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import java.util.Arrays;

public abstract class Camera {
    public final Vector3 a = new Vector3(), direction = new Vector3(0, 0, -1), up = new Vector3(0, 1, 0);
    public final Matrix4 projection = new Matrix4(), view = new Matrix4(), f = new Matrix4(), invProjectionView = new Matrix4();
    public float h = 1, i = 100, viewportWidth, viewportHeight;
    public final Frustum l = new Frustum();
    private final Ray ray = new Ray();

    /** update(): the projection, then updateView(). */
    public abstract void h();

    protected void updateView() {
        Vector3 z = new Vector3(direction).r(), x = new Vector3(z).crs(up).r(), y = new Vector3(x).crs(z);
        float[] v = view.val;
        Arrays.fill(v, 0);
        v[0] = x.a; v[4] = x.b; v[8] = x.c;
        v[1] = y.a; v[5] = y.b; v[9] = y.c;
        v[2] = -z.a; v[6] = -z.b; v[10] = -z.c;
        v[15] = 1;
        view.M(-a.a, -a.b, -a.c);
        f.set(projection).mul(view);
        invProjectionView.set(f).inv();
        l.update(invProjectionView);
    }

    /** lookAt: turns the direction to the point and keeps up orthogonal to it. */
    public void c(float x, float y, float z) {
        Vector3 t = new Vector3(x, y, z).x(a).r();
        if (t.k() == 0) return;
        float dot = t.f(up);
        if (Math.abs(dot - 1) < 1e-6f) up.v(direction).t(-1);
        else if (Math.abs(dot + 1) < 1e-6f) up.v(direction);
        direction.v(t);
        Vector3 right = new Vector3(direction).crs(up).r();
        up.v(right).crs(direction).r();
    }

    /** Screen px (origin top-left, the game view's height) inside the given viewport rectangle -> world, in place. */
    public Vector3 unproject(Vector3 v, float x, float y, float width, float height) {
        return v.u(2 * (v.a - x) / width - 1, 2 * (Gdx.graphics.getHeight() - v.b - y) / height - 1, 2 * v.c - 1).prj(invProjectionView);
    }

    /** project: world -> screen px over the whole game view, origin bottom-left. */
    public Vector3 e(Vector3 v) {
        v.prj(f);
        return v.u(Gdx.graphics.getWidth() * (v.a + 1) / 2, Gdx.graphics.getHeight() * (v.b + 1) / 2, (v.c + 1) / 2);
    }

    /** getPickRay over the whole game view (origin top-left); the Ray is shared and overwritten by the next call. */
    public Ray a(float sx, float sy) {
        float w = Gdx.graphics.getWidth(), hh = Gdx.graphics.getHeight();
        unproject(ray.a.u(sx, sy, 0), 0, 0, w, hh);
        unproject(ray.b.u(sx, sy, 1), 0, 0, w, hh);
        ray.b.x(ray.a).r();
        return ray;
    }
}
