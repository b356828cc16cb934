// Stand-in for libGDX's ParticleSystem: holds its batches and effects; draws nothing. Plumbing: getEffects().
package com.badlogic.gdx.graphics.g3d.particles;

import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.RenderableProvider;
import com.badlogic.gdx.graphics.g3d.particles.batches.ParticleBatch;
import com.badlogic.gdx.utils.Array;
import java.util.List;

public class ParticleSystem implements RenderableProvider {
    private final Array<ParticleBatch<?>> batches = new Array<>();
    private final Array<ParticleEffect> effects = new Array<>();

    public void add(ParticleBatch<?> batch) {
        batches.a(batch);
    }

    public void add(ParticleEffect effect) {
        effects.a(effect);
    }

    public void remove(ParticleEffect effect) {
        for (int i = 0; i < effects.b; i++)
            if (effects.get(i) == effect) {
                effects.o(i);
                return;
            }
    }

    public Array<ParticleEffect> getEffects() {
        return effects;
    }

    public void begin() {
    }

    public void updateAndDraw() {
    }

    public void end() {
    }

    @Override
    public void getRenderables(List<Renderable> out) {
    }
}
