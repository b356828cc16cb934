// Stand-in for libGDX's Gdx (the backend's singletons).
package com.badlogic.gdx;

public class Gdx {
    public static com.badlogic.gdx.Application app;
    public static com.badlogic.gdx.Graphics graphics;
    public static com.badlogic.gdx.Audio audio;
    public static com.badlogic.gdx.Input input;
    public static com.badlogic.gdx.Files files;
    public static com.badlogic.gdx.Net net;
    public static com.badlogic.gdx.graphics.GL20 gl;
}
