// Stand-in for libGDX's ModelBuilder (called under the project's obfuscated member names: a begin, b end, g part).
package com.badlogic.gdx.graphics.g3d.utils;

import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.model.MeshPart;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import java.util.ArrayList;

public class ModelBuilder {
    private Model model;
    private Node node;
    private final ArrayList<MeshBuilder> builders = new ArrayList<>();

    public void a() {
        model = new Model();
        node = null;
        builders.clear();
    }

    public Node node() {
        node = new Node();
        node.id = "node" + model.nodes.size();
        model.nodes.add(node);
        return node;
    }

    /** A part of the current node (one is made if none), with its own mesh built when the model ends. */
    public MeshPartBuilder g(String id, int primitiveType, long attributes, Material material) {
        if (node == null) node();
        MeshBuilder builder = new MeshBuilder();
        builder.begin(attributes, primitiveType);
        builders.add(builder);
        NodePart part = new NodePart();
        part.a = new MeshPart();
        part.b = material;
        node.i.a(part);
        model.meshParts.add(part.a);
        if (!model.materials.contains(material)) model.materials.add(material);
        return builder;
    }

    public Model b() {
        for (int i = 0; i < builders.size(); i++) {
            MeshPart part = model.meshParts.get(i);
            part.e = builders.get(i).end();
        }
        Model result = model;
        model = null;
        node = null;
        builders.clear();
        return result;
    }
}
