// Stand-in for libGDX's Mesh: keeps its data, draws nothing. Plumbing: attributes, vertexSize (floats per vertex; a packed colour is one float), vertices, offset(usage) (float offset of that attribute in a vertex, -1 if absent).
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.collision.BoundingBox;

public class Mesh {
    public final VertexAttribute[] attributes;
    public final int vertexSize;
    public float[] vertices = new float[0];

    public Mesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute... attributes) {
        this.attributes = attributes;
        int size = 0;
        for (VertexAttribute a : attributes) size += floats(a);
        vertexSize = size;
    }

    private static int floats(VertexAttribute a) {
        return a.usage == VertexAttributes.Usage.ColorPacked ? 1 : a.numComponents;
    }

    public int offset(int usage) {
        int offset = 0;
        for (VertexAttribute a : attributes) {
            if (a.usage == usage) return offset;
            offset += floats(a);
        }
        return -1;
    }

    public Mesh V(float[] vertices) {
        this.vertices = vertices.clone();
        return this;
    }

    public Mesh T(short[] indices) {
        return this;
    }

    public void dispose() {
    }

    /** calculateBoundingBox from the position components of every vertex. */
    public BoundingBox o(BoundingBox box) {
        box.inf();
        for (int p = offset(VertexAttributes.Usage.Position); p >= 0 && p + 2 < vertices.length; p += vertexSize)
            box.ext(vertices[p], vertices[p + 1], vertices[p + 2]);
        return box;
    }
}
