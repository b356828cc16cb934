// Stand-in for libGDX's Vector2 (only a parameter type of GestureListener.pinch here).
package com.badlogic.gdx.math;

public class Vector2 {
}
