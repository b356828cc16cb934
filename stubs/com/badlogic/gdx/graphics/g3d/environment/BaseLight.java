// Stand-in for libGDX's BaseLight (a: setColor).
package com.badlogic.gdx.graphics.g3d.environment;

import com.badlogic.gdx.graphics.Color;

public abstract class BaseLight {
    public final Color color = new Color(1, 1, 1, 1);

    public BaseLight a(float r, float g, float b, float alpha) {
        color.a = r;
        color.b = g;
        color.c = b;
        color.d = alpha;
        return this;
    }
}
