// Stand-in for libGDX's Sprite: position and size only, draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/**
 * F ignores its x argument, and draw renders nothing, where libGDX's Sprite draws its quad.
 */
public class Sprite extends TextureRegion {
    private float y, width, height;

    public Sprite(Texture texture) {
        super(texture);
        G(texture.getWidth(), texture.getHeight());
    }

    public void G(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void F(float x, float y) {
        this.y = y;
    }

    public float r() {
        return height;
    }

    public float v() {
        return width;
    }

    public float x() {
        return y;
    }

    public void draw(SpriteBatch batch) {
    }

    public void p(SpriteBatch batch, float alphaModulation) {
    }
}
