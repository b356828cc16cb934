// Stand-in for libGDX's OrthographicCamera (zoom 1, the viewport centred on the position).
package com.badlogic.gdx.graphics;

import java.util.Arrays;

public class OrthographicCamera extends Camera {
    public OrthographicCamera() {
        h = 0;
    }

    @Override
    public void h() {
        float[] m = projection.val;
        Arrays.fill(m, 0);
        m[0] = 2 / viewportWidth;
        m[5] = 2 / viewportHeight;
        m[10] = -2 / (i - h);
        m[14] = -(i + h) / (i - h);
        m[15] = 1;
        updateView();
    }
}
