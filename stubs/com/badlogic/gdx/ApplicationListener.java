// Stand-in for libGDX's ApplicationListener (create is the project's b(); the backend drives the rest).
package com.badlogic.gdx;

public interface ApplicationListener {
    void b();

    void resize(int width, int height);

    void render(float delta);

    void pause();

    void resume();

    void dispose();
}
