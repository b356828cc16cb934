// Stand-in for libGDX's ParticleSystem: draws nothing.
package com.badlogic.gdx.graphics.g3d.particles;

import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.RenderableProvider;
import com.badlogic.gdx.graphics.g3d.particles.batches.ParticleBatch;
import java.util.List;

public class ParticleSystem implements RenderableProvider {
    public void add(ParticleBatch<?> batch) {
    }

    public void add(ParticleEffect effect) {
    }

    public void remove(ParticleEffect effect) {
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
