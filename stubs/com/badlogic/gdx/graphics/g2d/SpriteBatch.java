// Stand-in for libGDX's SpriteBatch: draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

/**
 * All methods empty; nothing is drawn.
 */
public class SpriteBatch {
    public void h() {
    }

    public void end() {
    }

    public void s(Matrix4 projection) {
    }

    public void m(TextureRegion region, float x, float y, float width, float height) {
    }

    public void dispose() {
    }
}
