// Stand-in for libGDX's FitViewport (the project's com.badlogic.gdx.utils.v0.a_2): the world scaled to fit the screen, centred.
package com.badlogic.gdx.utils.v0;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.viewport.Viewport;

public class a_2 extends Viewport {
    public a_2(float worldWidth, float worldHeight, Camera camera) {
        super(worldWidth, worldHeight, camera);
    }

    @Override
    public void l(int width, int height) {
        float scale = Math.min(width / worldWidth, height / worldHeight);
        screenWidth = Math.round(worldWidth * scale);
        screenHeight = Math.round(worldHeight * scale);
        screenX = (width - screenWidth) / 2;
        screenY = (height - screenHeight) / 2;
        camera.viewportWidth = worldWidth;
        camera.viewportHeight = worldHeight;
        camera.h();
    }
}
