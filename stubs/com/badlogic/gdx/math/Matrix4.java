// Stand-in for libGDX's Matrix4 (column-major, angles in radians, "post" operations: this = this * M); plumbing: val, set(Matrix4), set(Quaternion), mul, inv.
package com.badlogic.gdx.math;

import java.util.Arrays;

public class Matrix4 {
    public final float[] val = new float[16];

    public Matrix4() {
        m();
    }

    public Matrix4 m() {
        Arrays.fill(val, 0);
        val[0] = val[5] = val[10] = val[15] = 1;
        return this;
    }

    public Matrix4 set(Matrix4 m) {
        System.arraycopy(m.val, 0, val, 0, 16);
        return this;
    }

    /** Rotation only, translation 0; arguments by row. */
    private Matrix4 rot(float m00, float m01, float m02, float m10, float m11, float m12, float m20, float m21, float m22) {
        m();
        val[0] = m00; val[4] = m01; val[8] = m02;
        val[1] = m10; val[5] = m11; val[9] = m12;
        val[2] = m20; val[6] = m21; val[10] = m22;
        return this;
    }

    public Matrix4 set(Quaternion q) {
        float x = q.x, y = q.y, z = q.z, w = q.w;
        return rot(1 - 2 * (y * y + z * z), 2 * (x * y - z * w), 2 * (x * z + y * w),
                2 * (x * y + z * w), 1 - 2 * (x * x + z * z), 2 * (y * z - x * w),
                2 * (x * z - y * w), 2 * (y * z + x * w), 1 - 2 * (x * x + y * y));
    }

    public Matrix4 I(Vector3 axis, float rad) {
        Vector3 n = new Vector3(axis).r();
        float x = n.a, y = n.b, z = n.c, c = (float) Math.cos(rad), s = (float) Math.sin(rad), t = 1 - c;
        return rot(t * x * x + c, t * x * y - s * z, t * x * z + s * y,
                t * x * y + s * z, t * y * y + c, t * y * z - s * x,
                t * x * z - s * y, t * y * z + s * x, t * z * z + c);
    }

    public Matrix4 C(float yaw, float pitch, float roll) {
        return set(new Quaternion().l(yaw, pitch, roll));
    }

    public Matrix4 mul(Matrix4 m) {
        float[] r = new float[16];
        for (int col = 0; col < 4; col++)
            for (int row = 0; row < 4; row++)
                for (int k = 0; k < 4; k++) r[col * 4 + row] += val[k * 4 + row] * m.val[col * 4 + k];
        System.arraycopy(r, 0, val, 0, 16);
        return this;
    }

    public Matrix4 t(Vector3 axis, float rad) {
        return mul(new Matrix4().I(axis, rad));
    }

    public Matrix4 M(float x, float y, float z) {
        for (int row = 0; row < 4; row++) val[12 + row] += val[row] * x + val[4 + row] * y + val[8 + row] * z;
        return this;
    }

    public Matrix4 N(Vector3 v) {
        return M(v.a, v.b, v.c);
    }

    public Matrix4 u(float x, float y, float z) {
        for (int row = 0; row < 4; row++) {
            val[row] *= x;
            val[4 + row] *= y;
            val[8 + row] *= z;
        }
        return this;
    }

    public Matrix4 K(float x, float y, float z) {
        val[12] = x;
        val[13] = y;
        val[14] = z;
        return this;
    }

    public Matrix4 L(Vector3 v) {
        return K(v.a, v.b, v.c);
    }

    public Matrix4 J(float x, float y, float z) {
        return m().K(x, y, z);
    }

    public Vector3 k(Vector3 out) {
        return out.u(val[12], val[13], val[14]);
    }

    /** Inverts in place (Gauss-Jordan in doubles). */
    public Matrix4 inv() {
        // A singular matrix leaves NaN or infinite values in val here, where libGDX throws
        // instead.
        double[][] m = new double[4][8];
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) m[r][c] = val[c * 4 + r];
            m[r][4 + r] = 1;
        }
        for (int c = 0; c < 4; c++) {
            int p = c;
            for (int r = c + 1; r < 4; r++) if (Math.abs(m[r][c]) > Math.abs(m[p][c])) p = r;
            double[] row = m[c];
            m[c] = m[p];
            m[p] = row;
            double d = m[c][c];
            for (int k = 0; k < 8; k++) m[c][k] /= d;
            for (int r = 0; r < 4; r++) {
                double f = m[r][c];
                if (r != c) for (int k = 0; k < 8; k++) m[r][k] -= f * m[c][k];
            }
        }
        for (int r = 0; r < 4; r++) for (int c = 0; c < 4; c++) val[c * 4 + r] = (float) m[r][4 + c];
        return this;
    }
}
