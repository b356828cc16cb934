// Stand-in for libGDX's VertexAttribute (usage bit from VertexAttributes.Usage, component count, shader alias).
package com.badlogic.gdx.graphics;

public class VertexAttribute {
    public final int usage, numComponents;
    public final String alias;

    public VertexAttribute(int usage, int numComponents, String alias) {
        this.usage = usage;
        this.numComponents = numComponents;
        this.alias = alias;
    }
}
