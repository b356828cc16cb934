// Stand-in for libGDX's g3d ParticleEffect: its controllers; simulates nothing.
package com.badlogic.gdx.graphics.g3d.particles;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public class ParticleEffect implements Disposable {
    private final Array<ParticleController> controllers = new Array<>();

    public ParticleEffect() {
    }

    /** A deep copy of the controllers and their influencers. */
    public ParticleEffect(ParticleEffect effect) {
        for (ParticleController c : effect.controllers) controllers.a(c.copy());
    }

    public ParticleEffect copy() {
        return new ParticleEffect(this);
    }

    public void init() {
    }

    public void start() {
    }

    public void end() {
    }

    public void reset() {
    }

    public void translate(Vector3 translation) {
        for (ParticleController c : controllers) c.transform.N(translation);
    }

    public void scale(float x, float y, float z) {
        for (ParticleController c : controllers) c.transform.u(x, y, z);
    }

    public Array<ParticleController> getControllers() {
        return controllers;
    }

    @Override
    public void dispose() {
    }
}
