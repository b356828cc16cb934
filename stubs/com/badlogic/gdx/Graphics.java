// Stand-in for libGDX's Graphics.
package com.badlogic.gdx;

public interface Graphics {
    int getWidth();

    int getHeight();

    int getFramesPerSecond();

    BufferFormat getBufferFormat();

    /**
     * Holds only coverageSampling, unlike libGDX's BufferFormat, which also carries colour, depth,
     * stencil and sample counts.
     */
    class BufferFormat {
        public boolean coverageSampling;
    }
}
