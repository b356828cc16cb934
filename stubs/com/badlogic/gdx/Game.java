// Stand-in for libGDX's Game.
package com.badlogic.gdx;

public abstract class Game implements ApplicationListener {
    private Screen screen;

    public void dispose() {
        if (screen != null) screen.hide();
    }

    public void setScreen(Screen next) {
        if (screen != null) screen.hide();
        screen = next;
        if (next != null) {
            next.show();
            next.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }
    }

    public Screen getScreen() {
        return screen;
    }

    /**
     * libGDX's render() takes no argument and passes Gdx.graphics.getDeltaTime(); here the caller
     * supplies delta.
     */
    public void render(float delta) {
        if (screen != null) screen.render(delta);
    }

    public void resize(int width, int height) {
        if (screen != null) screen.resize(width, height);
    }

    public void pause() {
        if (screen != null) screen.pause();
    }

    public void resume() {
        if (screen != null) screen.resume();
    }
}
