// Stand-in for libGDX's Viewport: world size, screen rectangle (px, origin bottom-left) and unproject; subclasses compute the rectangle in l(w, h).
package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;

public abstract class Viewport {
    protected final Camera camera;
    protected final float worldWidth, worldHeight;
    protected int screenX, screenY, screenWidth, screenHeight;

    protected Viewport(float worldWidth, float worldHeight, Camera camera) {
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
        this.camera = camera;
    }

    public int b() {
        return screenHeight;
    }

    public int c() {
        return screenWidth;
    }

    public int d() {
        return screenX;
    }

    public int e() {
        return screenY;
    }

    public float f() {
        return worldHeight;
    }

    public float g() {
        return worldWidth;
    }

    /** unproject in place: screen px (origin top-left) -> world. */
    public Vector3 k(Vector3 screen) {
        return camera.unproject(screen, screenX, screenY, screenWidth, screenHeight);
    }

    /** update(w, h): the screen rectangle, the camera's viewport = the world size, camera update; the camera is not re-centred. */
    public abstract void l(int width, int height);
}
