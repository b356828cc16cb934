// Stand-in for libGDX's AnimationController (u setAnimation, w update); animates nothing, an id the model lacks throws.
package com.badlogic.gdx.graphics.g3d.utils;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class AnimationController {
    public final ModelInstance target;

    public AnimationController(ModelInstance target) {
        this.target = target;
    }

    public void u(String id, int loopCount) {
        if (!target.model.animations.contains(id)) throw new GdxRuntimeException("Unknown animation: " + id);
    }

    public void w(float delta) {
    }
}
