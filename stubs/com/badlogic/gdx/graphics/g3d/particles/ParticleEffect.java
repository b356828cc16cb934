// Stand-in for libGDX's g3d ParticleEffect: its controllers; simulates no particles, and is complete once its emitters' durations have passed since start.
package com.badlogic.gdx.graphics.g3d.particles;

import android.os.SystemClock;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public class ParticleEffect implements Disposable {
    private final Array<ParticleController> controllers = new Array<>();
    private long startTime;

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
        startTime = SystemClock.uptimeMillis();
    }

    /** False while any controller's emitter is continuous (or absent) or still within its duration. */
    public boolean isComplete() {
        for (ParticleController c : controllers)
            if (c.duration < 0 || SystemClock.uptimeMillis() - startTime < c.duration) return false;
        return true;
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
