// Stand-in for libGDX's GL20 (the constants and calls the game uses; the calls do nothing here).
package com.badlogic.gdx.graphics;

public interface GL20 {
    int GL_ONE = 1;
    int GL_TRIANGLES = 4;
    int GL_DEPTH_BUFFER_BIT = 0x100;
    int GL_SRC_ALPHA = 770;
    int GL_ONE_MINUS_SRC_ALPHA = 771;
    int GL_BLEND = 3042;
    int GL_COLOR_BUFFER_BIT = 0x4000;
    int GL_COVERAGE_BUFFER_BIT_NV = 0x8000;

    default void glEnable(int cap) {}

    default void glDisable(int cap) {}

    default void glBlendFunc(int sfactor, int dfactor) {}

    default void glLineWidth(float width) {}

    default void glClear(int mask) {}

    default void glViewport(int x, int y, int width, int height) {}
}
