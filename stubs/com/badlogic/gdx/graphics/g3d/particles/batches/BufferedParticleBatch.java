// Stand-in for libGDX's BufferedParticleBatch: keeps its camera only.
package com.badlogic.gdx.graphics.g3d.particles.batches;

import com.badlogic.gdx.graphics.Camera;

public abstract class BufferedParticleBatch<T> implements ParticleBatch<T> {
    public Camera camera;

    public void setCamera(Camera camera) {
        this.camera = camera;
    }
}
