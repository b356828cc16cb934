// Stand-in for libGDX's Renderable (fields a worldTransform, b meshPart, c material).
package com.badlogic.gdx.graphics.g3d;

import com.badlogic.gdx.graphics.g3d.model.MeshPart;
import com.badlogic.gdx.math.Matrix4;

public class Renderable {
    public Matrix4 a;
    public MeshPart b;
    public Material c;
}
