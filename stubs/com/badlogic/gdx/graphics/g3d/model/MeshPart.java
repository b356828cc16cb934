// Stand-in for libGDX's MeshPart (field e mesh; b render draws nothing).
package com.badlogic.gdx.graphics.g3d.model;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class MeshPart {
    public Mesh e;

    public void b(ShaderProgram shader) {
    }
}
