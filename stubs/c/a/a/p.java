// Stand-in for libGDX's ScreenAdapter (a Screen doing nothing).
package c.a.a;

public class p implements o {
    public void show() {}

    public void b(float delta) {}

    public void a(int width, int height) {}

    public void pause() {}

    public void resume() {}

    public void c() {}

    public void dispose() {}
}
