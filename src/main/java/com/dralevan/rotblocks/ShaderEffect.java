/*
 * Wraps one GLSL program from the shaders folder as a libGDX Shader. init must run before anything
 * else: it builds the program from the named vertex and fragment sources, reads the uniform
 * locations, and scans the fragment source for sampler declarations to load matching png textures.
 * begin binds the program and textures, sets the per-pass uniforms and render state, and stores
 * the camera. render then sets the per-object uniforms and draws each renderable. Callers advance
 * time with addTime and set the tap position with setTapCoords; subclasses can read these fields
 * along with mode.
 */
package com.dralevan.rotblocks;

import com.dralevan.rotblocks.GameConfig.GraphicsQuality;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.ArrayList;

public class ShaderEffect implements Shader {
    protected ShaderProgram shader;
    private int projTransLocation;
    private int worldTransLocation;
    private int timeLocation;
    protected int detailsLocation;
    private int resolutionLocation;
    private int tapCoordsLocation;
    /**
     * Parallel to textures: index i is the texture unit, the array slot and the suffix of the
     * sampler uniform.
     */
    private int[] textureLocations;

    /**
     * Accumulated from addTime deltas and never below zero.
     */
    protected float time;
    protected float tapX, tapY;

    private Camera camera;

    /**
     * A slot is null when no png of that name exists.
     */
    private Texture[] textures;
    protected GraphicsQuality mode;

    private final int width;
    private final int height;
    private final String vertexShaderName;
    private final String fragmentShaderName;

    public ShaderEffect(GraphicsQuality mode, int width, int height, String vertexShaderName, String fragmentShaderName) {
        this.mode = mode;
        this.width = width;
        this.height = height;
        this.vertexShaderName = vertexShaderName;
        this.fragmentShaderName = fragmentShaderName;
    }

    @Override
    public void begin(Camera camera, RenderContext context) {

        // Stored so that render, which runs after begin, can read the camera's projection.
        this.camera=  camera;

        shader.bind();

        // Texture i is bound to unit i; null slots are skipped, so their samplers get no unit.
        for(int i = 0; i < textures.length; ++i) {
            if(textures[i] != null) {
                textures[i].bind(i);
                shader.c0(textureLocations[i], i);
            }
        }
        shader.c0(detailsLocation, mode.ordinal());
        shader.W(resolutionLocation, width, height);

        // depth test GL_LEQUAL, blending GL_SRC_ALPHA / GL_ONE_MINUS_SRC_ALPHA, cull GL_BACK
        context.f(515);
        context.setBlending(true, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        context.d(1029);
    }

    @Override
    public void dispose() {
        for(Texture texture : textures) {
            if(texture != null) {
                texture.dispose();
            }
        }
        shader.dispose();
    }

    public void addTime(float delta) {
        time += delta;
        // A negative delta can rewind time but stops at zero; for example, time 0.3 with delta
        // -0.5 gives 0.
        if(time < 0)
            time = 0;
    }

    @Override
    public void init() {

        String vertexShader = Gdx.files.internal("shaders/" + vertexShaderName).readString();
        String fragmentShader = Gdx.files.internal("shaders/" + fragmentShaderName).readString();

        shader = new ShaderProgram(vertexShader, fragmentShader);
        // If this check fails, init stops with a GdxRuntimeException before any location or
        // texture is set.
        if(!shader.K())
            throw new GdxRuntimeException(shader.G());

        projTransLocation = shader.I("u_projTrans");
        worldTransLocation = shader.I("u_worldTrans");
        timeLocation = shader.I("u_time");
        detailsLocation = shader.I("u_details");
        resolutionLocation = shader.I("u_resolution");
        tapCoordsLocation = shader.I("u_tapCoords");

        // every sampler declared in the fragment shader maps to a png of the same name
        String search = "uniform sampler2D ";
        int next = 0;
        ArrayList<String> textureNames = new ArrayList<String>();
        // Each pass finds the next "uniform sampler2D " and treats the text up to the following
        // semicolon as a list of names.
        while((next = fragmentShader.indexOf(search, next + 1)) >= 0) {
            int end = fragmentShader.indexOf(";", next);
            String textureList = fragmentShader.substring(next + search.length(), end);
            // For example, "uniform sampler2D u_tex_wood, noise;" gives the names "u_tex_wood" and
            // "noise".
            String[] different = textureList.split(", ");
            for (String d : different) {
                // The six-character prefix u_tex_ is dropped, so the example above loads wood.png
                // and noise.png.
                textureNames.add((d.startsWith("u_tex_") ? d.substring(6) : d) + ".png");
            }
        }

        textures = new Texture[textureNames.size()];
        textureLocations = new int[textureNames.size()];

        for(int i = 0; i < textures.length; ++i) {
            if(Gdx.files.internal("shaders/" + textureNames.get(i)).exists()) {
                textures[i] = new Texture(Gdx.files.internal("shaders/" + textureNames.get(i)));
            }
        }
        for(int i = 0; i < textures.length; ++i) {
            // Samplers are looked up by position as u_texture_0, u_texture_1 and so on, not by the
            // parsed names, so the i-th declared name's png feeds u_texture_i.
            textureLocations[i] = shader.I("u_texture_" + i);
        }
    }

    public void setTapCoords(float x, float y) {
        tapX = x;
        tapY = y;
    }

    @Override
    public void render(Renderable renderable) {
        // This relies on begin having set camera for the current pass.
        shader.Q(projTransLocation, camera.f);
        shader.Q(worldTransLocation, renderable.a);
        shader.setUniformf(timeLocation, time);
        shader.W(tapCoordsLocation, tapX, tapY);
        renderable.b.b(shader);
    }

    /**
     * Nothing is undone here, so the render state set in begin stays in effect.
     */
    @Override
    public void end() {

    }

    @Override
    public boolean canRender(Renderable h) {
        // Every renderable is accepted.
        return true;
    }

}
