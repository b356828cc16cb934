// Stand-in for libGDX's PerspectiveCamera (vertical field of view in degrees).
package com.badlogic.gdx.graphics;

import java.util.Arrays;

public class PerspectiveCamera extends Camera {
    /**
     * Fixed at construction, unlike libGDX's public, writable fieldOfView.
     */
    private final float fieldOfView;

    public PerspectiveCamera(float fieldOfViewY, float width, float height) {
        fieldOfView = fieldOfViewY;
        viewportWidth = width;
        viewportHeight = height;
        h();
    }

    @Override
    public void h() {
        float fd = (float) (1 / Math.tan(Math.toRadians(fieldOfView) / 2)), n = Math.abs(h), fa = Math.abs(i);
        float[] m = projection.val;
        Arrays.fill(m, 0);
        m[0] = fd / (viewportWidth / viewportHeight);
        m[5] = fd;
        m[10] = (fa + n) / (n - fa);
        m[11] = -1;
        m[14] = 2 * fa * n / (n - fa);
        updateView();
    }
}
