// Stand-in for libGDX's Environment (called under the project's obfuscated member names: o add light).
package com.badlogic.gdx.graphics.g3d;

import com.badlogic.gdx.graphics.g3d.environment.BaseLight;

public class Environment extends Attributes {
    public void o(BaseLight light) {
    }
}
