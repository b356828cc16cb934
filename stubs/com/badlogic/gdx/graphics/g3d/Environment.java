// Stand-in for libGDX's Environment (called under the project's obfuscated member names: o add light).
package com.badlogic.gdx.graphics.g3d;

import com.badlogic.gdx.graphics.g3d.environment.BaseLight;
import java.util.ArrayList;

public class Environment extends Attributes {
    public final ArrayList<BaseLight> lights = new ArrayList<>();

    public void o(BaseLight light) {
        lights.add(light);
    }
}
