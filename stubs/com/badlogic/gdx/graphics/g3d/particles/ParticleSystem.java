// Stand-in for libGDX's ParticleSystem: keeps the effects added and not removed (effects), draws nothing.
package com.badlogic.gdx.graphics.g3d.particles;

import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.RenderableProvider;
import com.badlogic.gdx.graphics.g3d.particles.batches.ParticleBatch;
import java.util.ArrayList;
import java.util.List;

/**
 * updateAndDraw neither updates nor draws the added effects, and getRenderables adds nothing,
 * unlike libGDX.
 */
public class ParticleSystem implements RenderableProvider {
    private final List<ParticleEffect> effects = new ArrayList<>();

    public void add(ParticleBatch<?> batch) {
    }

    public void add(ParticleEffect effect) {
        effects.add(effect);
    }

    public void remove(ParticleEffect effect) {
        effects.remove(effect);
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
