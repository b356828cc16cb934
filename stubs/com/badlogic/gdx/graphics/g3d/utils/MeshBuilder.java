// Stand-in for libGDX's MeshBuilder: writes the floats the attribute mask asks (Position 3, ColorUnpacked 4, ColorPacked 1, Normal 3, TextureCoordinates 2) into a Mesh.
package com.badlogic.gdx.graphics.g3d.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.math.Vector3;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Each rectangle becomes four vertices with no index buffer, where libGDX also writes two
 * triangles' indices per rectangle.
 */
public class MeshBuilder implements MeshPartBuilder {
    private long attributes;
    private float[] vertices = new float[64];
    private int floats, count;
    private float r = 1, g = 1, b = 1, a = 1;
    private Mesh added;

    public void begin(long attributes, int primitiveType) {
        this.attributes = attributes;
        floats = count = 0;
        r = g = b = a = 1;
        added = null;
    }

    public Mesh end() {
        // A mesh passed to addMesh is returned as it is, and only when no vertex followed it;
        // libGDX instead copies its vertices and indices into the built mesh.
        if (added != null && count == 0) return added;
        ArrayList<VertexAttribute> list = new ArrayList<>();
        if ((attributes & 1) != 0) list.add(new VertexAttribute(1, 3, "a_position"));
        if ((attributes & 2) != 0) list.add(new VertexAttribute(2, 4, "a_color"));
        if ((attributes & 4) != 0) list.add(new VertexAttribute(4, 4, "a_color"));
        if ((attributes & 8) != 0) list.add(new VertexAttribute(8, 3, "a_normal"));
        if ((attributes & 16) != 0) list.add(new VertexAttribute(16, 2, "a_texCoord0"));
        Mesh mesh = new Mesh(true, count, 0, list.toArray(new VertexAttribute[0]));
        mesh.V(Arrays.copyOf(vertices, floats));
        return mesh;
    }

    @Override
    public void n(int numVertices) {
    }

    @Override
    public void r(int numRectangles) {
    }

    @Override
    public void rect(Vector3 c00, Vector3 c10, Vector3 c11, Vector3 c01, Vector3 n) {
        vertex(c00, n, null, 0, 1);
        vertex(c10, n, null, 1, 1);
        vertex(c11, n, null, 1, 0);
        vertex(c01, n, null, 0, 0);
    }

    @Override
    public void rect(VertexInfo c00, VertexInfo c10, VertexInfo c11, VertexInfo c01) {
        for (VertexInfo i : new VertexInfo[] {c00, c10, c11, c01}) vertex(i.position, i.normal, i.color, i.u, i.v);
    }

    @Override
    public void setColor(Color c) {
        r = c.a;
        g = c.b;
        b = c.c;
        a = c.d;
    }

    @Override
    public void addMesh(Mesh mesh) {
        added = mesh;
    }

    private void vertex(Vector3 p, Vector3 n, Color c, float u, float v) {
        if (vertices.length < floats + 13) vertices = Arrays.copyOf(vertices, vertices.length * 2);
        float cr = c == null ? r : c.a, cg = c == null ? g : c.b, cb = c == null ? b : c.c, ca = c == null ? a : c.d;
        if ((attributes & 1) != 0) put(p.a, p.b, p.c);
        if ((attributes & 2) != 0) put(cr, cg, cb, ca);
        if ((attributes & 4) != 0) put(Color.k(cr, cg, cb, ca));
        if ((attributes & 8) != 0) put(n.a, n.b, n.c);
        if ((attributes & 16) != 0) put(u, v);
        count++;
    }

    private void put(float... values) {
        for (float value : values) vertices[floats++] = value;
    }
}
