// Stand-in for libGDX's Plane: normal a, distance b (normal . p + b = 0 on the plane).
package com.badlogic.gdx.math;

public class Plane {
    public final Vector3 a = new Vector3();
    public float b;
}
