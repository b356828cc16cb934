// Stand-in for libGDX's FrameBuffer: a size and a colour texture of that size, draws nothing.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public class FrameBuffer {
    private final Texture texture;

    public FrameBuffer(Pixmap.Format format, int width, int height, boolean hasDepth) {
        texture = new Texture(width, height);
    }

    public void m() {
    }

    public void A(int x, int y, int width, int height) {
    }

    public Texture B() {
        return texture;
    }

    public int C() {
        return texture.getHeight();
    }

    public int F() {
        return texture.getWidth();
    }

    public void dispose() {
    }
}
