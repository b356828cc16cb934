// Stand-in for libGDX's MathUtils (radians; random ints are inclusive, random floats exclude the upper bound).
package com.badlogic.gdx.math;

import java.util.Random;

/**
 * s, c and a call java.lang.Math exactly, where libGDX reads sine and cosine from a lookup table
 * and approximates atan2.
 */
public final class MathUtils {
    private static final Random RANDOM = new Random();
    private static final float PI2 = (float) (Math.PI * 2);

    public static float s(float rad) {
        return (float) Math.sin(rad);
    }

    public static float c(float rad) {
        return (float) Math.cos(rad);
    }

    public static float a(float y, float x) {
        return (float) Math.atan2(y, x);
    }

    public static float i(float from, float to, float t) {
        return from + (to - from) * t;
    }

    /** lerpAngle: the shorter way round, the result wrapped to [0, 2pi). */
    public static float j(float from, float to, float t) {
        float delta = (((to - from) % PI2 + PI2 * 1.5f) % PI2) - PI2 / 2;
        float r = (from + delta * t) % PI2;
        return r < 0 ? r + PI2 : r;
    }

    public static int o(int n) {
        return p(0, n);
    }

    public static int p(int lo, int hi) {
        return lo + RANDOM.nextInt(hi - lo + 1);
    }

    public static float m(float n) {
        return RANDOM.nextFloat() * n;
    }

    public static float n(float lo, float hi) {
        return lo + RANDOM.nextFloat() * (hi - lo);
    }

    public static boolean q() {
        return RANDOM.nextBoolean();
    }

    public static boolean r(float chance) {
        return RANDOM.nextFloat() < chance;
    }
}
