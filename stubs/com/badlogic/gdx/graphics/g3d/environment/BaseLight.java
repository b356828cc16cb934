// Stand-in for libGDX's BaseLight (a: setColor).
package com.badlogic.gdx.graphics.g3d.environment;

public abstract class BaseLight {
    public BaseLight a(float r, float g, float b, float alpha) {
        return this;
    }
}
