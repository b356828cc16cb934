// Stand-in for libGDX's ColorAttribute (called under the project's obfuscated member names).
package com.badlogic.gdx.graphics.g3d.attributes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Attribute;

/**
 * Accepts any type value, where libGDX's constructor throws on non-colour types.
 */
public class ColorAttribute extends Attribute {
    public static final long e = 1, Specular = 2, j = 4;
    public final Color d;

    public ColorAttribute(long type, float r, float g, float b, float a) {
        super(type);
        d = new Color(r, g, b, a);
    }

    public static ColorAttribute g(Color c) {
        return new ColorAttribute(e, c.a, c.b, c.c, c.d);
    }

    public static ColorAttribute h(Color c) {
        return new ColorAttribute(Specular, c.a, c.b, c.c, c.d);
    }

    @Override
    public Attribute copy() {
        return new ColorAttribute(type, d.a, d.b, d.c, d.d);
    }
}
