// Stand-in for libGDX's ScaledNumericValue (the high range only).
package com.badlogic.gdx.graphics.g3d.particles.values;

public class ScaledNumericValue {
    public float highMin, highMax;

    public void setHigh(float min, float max) {
        highMin = min;
        highMax = max;
    }
}
