// Stand-in for libGDX's BufferedParticleBatch: draws nothing.
package com.badlogic.gdx.graphics.g3d.particles.batches;

import com.badlogic.gdx.graphics.Camera;

public abstract class BufferedParticleBatch<T> implements ParticleBatch<T> {
    public void setCamera(Camera camera) {
    }
}
