// Stand-in for libGDX's ApplicationListener (the backend drives it).
package com.badlogic.gdx;

public interface ApplicationListener {
    void create();

    void resize(int width, int height);

    void render(float delta);

    void pause();

    void resume();

    void dispose();
}
