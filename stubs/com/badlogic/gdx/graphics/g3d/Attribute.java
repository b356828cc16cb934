// Stand-in for libGDX's g3d Attribute; plumbing: type, copy().
package com.badlogic.gdx.graphics.g3d;

public abstract class Attribute {
    public final long type;

    protected Attribute(long type) {
        this.type = type;
    }

    public abstract Attribute copy();
}
