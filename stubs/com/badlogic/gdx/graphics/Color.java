// Stand-in for libGDX's Color: fields a, b, c, d = r, g, b, a; toString() is "rrggbbaa" and reads back through valueOf.
package com.badlogic.gdx.graphics;

public class Color {
    public static final Color e = new Color(0xffffffff), g = new Color(0x7f7f7fff), h = new Color(0x3f3f3fff),
            i = new Color(0x000000ff), n = new Color(0x4169e1ff), s = new Color(0x00ff00ff), x = new Color(0xffff00ff),
            A = new Color(0xffa500ff), B = new Color(0x8b4513ff), E = new Color(0xff0000ff), L = new Color(0xee82eeff);
    public float a, b, c, d;

    public Color(float red, float green, float blue, float alpha) {
        a = red;
        b = green;
        c = blue;
        d = alpha;
    }

    public Color(int rgba8888) {
        this((rgba8888 >>> 24) / 255f, (rgba8888 >>> 16 & 0xff) / 255f, (rgba8888 >>> 8 & 0xff) / 255f, (rgba8888 & 0xff) / 255f);
    }

    /** "rrggbb" or "rrggbbaa"; alpha 1 when absent. */
    public static Color valueOf(String hex) {
        return new Color((int) Long.parseLong(hex.length() < 8 ? hex + "ff" : hex, 16));
    }

    /** toFloatBits: packed ABGR as a float, the way vertex colours are packed. */
    public static float k(float red, float green, float blue, float alpha) {
        int bits = (int) (255 * alpha) << 24 | (int) (255 * blue) << 16 | (int) (255 * green) << 8 | (int) (255 * red);
        return Float.intBitsToFloat(bits & 0xfeffffff);
    }

    @Override
    public String toString() {
        return String.format("%02x%02x%02x%02x", Math.round(a * 255), Math.round(b * 255), Math.round(c * 255), Math.round(d * 255));
    }
}
