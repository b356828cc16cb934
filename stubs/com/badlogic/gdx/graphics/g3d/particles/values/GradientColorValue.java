// Stand-in for libGDX's GradientColorValue (colours only).
package com.badlogic.gdx.graphics.g3d.particles.values;

public class GradientColorValue {
    private float[] colors = {1, 1, 1};

    public float[] getColors() {
        return colors;
    }

    public void setColors(float[] colors) {
        this.colors = colors;
    }
}
