// Stand-in for libGDX's Screen (called under the project's obfuscated member names).
package c.a.a;

public interface o {
    void show();

    void b(float delta);

    void a(int width, int height);

    void pause();

    void resume();

    void c();

    void dispose();
}
