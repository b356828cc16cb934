// Stand-in for libGDX's DynamicsModifier and its PolarAcceleration (thetaValue).
package com.badlogic.gdx.graphics.g3d.particles.influencers;

import com.badlogic.gdx.graphics.g3d.particles.values.ScaledNumericValue;

public abstract class DynamicsModifier extends Influencer {
    @Override
    public abstract DynamicsModifier copy();

    public static class PolarAcceleration extends DynamicsModifier {
        public final ScaledNumericValue thetaValue = new ScaledNumericValue();

        /**
         * copy keeps only theta's high range, where libGDX copies each of its values whole.
         */
        @Override
        public PolarAcceleration copy() {
            PolarAcceleration p = new PolarAcceleration();
            p.thetaValue.setHigh(thetaValue.highMin, thetaValue.highMax);
            return p;
        }
    }
}
