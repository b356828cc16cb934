// Stand-in for libGDX's NodePart (fields a meshPart, b material).
package com.badlogic.gdx.graphics.g3d.model;

import com.badlogic.gdx.graphics.g3d.Material;

public class NodePart {
    public MeshPart a;
    public Material b;
}
