// Stand-in for libGDX's BlendingAttribute (called under the project's obfuscated member names: h Type, g opacity).
package com.badlogic.gdx.graphics.g3d.attributes;

import com.badlogic.gdx.graphics.g3d.Attribute;

public class BlendingAttribute extends Attribute {
    public static final long h = 8;
    public int e, f;
    public float g;

    public BlendingAttribute(int src, int dst) {
        this(src, dst, 1f);
    }

    public BlendingAttribute(int src, int dst, float opacity) {
        super(h);
        e = src;
        f = dst;
        g = opacity;
    }

    @Override
    public Attribute copy() {
        return new BlendingAttribute(e, f, g);
    }
}
