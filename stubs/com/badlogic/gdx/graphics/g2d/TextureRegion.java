// Stand-in for libGDX's TextureRegion: the whole texture, drawn by nobody.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;


public class TextureRegion {
    private final Texture texture;

    public TextureRegion(Texture texture) {
        this.texture = texture;
    }

    public Texture getTexture() {
        return texture;
    }

    /** Nothing is drawn, so nothing to flip. */
    public void flip(boolean x, boolean y) {
    }
}
