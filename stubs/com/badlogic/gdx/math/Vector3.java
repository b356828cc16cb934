// Stand-in for libGDX's Vector3 (called under the project's obfuscated member names); plumbing: crs (cross), prj (project by a matrix).
package com.badlogic.gdx.math;

public class Vector3 {
    public static final Vector3 d = new Vector3(1, 0, 0), e = new Vector3(0, 1, 0), f = new Vector3(0, 0, 1);
    public float a, b, c;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        u(x, y, z);
    }

    public Vector3(Vector3 v) {
        v(v);
    }

    public Vector3 u(float x, float y, float z) {
        a = x;
        b = y;
        c = z;
        return this;
    }

    public Vector3 v(Vector3 v) {
        return u(v.a, v.b, v.c);
    }

    public Vector3 a(float x, float y, float z) {
        return u(a + x, b + y, c + z);
    }

    public Vector3 b(Vector3 v) {
        return a(v.a, v.b, v.c);
    }

    public Vector3 x(Vector3 v) {
        return a(-v.a, -v.b, -v.c);
    }

    public Vector3 t(float s) {
        return u(a * s, b * s, c * s);
    }

    public Vector3 r() {
        float l = k();
        return l == 0 ? this : t(1 / l);
    }

    public Vector3 n(Vector3 v, float alpha) {
        return u(a + (v.a - a) * alpha, b + (v.b - b) * alpha, c + (v.c - c) * alpha);
    }

    public float f(Vector3 v) {
        return a * v.a + b * v.b + c * v.c;
    }

    public float i(Vector3 v) {
        return new Vector3(v).x(this).k();
    }

    public float k() {
        return (float) Math.sqrt(a * a + b * b + c * c);
    }

    public Vector3 crs(Vector3 v) {
        return u(b * v.c - c * v.b, c * v.a - a * v.c, a * v.b - b * v.a);
    }

    public Vector3 prj(Matrix4 m) {
        float[] l = m.val;
        float w = 1 / (a * l[3] + b * l[7] + c * l[11] + l[15]);
        return u((a * l[0] + b * l[4] + c * l[8] + l[12]) * w, (a * l[1] + b * l[5] + c * l[9] + l[13]) * w,
                (a * l[2] + b * l[6] + c * l[10] + l[14]) * w);
    }
}
