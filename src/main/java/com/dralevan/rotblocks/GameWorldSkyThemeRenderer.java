/*
 * Builds a sky tower scene. A bird model is the only entry populateModels adds, and an explosion
 * effect is pooled for taps. A post-processing ShaderEffect moves a sun position uniform down and
 * back up over time: init looks up "u_sunpos" once after super.init, and each render writes the
 * sun height before delegating to the base render. No extra models are drawn or updated per frame.
 */
package com.dralevan.rotblocks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public class GameWorldSkyThemeRenderer extends TowerScene {

    public static final String[] ASSET_NAMES = {
            "particles/explosion.pfx",
            "birds/1/model.g3dj"
    };

    private ParticleEffect explosionEffect;
    private ParticleEffectPool explosionPool;

    public GameWorldSkyThemeRenderer(int gridWidth, int gridHeight, float blockSize) {
        // Passes 0.33f, the default vertex shader, the sky fragment shader and the sky music.
        super(gridWidth, gridHeight, blockSize, 0.33f, "default_bg.vertex.glsl", "sky_bg.fragment.glsl", "sky_bg.mp3");
    }

    @Override
    protected void populateModels(Array<Model> models) {
        // loadBlockModels adds nothing, so only this list (the wanderers) is used.
        models.a(game.getAsset(ASSET_NAMES[1]));
    }

    @Override
    protected void setupLevel() {
        explosionEffect = game.getAsset(ASSET_NAMES[0]);
        explosionPool = new ParticleEffectPool(explosionEffect);
    }

    @Override
    protected void disposeLevel() {
        explosionEffect.dispose();
    }

    @Override
    protected int getSlotCount() {
        return 0;
    }

    @Override
    protected int getLaneAngle(int index) {
        return (int) (camera.i - 600);
    }

    @Override
    protected Vector3 getSpawnPosition(int index) {
        // The array is rebuilt on every call, and index must be 0 to 2. On a 1000 by 800 screen,
        // index 1 is (100, 480, 500).
        Vector3[] positions = new Vector3[3];
        positions[0] = new Vector3((Gdx.graphics.getWidth() / 50f) * 40, (Gdx.graphics.getHeight() / 100f) * 10, 300);
        positions[1] = new Vector3((Gdx.graphics.getWidth() / 50f) * 5, (Gdx.graphics.getHeight() / 100f) * 60, 500);
        positions[2] = new Vector3((Gdx.graphics.getWidth() / 50f) * 45, (Gdx.graphics.getHeight() / 100f) * 80, 700);
        return positions[index];
    }

    @Override
    protected Vector3 getLaneOffset(int index) {
        return new Vector3(0,0,0);
    }

    @Override
    protected int getMaxWanderers() {
        // One wanderer per graphics quality step, starting at 1.
        return (graphicsQuality.ordinal() + 1) * 1;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void onWandererTapped(float screenX, float screenY, float depth) {
        ParticleEffect powerupEffect = explosionPool.obtain();
        camera.a(screenX, screenY).a(tmpVector, Math.abs(depth / 40f));
        powerupEffect.translate(tmpVector);
        powerupEffect.init();
        powerupEffect.start();
        particleSystem.add(powerupEffect);
    }

    @Override
    protected void renderExtras(float deltaTime) {
    }

    @Override
    protected void updateExtras(float deltaTime) {
    }

    @Override
    protected boolean isMirrored(int index) {
        return true;
    }

    @Override
    protected ShaderEffect createPostProcessor() {
        return new ShaderEffect(graphicsQuality, getViewWidth(), getViewHeight(), vertexShaderName, fragmentShaderName) {

            // sunPosLocation is valid only after init. reversed starts false, so the sun first
            // moves down.
            private int sunPosLocation;
            private boolean reversed;

            @Override
            public void init() {
                super.init();
                sunPosLocation = shader.I("u_sunpos");
            }

            @Override
            public void render(Renderable cam) {

                // Both checks below test the direction as it was at the start of this call, not
                // the value the first check may have just set.
                boolean currentReversed = reversed;

                // sunY changes by 1 for every 50 units of time, e.g. time 25 gives 0.5 in either
                // direction.
                float sunY = time / 50f;

                // the sun goes down from 1 to 0, then back up, switching direction at either end
                if (currentReversed) sunY += 0;
                else sunY = 1 - sunY;

                // For example, going down at time 51 gives sunY = 1 - 1.02 = -0.02, which flips
                // reversed and restarts time at 0; this frame still sends -0.02 to the shader.
                if (!currentReversed && sunY < 0) {
                    reversed = true;
                    time = 0;
                }
                if (currentReversed && sunY > 1) {
                    reversed = false;
                    time = 0;
                }

                // The uniform gets 0, the current sunY and -1.5, and must be set before
                // super.render draws with the shader.
                shader.X(sunPosLocation, 0f, sunY, -1.5f);

                super.render(cam);
            }
        };
    }

    @Override
    protected ModelInstance createBlockRenderable(Array<Model> models, int index) {
        // The modulo wraps any non-negative index into the list; a models.b of 0 would throw
        // ArithmeticException.
        return new ModelInstance(models.get(index % models.b));
    }

    @Override
    protected void loadBlockModels(Array<Model> models) {

    }

    @Override
    protected String getAnimationName(int index) {
        return "Fly";
    }

    @Override
    protected Vector3 randomDirection(int index) {
        // Returns null for every index.
        return null;
    }
}
