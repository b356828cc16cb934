// Stand-in for libGDX's FitViewport: the world scaled to fit the screen, centred.
package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.viewport.FitViewport;


public class FitViewport extends Viewport {
    public FitViewport(float worldWidth, float worldHeight, Camera camera) {
        super(worldWidth, worldHeight, camera);
    }

    @Override
    public void l(int width, int height) {
        float scale = Math.min(width / worldWidth, height / worldHeight);
        screenWidth = Math.round(worldWidth * scale);
        screenHeight = Math.round(worldHeight * scale);
        screenX = (width - screenWidth) / 2;
        screenY = (height - screenHeight) / 2;
        // No glViewport call here, unlike libGDX's apply.
        camera.viewportWidth = worldWidth;
        camera.viewportHeight = worldHeight;
        camera.h();
    }
}
