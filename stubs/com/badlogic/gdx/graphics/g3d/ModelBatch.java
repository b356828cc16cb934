// Stand-in for libGDX's ModelBatch (called under the project's obfuscated member names); draws nothing, but q(provider, shader) runs the shader's begin, render and end.
package com.badlogic.gdx.graphics.g3d;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import java.util.ArrayList;
import java.util.List;

public class ModelBatch {
    public final RenderContext context = new RenderContext();
    private Camera camera;

    public void h(Camera camera) {
        this.camera = camera;
    }

    public void end() {
    }

    public void m(RenderableProvider provider) {
    }

    public void o(RenderableProvider provider, Environment environment) {
    }

    public void q(RenderableProvider provider, Shader shader) {
        List<Renderable> renderables = new ArrayList<>();
        provider.getRenderables(renderables);
        boolean begun = false;
        for (Renderable r : renderables) {
            if (!shader.canRender(r)) continue;
            if (!begun) shader.begin(camera, context);
            begun = true;
            shader.render(r);
        }
        if (begun) shader.end();
    }

    public void dispose() {
    }
}
