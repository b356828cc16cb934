// Stand-in for libGDX's Model: the data ModelBuilder and G3dModelLoader fill (plumbing lists).
package com.badlogic.gdx.graphics.g3d;

import com.badlogic.gdx.graphics.g3d.model.MeshPart;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.utils.Disposable;
import java.util.ArrayList;

public class Model implements Disposable {
    public final ArrayList<Material> materials = new ArrayList<>();
    public final ArrayList<Node> nodes = new ArrayList<>();
    public final ArrayList<MeshPart> meshParts = new ArrayList<>();
    public final ArrayList<String> animations = new ArrayList<>();

    @Override
    public void dispose() {
    }
}
