// Stand-in for libGDX's particle Influencer; plumbing: copy().
package com.badlogic.gdx.graphics.g3d.particles.influencers;

public abstract class Influencer {
    public abstract Influencer copy();
}
