// Stand-in for libGDX's Frustum: planes a (near, far, left, right, top, bottom; normals inward), corners b; plumbing: update(inverse combined matrix).
package com.badlogic.gdx.math;

public class Frustum {
    private static final float[] CLIP = {-1, -1, -1, 1, -1, -1, 1, 1, -1, -1, 1, -1, -1, -1, 1, 1, -1, 1, 1, 1, 1, -1, 1, 1};
    private static final int[] FACES = {0, 1, 2, 4, 5, 6, 0, 4, 7, 1, 5, 6, 2, 3, 7, 0, 1, 5};
    public final Plane[] a = new Plane[6];
    /** 0-3 near, 4-7 far; each bottom-left, bottom-right, top-right, top-left. */
    public final Vector3[] b = new Vector3[8];

    public Frustum() {
        for (int i = 0; i < 6; i++) a[i] = new Plane();
        for (int i = 0; i < 8; i++) b[i] = new Vector3();
    }

    public void update(Matrix4 invProjectionView) {
        Vector3 centre = new Vector3(), edge = new Vector3();
        for (int i = 0; i < 8; i++) centre.b(b[i].u(CLIP[3 * i], CLIP[3 * i + 1], CLIP[3 * i + 2]).prj(invProjectionView));
        centre.t(1 / 8f);
        for (int i = 0; i < 6; i++) {
            Vector3 p = b[FACES[3 * i]], n = a[i].a;
            n.v(b[FACES[3 * i + 1]]).x(p).crs(edge.v(b[FACES[3 * i + 2]]).x(p)).r();
            a[i].b = -n.f(p);
            if (n.f(centre) + a[i].b < 0) {
                n.t(-1);
                a[i].b = -a[i].b;
            }
        }
    }

    public boolean a(Vector3 point) {
        for (Plane p : a) if (p.a.f(point) + p.b < 0) return false;
        return true;
    }
}
