/*
 * Builds a space scene: three asteroid models go to populateModels, three planets to
 * loadBlockModels, a comet trail effect runs for the whole level, and pooled explosions mark taps.
 * setupLevel starts the trail and adds it to particleSystem. Each frame, updateExtras places the
 * trail's first controller from cameraAngle and sets its spread from -cameraAngle; the null check
 * skips this until setupLevel has run. Slot and wanderer counts rise with graphicsQuality.
 */
package com.dralevan.rotblocks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public class GameWorldSpaceThemeRenderer extends TowerScene {

    public static final String[] ASSET_NAMES = {
            "particles/comet.pfx",
            "particles/explosion.pfx",
            "planets/1/model.g3dj",
            "planets/2/model.g3dj",
            "planets/3/model.g3dj",
            "asteroids/1/model.g3dj",
            "asteroids/2/model.g3dj",
            "asteroids/3/model.g3dj"
    };

    /**
     * cometTrailEffect stays in particleSystem for the level, while explosionEffect only serves as
     * the pool's template.
     */
    private ParticleEffect cometTrailEffect, explosionEffect;
    private ParticleEffectPool explosionPool;

    public GameWorldSpaceThemeRenderer(int gridWidth, int gridHeight, float blockSize) {
        // Passes 1.0f, the default vertex shader, the space2 fragment shader and the space music.
        super(gridWidth, gridHeight, blockSize, 1.0f, "default_bg.vertex.glsl", "space2_bg.fragment.glsl", "space_bg.mp3");
    }

    @Override
    protected void populateModels(Array<Model> models) {
        // The three asteroids go through populateModels, and the planets through loadBlockModels.
        models.a(game.getAsset(ASSET_NAMES[5]));
        models.a(game.getAsset(ASSET_NAMES[6]));
        models.a(game.getAsset(ASSET_NAMES[7]));
    }

    @Override
    protected void setupLevel() {
        explosionEffect = game.getAsset(ASSET_NAMES[1]);
        cometTrailEffect = game.getAsset(ASSET_NAMES[0]);
        // init and start run before the trail joins particleSystem, so it plays at once.
        cometTrailEffect.init();
        cometTrailEffect.start();
        particleSystem.add(cometTrailEffect);
        explosionPool = new ParticleEffectPool(explosionEffect);
    }

    @Override
    protected void disposeLevel() {
        // Only the two particle effects are disposed here; the planet and asteroid models come
        // from game assets.
        explosionEffect.dispose();
        cometTrailEffect.dispose();
    }

    @Override
    protected int getSlotCount() {
        // The slot count equals the graphics quality ordinal, so the lowest quality has no slots.
        return graphicsQuality.ordinal() * 1;
    }

    @Override
    protected int getLaneAngle(int index) {
        // camera.i minus 300, truncated toward zero by the int cast.
        return (int) (camera.i - 300f);
    }

    @Override
    protected Vector3 getSpawnPosition(int index) {
        // The array is rebuilt on every call, and index must be 0 to 2. On a 1000 by 800 screen,
        // index 0 is (700, 80, 300).
        Vector3[] positions = new Vector3[3];
        positions[0] = new Vector3((Gdx.graphics.getWidth() / 50f) * 35, (Gdx.graphics.getHeight() / 100f) * 10, 300);
        positions[1] = new Vector3((Gdx.graphics.getWidth() / 50f) * 5, (Gdx.graphics.getHeight() / 100f) * 60, 500);
        positions[2] = new Vector3((Gdx.graphics.getWidth() / 50f) * 45, (Gdx.graphics.getHeight() / 100f) * 80, 700);
        return positions[index];
    }

    @Override
    protected int getMaxWanderers() {
        // Ordinal 0 gives 1 wanderer and ordinal 2 gives 3.
        return (graphicsQuality.ordinal() + 1) * 1;
    }

    @Override
    protected Vector3 randomDirection(int index) {
        // Keeps the base class behaviour.
        return super.randomDirection(index);
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void onWandererTapped(float screenX, float screenY, float depth) {
        ParticleEffect powerupEffect = explosionPool.obtain();
        // The distance passed with tmpVector is |depth / 40|, e.g. a depth of -200 gives 5;
        // tmpVector then places the effect.
        camera.a(screenX, screenY).a(tmpVector, Math.abs(depth / 40f));
        powerupEffect.translate(tmpVector);
        // init and start run before the effect joins particleSystem, so it plays from its
        // beginning.
        powerupEffect.init();
        powerupEffect.start();
        particleSystem.add(powerupEffect);
    }

    @Override
    protected void renderExtras(float deltaTime) {
    }

    @Override
    protected void updateExtras(float deltaTime) {
        if (cometTrailEffect != null) {
            // get(0) requires the comet effect to have at least one controller. Its transform is
            // rebuilt each frame from cameraAngle about Vector3.e and then the offset (10, 10,
            // -100).
            Matrix4 transform = cometTrailEffect.getControllers().get(0).transform;
            transform.I(Vector3.e, cameraAngle);
            transform.M(10f, 10f, -100);
            // The spread is set to the negative of the camera angle.
            setSpreadAngle(cometTrailEffect, -cameraAngle);
        }
    }

    @Override
    protected boolean isMirrored(int index) {
        // Returns false for every index.
        return false;
    }

    @Override
    protected ModelInstance createBlockRenderable(Array<Model> models, int index) {
        // The modulo wraps any non-negative index into the list; a models.b of 0 would throw
        // ArithmeticException.
        return new ModelInstance(models.get(index % models.b));
    }

    @Override
    protected void loadBlockModels(Array<Model> models) {
        models.a(game.getAsset(ASSET_NAMES[2]));
        models.a(game.getAsset(ASSET_NAMES[3]));
        models.a(game.getAsset(ASSET_NAMES[4]));
    }
}
