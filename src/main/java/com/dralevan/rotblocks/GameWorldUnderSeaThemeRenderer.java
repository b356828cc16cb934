/*
 * Renders the under-sea theme as a TowerScene, with a background shader pair handed to the base
 * constructor and one explosion particle effect. GameSettings.loadThemeAssets reads ASSET_NAMES by
 * reflection to queue the assets, setupLevel then fetches the effect and builds a pool from it,
 * and each tapped wanderer draws an effect from that pool and adds it to the particle system.
 * disposeLevel releases the fetched effect. setupLevel must run before any tap, because the pool
 * only exists after it.
 */
package com.dralevan.rotblocks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public class GameWorldUnderSeaThemeRenderer extends TowerScene
{
    /**
     * GameSettings.loadThemeAssets loads entries ending in ".pfx" as ParticleEffect assets
     * immediately and with force, so this effect is reloaded even if it is already in the asset
     * manager.
     */
    public static final String[] ASSET_NAMES = new String[] {"particles/explosion.pfx"};

    // Fields
    private ParticleEffectPool particlePool;
    private ParticleEffect particleEffect;

    public GameWorldUnderSeaThemeRenderer(int width, int height, float fieldOfView)
    {
        super(width, height, fieldOfView, 0.33f, "default_bg.vertex.glsl", "undersea_bg.fragment.glsl", null);
    }

    /**
     * @see com.dralevan.rotblocks.TowerScene#populateModels(Array)
     */
    @Override
    protected void populateModels(Array<Model> textures)
    {
        textures.a(game.getAsset(ASSET_NAMES[1]));
    }

    /**
     * @see com.dralevan.rotblocks.TowerScene#setupLevel()
     */
    @Override
    protected void setupLevel()
    {
        particleEffect = game.getAsset(ASSET_NAMES[0]);
        // onWandererTapped obtains effects from this pool, so a tap before setupLevel would hit a
        // null particlePool.
        particlePool = new ParticleEffectPool(particleEffect);
    }

    /**
     * @see com.dralevan.rotblocks.TowerScene#disposeLevel()
     */
    @Override
    protected void disposeLevel()
    {
        // Only the template effect from the asset manager is disposed here; the pool field is left
        // as it is.
        particleEffect.dispose();
    }

    /**
     * @see com.dralevan.rotblocks.TowerScene#getLaneAngle(int)
     */
    @Override
    protected int getLaneAngle(int position)
    {
        return (int) (camera.i - 800);
    }

    /**
     * @see com.dralevan.rotblocks.TowerScene#getSpawnPosition(int)
     */
    @Override
    protected Vector3 getSpawnPosition(int position)
    {
        // All three candidates are built on each call and position picks one, so only 0 to 2 are
        // valid and any other value throws ArrayIndexOutOfBoundsException. With a 1000 by 2000
        // screen, position 0 gives (800, 200, 100).
        return new Vector3[] { new Vector3((Gdx.graphics.getWidth() / 50.0f) * 40.0f, (Gdx.graphics.getHeight() / 100.0f) * 10.0f, 100.0f),
                new Vector3((Gdx.graphics.getWidth() / 50.0f) * 5.0f, (Gdx.graphics.getHeight() / 100.0f) * 60.0f, 500.0f),
                new Vector3((Gdx.graphics.getWidth() / 50.0f) * 45.0f, (Gdx.graphics.getHeight() / 100.0f) * 80.0f, 700.0f) }[position];
    }

    /**
     * @see com.dralevan.rotblocks.TowerScene#getLaneOffset(int)
     */
    @Override
    protected Vector3 getLaneOffset(int position)
    {
        // Every lane gets the same zero offset.
        return new Vector3(0, 0, 0);
    }

    /**
     * @see com.dralevan.rotblocks.TowerScene#onWandererTapped(float, float, float)
     */
    @Override
    protected void onWandererTapped(float x, float y, float z)
    {
        ParticleEffect effect = particlePool.obtain();
        // The tap depth is made positive and scaled down, so z of -200 gives 5; tmpVector is then
        // used as the effect's translation.
        camera.a(x, y).a(tmpVector, Math.abs(z / 40.0f));
        effect.translate(tmpVector);
        // The effect is positioned, initialised and started before particleSystem receives it.
        effect.init();
        effect.start();
        particleSystem.add(effect);
    }

    /**
     * @see com.dralevan.rotblocks.TowerScene#renderExtras(float)
     */
    @Override
    protected void renderExtras(float percent)
    {

    }

    /**
     * @see com.dralevan.rotblocks.TowerScene#updateExtras(float)
     */
    @Override
    protected void updateExtras(float deltaTime)
    {

    }

    /**
     * @see com.dralevan.rotblocks.TowerScene#createPostProcessor()
     */
    @Override
    protected ShaderEffect createPostProcessor()
    {
        return new ShaderEffect(graphicsQuality, getViewWidth(), getViewHeight(), vertexShaderName, fragmentShaderName);
    }

    /**
     * @see com.dralevan.rotblocks.TowerScene#createBlockRenderable(Array, int)
     */
    @Override
    protected ModelInstance createBlockRenderable(Array<Model> textures, int index)
    {
        // The remainder wraps the requested index, so indexes past the end reuse the models in a
        // cycle.
        return new ModelInstance(textures.get(index % textures.b));
    }

    /**
     * @see com.dralevan.rotblocks.TowerScene#isMirrored(int)
     */
    @Override
    protected boolean isMirrored(int position)
    {
        return true;
    }

    /**
     * @see com.dralevan.rotblocks.TowerScene#getSlotCount()
     */
    @Override
    protected int getSlotCount()
    {
        return 0;
    }

    /**
     * @see com.dralevan.rotblocks.TowerScene#getMaxWanderers()
     */
    @Override
    protected int getMaxWanderers()
    {
        return 0;
    }

    /**
     * @see com.dralevan.rotblocks.TowerScene#randomDirection(int)
     */
    @Override
    protected Vector3 randomDirection(int position)
    {
        return null;
    }

    /**
     * @see com.dralevan.rotblocks.TowerScene#getTitle()
     */
    @Override
    protected String getTitle()
    {
        return null;
    }

    /**
     * @see com.dralevan.rotblocks.TowerScene#loadBlockModels(Array)
     */
    @Override
    protected void loadBlockModels(Array<Model> tower)
    {

    }

    /**
     * @see com.dralevan.rotblocks.TowerScene#getAnimationName(int)
     */
    @Override
    protected String getAnimationName(int position)
    {
        return null;
    }
}
