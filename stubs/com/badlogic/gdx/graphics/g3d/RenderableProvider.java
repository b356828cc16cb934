// Stand-in for libGDX's RenderableProvider; plumbing: getRenderables(List) for ModelBatch.
package com.badlogic.gdx.graphics.g3d;

import java.util.List;

public interface RenderableProvider {
    void getRenderables(List<Renderable> out);
}
