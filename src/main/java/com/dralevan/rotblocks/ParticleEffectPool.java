package com.dralevan.rotblocks;

import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.utils.Pool;

/**
 * A class representing a particle effect pool
 */
public class ParticleEffectPool extends Pool<ParticleEffect> {
	// the template instance of the particle
	private final ParticleEffect template;

	/**
	 * the constructor
	 *
	 * @param template is the template instance of the particle
	 */
	public ParticleEffectPool(ParticleEffect template) {
		// Only copies of the template are handed out by the pool.
		this.template = template;
	}

	@Override
	public void free(ParticleEffect object) {
		// Reset before pooling, so obtain() returns an effect without leftover state.
		object.reset();
		super.free(object);
	}

	@Override
	protected ParticleEffect newObject() {
		// Each pooled effect is an independent copy of the template.
		return template.copy();
	}
}
