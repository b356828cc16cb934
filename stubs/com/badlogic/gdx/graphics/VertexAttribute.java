// Stand-in for libGDX's VertexAttribute (usage bit from VertexAttributes.Usage, component count).
package com.badlogic.gdx.graphics;

public class VertexAttribute {
    public final int usage, numComponents;

    public VertexAttribute(int usage, int numComponents, String alias) {
        this.usage = usage;
        this.numComponents = numComponents;
    }
}
