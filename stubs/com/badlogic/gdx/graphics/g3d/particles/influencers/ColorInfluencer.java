// Stand-in for libGDX's ColorInfluencer and its Single (colorValue).
package com.badlogic.gdx.graphics.g3d.particles.influencers;

import com.badlogic.gdx.graphics.g3d.particles.values.GradientColorValue;

public abstract class ColorInfluencer extends Influencer {
    public static class Single extends ColorInfluencer {
        public final GradientColorValue colorValue = new GradientColorValue();

        /**
         * copy clones only the colours, where libGDX also copies the gradient's timeline.
         */
        @Override
        public Single copy() {
            Single s = new Single();
            s.colorValue.setColors(colorValue.getColors().clone());
            return s;
        }
    }
}
