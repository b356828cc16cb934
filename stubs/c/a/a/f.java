// Stand-in for libGDX's Game (called under the project's obfuscated member names).
package c.a.a;

import com.badlogic.gdx.ApplicationListener;

public abstract class f implements ApplicationListener {
    private o screen;

    public void dispose() {
        if (screen != null) screen.c();
    }

    public void e(o next) {
        if (screen != null) screen.c();
        screen = next;
        if (next != null) {
            next.show();
            next.a(g.b.getWidth(), g.b.getHeight());
        }
    }

    public o d() {
        return screen;
    }

    public void render(float delta) {
        if (screen != null) screen.b(delta);
    }

    public void resize(int width, int height) {
        if (screen != null) screen.a(width, height);
    }

    public void pause() {
        if (screen != null) screen.pause();
    }

    public void resume() {
        if (screen != null) screen.resume();
    }
}
