// Stand-in for libGDX's Texture: draws nothing, takes its size from the PNG header; plumbing: Texture(w, h), getWidth(), getHeight().
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

import java.nio.ByteBuffer;

/**
 * Size comes from PNG header bytes; under 24 bytes gives 0×0, where libGDX throws.
 */
public class Texture implements Disposable {
    private int width, height;

    public Texture(FileHandle file) {
        byte[] png = file.readBytes();
        if (png.length >= 24) {
            width = ByteBuffer.wrap(png).getInt(16);
            height = ByteBuffer.wrap(png).getInt(20);
        }
    }

    public Texture(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void bind(int unit) {
    }

    public void setFilter(TextureFilter min, TextureFilter mag) {
    }

    @Override
    public void dispose() {
    }

    public enum TextureFilter { Linear }
}
