// Stand-in for libGDX's ScreenAdapter (a Screen doing nothing).
package com.badlogic.gdx;

public class ScreenAdapter implements Screen {
    public void show() {}

    public void render(float delta) {}

    public void resize(int width, int height) {}

    public void pause() {}

    public void resume() {}

    public void hide() {}

    public void dispose() {}
}
