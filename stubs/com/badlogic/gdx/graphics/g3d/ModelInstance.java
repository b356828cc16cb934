// Stand-in for libGDX's ModelInstance (called under the project's obfuscated member names); plumbing: model.
package com.badlogic.gdx.graphics.g3d;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Node translation and rotation are copied but never used: each renderable's transform is d alone,
 * and the bounding box merges raw mesh extents, where libGDX applies node transforms to both.
 */
public class ModelInstance implements RenderableProvider {
    public final Array<Material> a = new Array<>();
    public final Array<Node> b = new Array<>();
    public final Matrix4 d = new Matrix4();
    public Object e;
    public final Model model;

    /** Materials are copied, and the nodes' parts point at the copies, so a recolour touches only this instance. */
    public ModelInstance(Model model) {
        this.model = model;
        IdentityHashMap<Material, Material> copies = new IdentityHashMap<>();
        for (Material m : model.materials) {
            copies.put(m, m.copy());
            a.a(copies.get(m));
        }
        for (Node n : model.nodes) {
            Node c = new Node();
            c.id = n.id;
            c.d.v(n.d);
            c.e = n.e;
            for (NodePart p : n.i) {
                NodePart q = new NodePart();
                q.a = p.a;
                q.b = copies.get(p.b);
                c.i.a(q);
            }
            b.a(c);
        }
    }

    /** calculateBoundingBox: the meshes' box in model space. */
    public BoundingBox a(BoundingBox out) {
        out.inf();
        BoundingBox tmp = new BoundingBox();
        IdentityHashMap<Mesh, Boolean> seen = new IdentityHashMap<>();
        for (Node n : b)
            for (NodePart p : n.i)
                if (p.a != null && p.a.e != null && seen.put(p.a.e, true) == null) out.ext(p.a.e.o(tmp));
        return out;
    }

    @Override
    public void getRenderables(List<Renderable> out) {
        for (Node n : b)
            for (NodePart p : n.i) {
                Renderable r = new Renderable();
                r.a = d;
                r.b = p.a;
                r.c = p.b;
                out.add(r);
            }
    }
}
