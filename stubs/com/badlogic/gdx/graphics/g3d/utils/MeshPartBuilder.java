// Stand-in for libGDX's MeshPartBuilder (called under the project's obfuscated member names).
package com.badlogic.gdx.graphics.g3d.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Vector3;

public interface MeshPartBuilder {
    /** ensureVertices: a capacity hint. */
    void n(int numVertices);

    /** ensureRectangleIndices: a capacity hint. */
    void r(int numRectangles);

    void rect(Vector3 c00, Vector3 c10, Vector3 c11, Vector3 c01, Vector3 normal);

    void rect(VertexInfo c00, VertexInfo c10, VertexInfo c11, VertexInfo c01);

    void setColor(Color color);

    void addMesh(Mesh mesh);

    /**
     * VertexInfo has no flags marking which of its values are set, unlike libGDX's, so MeshBuilder
     * writes each value whenever the attribute mask asks for it.
     */
    class VertexInfo {
        public final Vector3 position = new Vector3(), normal = new Vector3(0, 1, 0);
        public Color color;
        public float u, v;

        public VertexInfo e(Vector3 pos) {
            position.v(pos);
            return this;
        }

        public VertexInfo d(float x, float y, float z) {
            position.u(x, y, z);
            return this;
        }

        public VertexInfo c(float x, float y, float z) {
            normal.u(x, y, z);
            return this;
        }

        /** setCol; null leaves the builder's colour. */
        public VertexInfo b(Color col) {
            color = col;
            return this;
        }

        public VertexInfo f(float u, float v) {
            this.u = u;
            this.v = v;
            return this;
        }
    }
}
