// Stand-in for libGDX's AnimationController (u setAnimation, w update); keeps the state only.
package com.badlogic.gdx.graphics.g3d.utils;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.utils.j;

public class AnimationController {
    public final ModelInstance target;
    public String current;
    public int loops;
    public float time;

    public AnimationController(ModelInstance target) {
        this.target = target;
    }

    public void u(String id, int loopCount) {
        if (!target.model.animations.contains(id)) throw new j("Unknown animation: " + id);
        current = id;
        loops = loopCount;
        time = 0;
    }

    public void w(float delta) {
        if (current != null) time += delta;
    }
}
