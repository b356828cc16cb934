// Stand-in for libGDX's BillboardParticleBatch (draws nothing).
package com.badlogic.gdx.graphics.g3d.particles.batches;

public class BillboardParticleBatch extends BufferedParticleBatch<Object> {
}
