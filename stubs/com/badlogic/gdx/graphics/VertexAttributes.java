// Stand-in for libGDX's VertexAttributes (only the Usage bits are used).
package com.badlogic.gdx.graphics;

public class VertexAttributes {
    public static final class Usage {
        public static final int Position = 1, ColorUnpacked = 2, ColorPacked = 4, Normal = 8, TextureCoordinates = 16;
    }
}
