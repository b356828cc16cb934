// Stand-in for libGDX's ParticleController: transform, influencers and its emitter's duration.
package com.badlogic.gdx.graphics.g3d.particles;

import com.badlogic.gdx.graphics.g3d.particles.influencers.Influencer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public class ParticleController {
    public final Matrix4 transform = new Matrix4();
    public final Array<Influencer> influencers = new Array<>();
    /** The emitter's duration in milliseconds; -1 for a continuous emitter or none. */
    long duration = -1;

    public void setTranslation(Vector3 translation) {
        transform.L(translation);
    }

    public <K extends Influencer> K findInfluencer(Class<K> type) {
        for (Influencer i : influencers) if (type.isInstance(i)) return type.cast(i);
        return null;
    }

    public ParticleController copy() {
        ParticleController c = new ParticleController();
        c.duration = duration;
        for (Influencer i : influencers) c.influencers.a(i.copy());
        return c;
    }
}
