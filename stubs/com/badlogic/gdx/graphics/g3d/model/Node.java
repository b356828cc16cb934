// Stand-in for libGDX's Node (fields id, d translation, e rotation, i parts).
package com.badlogic.gdx.graphics.g3d.model;

import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public class Node {
    public String id;
    public final Vector3 d = new Vector3();
    public Quaternion e = new Quaternion();
    public final Array<NodePart> i = new Array<>();
}
