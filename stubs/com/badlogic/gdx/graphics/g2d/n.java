// Stand-in for libGDX's TextureRegion (the project's com.badlogic.gdx.graphics.g2d.n): the whole texture, drawn by nobody.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class n {
    private final Texture texture;

    public n(Texture texture) {
        this.texture = texture;
    }

    /** getTexture. */
    public Texture f() {
        return texture;
    }

    /** flip(x, y): nothing is drawn, so nothing to flip. */
    public void a(boolean x, boolean y) {
    }
}
