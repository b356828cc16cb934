/*
 * Sets up a tower scene with background music and a single house model that spins and, at one
 * camera height, moves along its z offset under a spring-like update. A tapped wanderer spawns a
 * pooled explosion effect near the tap. setupLevel fetches the effect and house from the game's
 * assets. Each frame, updateExtras rebuilds the house's transform from cameraAngle, fallDistance
 * and spinAngle, and renderExtras draws it with the scene's environment. The scene reports zero
 * slots, zero wanderers and no block models.
 */
package com.dralevan.rotblocks;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public class GameWorldFantasticForestThemeRenderer extends TowerScene {

    /**
     * Only index 1 is read through this array; setupLevel fetches the explosion effect by its path
     * written out.
     */
    public static final String[] ASSET_NAMES = {
            "particles/explosion.pfx",
            "houses/3/model.g3dj"
    };

    private ParticleEffect explosionEffect;
    private ParticleEffectPool explosionPool;
    private Model houseModel;
    private ModelInstance houseInstance;
    /**
     * fallDistance and spinAngle start at 0; fallSpeed starts at 5 and changes only inside the
     * camera-height check in updateExtras.
     */
    private float fallDistance, spinAngle, fallSpeed = 5f;

    public GameWorldFantasticForestThemeRenderer(int gridWidth, int gridHeight, float blockSize) {
        // No shader names are given, so the base class gets null for both, along with 1.0f and the
        // music file.
        super(gridWidth, gridHeight, blockSize, 1.0f, null, null, "fantastic_forest_bg.mp3");
    }

    @Override
    protected void populateModels(Array<Model> models) {
        // NO OP
    }

    @Override
    protected void setupLevel() {
        explosionEffect = game.getAsset("particles/explosion.pfx");
        // The pool builds its effects from explosionEffect, which disposeLevel disposes.
        explosionPool = new ParticleEffectPool(explosionEffect);

        houseModel = game.getAsset(ASSET_NAMES[1]);
        houseInstance = new ModelInstance(houseModel);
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
        // camera.i minus 500, truncated toward zero by the int cast.
        return (int) (camera.i - 500);
    }

    @Override
    protected Vector3 getSpawnPosition(int index) {
        return null;
    }

    @Override
    protected int getMaxWanderers() {
        return 0;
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
        modelBatch.h(camera);
        modelBatch.o(houseInstance, environment);
        modelBatch.end();
    }

    @Override
    protected void updateExtras(float deltaTime) {
        // The same transform is rebuilt each frame in a fixed order: cameraAngle with a quarter
        // turn (1.5707964, π/2), then the offset (0, -40, fallDistance), then spinAngle about
        // Vector3.f.
        Matrix4 houseTransform = houseInstance.d;
        houseTransform.C(cameraAngle, 1.5707964f, 0f);
        houseTransform.M(0, -40f, fallDistance);
        houseTransform.t(Vector3.f, spinAngle);

        // spinAngle grows by a sixth of deltaTime, e.g. a 0.1 s frame adds about 0.0167.
        spinAngle += deltaTime / 6f;
        // the house only moves while the camera sits at 60% of the tower height
        if (Math.abs(cameraY - rows * cellSize * 0.6f) < 0.1)
        {
            // A half-step update: from fallDistance 0 and fallSpeed 5, a 0.1 s frame gives
            // fallDistance 0.25, then fallSpeed gains (1 - 0.25) * 9.8 * 0.05 = 0.3675; once
            // fallDistance passes 1 the speed starts to drop.
            fallDistance += fallSpeed * deltaTime / 2f;
            fallSpeed += (1 - 1 * fallDistance) * 9.8f * deltaTime / 2f;
        }
    }

    @Override
    protected boolean isMirrored(int index) {
        return true;
    }

    @Override
    protected ModelInstance createBlockRenderable(Array<Model> models, int index) {
        return null;
    }

    @Override
    protected void loadBlockModels(Array<Model> models) {

    }
}
