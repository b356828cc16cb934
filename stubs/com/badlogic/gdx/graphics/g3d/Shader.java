// Stand-in for libGDX's g3d Shader.
package com.badlogic.gdx.graphics.g3d;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;

/**
 * Lacks libGDX's compareTo(Shader) method.
 */
public interface Shader {
    void init();

    void begin(Camera camera, RenderContext context);

    void render(Renderable renderable);

    void end();

    boolean canRender(Renderable renderable);

    void dispose();
}
