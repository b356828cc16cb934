// Stand-in for libGDX's DynamicsInfluencer (velocities).
package com.badlogic.gdx.graphics.g3d.particles.influencers;

import com.badlogic.gdx.utils.Array;

public class DynamicsInfluencer extends Influencer {
    public final Array<DynamicsModifier> velocities = new Array<>();

    @Override
    public DynamicsInfluencer copy() {
        DynamicsInfluencer d = new DynamicsInfluencer();
        for (DynamicsModifier m : velocities) d.velocities.a(m.copy());
        return d;
    }
}
