// Stand-in for libGDX's Graphics (called under the project's obfuscated member names).
package com.badlogic.gdx;

public interface Graphics {
    int getWidth();

    int getHeight();

    int c();

    BufferFormat i();

    class BufferFormat {
        public boolean h;
    }
}
