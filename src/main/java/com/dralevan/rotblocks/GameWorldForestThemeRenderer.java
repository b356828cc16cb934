/*
 * Builds a forest tower scene. setupLevel pools an explosion effect for taps, builds a 32 by 32
 * terrain grid with per-vertex colours, and assembles two eyes from four ellipses in two mesh
 * parts. Each frame, updateExtras turns the terrain and eyes with cameraAngle and pulses an eye
 * blending opacity, and renderExtras draws both with the environment. The house, vehicle and three
 * tree models go into the list that createBlockRenderable indexes, and the bird model into the
 * list filled by populateModels. The wanderer count rises with graphicsQuality, and each tapped
 * wanderer spawns a pooled explosion near the tap.
 */
package com.dralevan.rotblocks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.shapebuilders.EllipseShapeBuilder;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

/**
 * Forest scene: terrain with randomly picked earth colours, a pair of blinking eyes, and a slot
 * count that grows with the graphics quality.
 */
public class GameWorldForestThemeRenderer extends TowerScene {

    /**
     * Index 0 is the tap effect, 1 to 5 feed loadBlockModels and 6 feeds populateModels; the order
     * used in loadBlockModels decides which models createBlockRenderable maps directly.
     */
    public static final String[] ASSET_NAMES = {
            "particles/explosion.pfx",
            "houses/2/model.g3dj",
            "vehicles/1/model.g3dj",
            "trees/8/model_2.g3dj",
            "trees/7/model.g3dj",
            "trees/8/model_1.g3dj",
            "birds/1/model.g3dj"
    };

    private Model terrainModel;
    private ModelInstance terrainInstance;
    private ParticleEffect explosionEffect;
    private ParticleEffectPool explosionPool;
    private Model eyesModel;
    private ModelInstance eyesInstance;
    /**
     * blinkPhase starts at 1 and grows by 3 for every second of deltaTime.
     */
    private float blinkPhase = 1f;

    public GameWorldForestThemeRenderer(int gridWidth, int gridHeight, float blockSize) {
        // No shader names are given; the scene passes 0.5f and the forest music.
        super(gridWidth, gridHeight, blockSize, 0.5f, null, null, "forest_bg.mp3");
    }

    @Override
    protected void populateModels(Array<Model> models) {
        // Only the bird model (index 6) goes through populateModels. Indices 1 to 5 go through
        // loadBlockModels.
        models.a(game.getAsset(ASSET_NAMES[6]));
    }

