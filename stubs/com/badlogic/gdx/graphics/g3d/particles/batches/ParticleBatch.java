// Stand-in for libGDX's ParticleBatch.
package com.badlogic.gdx.graphics.g3d.particles.batches;

public interface ParticleBatch<T> {
}
