// Stand-in for libGDX's PointSpriteParticleBatch (draws nothing).
package com.badlogic.gdx.graphics.g3d.particles.batches;

public class PointSpriteParticleBatch extends BufferedParticleBatch<Object> {
}