    @Override
    protected void setupLevel() {
        explosionEffect = game.getAsset(ASSET_NAMES[0]);
        explosionPool = new ParticleEffectPool(explosionEffect);

        // Terrain
        float[] colors = {
                Color.k(155f / 255f, 118f / 255f, 83f / 255f, 1.0f),
                Color.k(124f / 255f, 94f / 255f, 66f / 255f, 1.0f),
                Color.k(118f / 255f, 94f / 255f, 72f / 255f, 1.0f)
        };
        // The loop below relies on this grid's vertices array holding four floats per vertex.
        GridMesh terrainMesh = new GridMesh(32, 32, 4, 4);
        // every fourth float of a vertex is its packed color
        for (int i = 3; i < terrainMesh.vertices.length; i += 4) {
            // The value from MathUtils.o(2) indexes the three-entry colors array, so it has to
            // stay between 0 and 2.
            terrainMesh.vertices[i] = colors[MathUtils.o(2)];
        }
        modelBuilder.a();
        // The part declares only position and packed colour attributes and gets a bare Material,
        // so the terrain's colours come from the vertex values set above.
        modelBuilder.g("terrain", GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.ColorPacked,
                new Material()).addMesh(terrainMesh.createMesh());
        terrainModel = modelBuilder.b();
        terrainInstance = new ModelInstance(terrainModel);

        // Eyes
        modelBuilder.a();
        // The same eyePos object is passed to all four ellipse calls and changed by u between
        // them. cameraTarget is a copy of camera.a taken once here, so later camera moves do not
        // change the built shapes.
        Vector3 eyePos = new Vector3(0, 0, 0);
        Vector3 cameraTarget = new Vector3(camera.a);
        // The whites and the pupils are separate parts with their own alpha-blended materials, so
        // each keeps its own colour and BlendingAttribute.
        MeshPartBuilder mp = modelBuilder.g("blinking_eye_white", GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal,
                new Material(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA),
                        ColorAttribute.g(Color.e)));
        // Each white has sizes 1 and 1.5 and 50 divisions; the second one is built after eyePos is
        // changed by (1.1, 0, 0).
        EllipseShapeBuilder.e(mp, 1, 1.5f, 0, 0, 50, eyePos, cameraTarget);
        eyePos.u(1.1f, 0, 0);
        EllipseShapeBuilder.e(mp, 1, 1.5f, 0, 0, 50, eyePos, cameraTarget);
        mp = modelBuilder.g("blinking_eye_black", GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal,
                new Material(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA),
                        ColorAttribute.g(Color.i)));
        // The pupils have size 0.5 by 0.5 and are built after eyePos is changed by (0, -0.4, 0)
        // and (1.1, -0.4, 0).
        eyePos.u(0, -0.4f, 0);
        EllipseShapeBuilder.e(mp, 0.5f, 0.5f, 0, 0, 50, eyePos, cameraTarget);
        eyePos.u(1.1f, -0.4f, 0);
        EllipseShapeBuilder.e(mp, 0.5f, 0.5f, 0, 0, 50, eyePos, cameraTarget);
        eyesModel = modelBuilder.b();
        eyesInstance = new ModelInstance(eyesModel);
    }

    @Override
    protected void disposeLevel() {
        // Only the effect and the two models built in setupLevel are disposed here; the house,
        // vehicle, tree and bird models come from game assets.
        explosionEffect.dispose();
        terrainModel.dispose();
        eyesModel.dispose();
    }

    @Override
    protected Color getTint() {
        // A new Color object is made on every call.
        return new Color(3368703);
    }

    @Override
    protected int getSlotCount() {
        // Three more slots per graphics quality step: ordinal 0 gives 7, ordinal 1 gives 10, ordinal 2
        // gives 13.
        return graphicsQuality.ordinal() * 3 + 7;
    }

    @Override
    protected int getLaneAngle(int index) {
        // camera.i minus 600, truncated toward zero by the int cast.
        return (int) (camera.i - 600);
    }

    @Override
    protected Vector3 getSpawnPosition(int index) {
        // The array is rebuilt on every call, and index must be 0 to 17. x is in fiftieths of the
        // screen width, y in hundredths of the height, and z is fixed, e.g. on a 1000 by 800
        // screen index 0 is (800, 240, 70).
        Vector3[] positions = new Vector3[18];
        positions[0] = new Vector3((Gdx.graphics.getWidth() / 50f) * 40, (Gdx.graphics.getHeight() / 100f) * 30, 70);
        positions[1] = new Vector3((Gdx.graphics.getWidth() / 50f) * 15, (Gdx.graphics.getHeight() / 100f) * 20, 50);
        positions[2] = new Vector3((Gdx.graphics.getWidth() / 50f) * 10, (Gdx.graphics.getHeight() / 100f) * 40, 90);
        positions[3] = new Vector3((Gdx.graphics.getWidth() / 50f) * 15, (Gdx.graphics.getHeight() / 100f) * 35, 70);
        positions[4] = new Vector3((Gdx.graphics.getWidth() / 50f) * 50, (Gdx.graphics.getHeight() / 100f) * 30, 60);
        positions[5] = new Vector3((Gdx.graphics.getWidth() / 50f) * 0, (Gdx.graphics.getHeight() / 100f) * 40, 60);
        positions[6] = new Vector3((Gdx.graphics.getWidth() / 50f) * 45, (Gdx.graphics.getHeight() / 100f) * 40, 70);
        positions[7] = new Vector3((Gdx.graphics.getWidth() / 50f) * 40, (Gdx.graphics.getHeight() / 100f) * 35, 80);
        positions[8] = new Vector3((Gdx.graphics.getWidth() / 50f) * 25, (Gdx.graphics.getHeight() / 100f) * 40, 90);
        positions[9] = new Vector3((Gdx.graphics.getWidth() / 50f) * 20, (Gdx.graphics.getHeight() / 100f) * 40, 90);
        positions[10] = new Vector3((Gdx.graphics.getWidth() / 50f) * 10, (Gdx.graphics.getHeight() / 100f) * 35, 80);
        positions[11] = new Vector3((Gdx.graphics.getWidth() / 50f) * 15, (Gdx.graphics.getHeight() / 100f) * 35, 80);
        positions[12] = new Vector3((Gdx.graphics.getWidth() / 50f) * 40, (Gdx.graphics.getHeight() / 100f) * 40, 40);
        positions[13] = new Vector3((Gdx.graphics.getWidth() / 50f) * 40, (Gdx.graphics.getHeight() / 100f) * 30, 50);
        positions[14] = new Vector3((Gdx.graphics.getWidth() / 50f) * 30, (Gdx.graphics.getHeight() / 100f) * 40, 90);
        positions[15] = new Vector3((Gdx.graphics.getWidth() / 50f) * 70, (Gdx.graphics.getHeight() / 100f) * 30, 90);
        positions[16] = new Vector3((Gdx.graphics.getWidth() / 50f) * 35, (Gdx.graphics.getHeight() / 100f) * 25, 90);
        positions[17] = new Vector3((Gdx.graphics.getWidth() / 50f) * 35, (Gdx.graphics.getHeight() / 100f) * 25, 90);
        return positions[index];
    }

    @Override
    protected Vector3 getLaneOffset(int index) {
        // Every lane gets a fresh zero offset.
        return new Vector3(0,0,0);
    }

    @Override
    protected int getMaxWanderers() {
        // One wanderer per graphics quality step: ordinal 0 gives 1, ordinal 2 gives 3.
        return (graphicsQuality.ordinal() + 1) * 1;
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
        modelBatch.o(terrainInstance, environment);
        modelBatch.o(eyesInstance, environment);
        modelBatch.end();
    }

    @Override
    protected void updateExtras(float deltaTime) {
        Matrix4 terrainTransform = terrainInstance.d;
        // Rebuilt each frame in a fixed order: cameraAngle about Vector3.e, a half turn
        // (3.1415927, π) about Vector3.d, then the offset (0, 0.1, 50).
        terrainTransform.I(Vector3.e, cameraAngle);
        terrainTransform.t(Vector3.d, 3.1415927f);
        terrainTransform.M(0f, 0.1f, 50f);

        Matrix4 eyeTransform = eyesInstance.d;
        // The eyes follow the same camera angle but use their own offset, (-30, 10, -70).
        eyeTransform.I(Vector3.e, cameraAngle);
        eyeTransform.M(-30f, 10f, -70f);
        // the eyes blink by pulsing the opacity of their blending attribute
        BlendingAttribute ticAttribute = ((BlendingAttribute)(eyesInstance.b.get(0).i.get(0).b.e(BlendingAttribute.h)));
        // The absolute value keeps the opacity from going below 0.
        ticAttribute.g = Math.abs(MathUtils.s(blinkPhase));
        // At 60 frames per second blinkPhase grows by 0.05 per frame.
        blinkPhase += deltaTime * 3f;
    }

    @Override
    protected boolean isMirrored(int index) {
        return true;
    }

    @Override
    protected ModelInstance createBlockRenderable(Array<Model> models, int index) {
        // Indices 0 and 1 map straight to the house and vehicle, and higher indices cycle through
        // entries 2 and up. For example, if models.b is 5, index 2 gives 2 % 3 + 2 = 4 and index 6
        // gives 2. models.b - 2 must be positive, or the modulo throws ArithmeticException.
        if (index <= 1) return new ModelInstance(models.get(index));
        else return new ModelInstance(models.get(index % (models.b - 2) + 2));
    }

    @Override
    protected void loadBlockModels(Array<Model> models) {
        // The house and vehicle come first, so createBlockRenderable treats them apart from the
        // trees that follow.
        models.a(game.getAsset(ASSET_NAMES[1]));
        models.a(game.getAsset(ASSET_NAMES[2]));
        models.a(game.getAsset(ASSET_NAMES[3]));
        models.a(game.getAsset(ASSET_NAMES[4]));
        models.a(game.getAsset(ASSET_NAMES[5]));
    }

    @Override
    protected String getAnimationName(int index) {
        // Every index uses the same animation name.
        return "Fly";
    }

    @Override
    protected Vector3 randomDirection(int index) {
        // Returns null for every index.
        return null;
    }
}
