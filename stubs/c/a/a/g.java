// Stand-in for libGDX's Gdx (the backend's singletons, under the project's obfuscated names).
package c.a.a;

public class g {
    public static com.badlogic.gdx.Application a;
    public static com.badlogic.gdx.Graphics b;
    public static com.badlogic.gdx.Audio c;
    public static com.badlogic.gdx.Input d;
    public static com.badlogic.gdx.Files e;
    public static com.badlogic.gdx.Net f;
    public static com.badlogic.gdx.graphics.GL20 g;
}
