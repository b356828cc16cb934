/*
 * A theme with no scene content: every hook is empty or returns 0, null or true, so only the
 * background shaders and music reach the base class. The theme string builds the file names, e.g.
 * "x" gives "x_bg.fragment.glsl" and "x_bg.mp3", while null gives null for both. Either way the
 * base class gets "default_bg.vertex.glsl" and 0f.
 */
package com.dralevan.rotblocks;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public class GameWorldNoneThemeRenderer extends TowerScene {

    /**
     * Empty, so this theme names no assets to load.
     */
    public static final String[] ASSET_NAMES = {
    };

    public GameWorldNoneThemeRenderer(int gridWidth, int gridHeight, float blockSize) {
        // Delegates with a null theme, so neither a fragment shader nor music is named.
        this(gridWidth, gridHeight, blockSize, null);
    }

    public GameWorldNoneThemeRenderer(int gridWidth, int gridHeight, float blockSize, String theme) {
        super(gridWidth, gridHeight, blockSize, 0f, "default_bg.vertex.glsl", theme == null ? null : (theme + "_bg.fragment.glsl"), theme != null ? theme + "_bg.mp3" : null);
    }

    @Override
    protected void populateModels(Array<Model> models) {
        // NO OP
    }

    @Override
    protected void setupLevel() {
    }

    @Override
    protected void disposeLevel() {
    }

    @Override
    protected int getLaneAngle(int index) {
        return 0;
    }

    @Override
    protected int getSlotCount() {
        return 0;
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
    }

    @Override
    protected boolean isMirrored(int index) {
        // Returns true for every index.
        return true;
    }

    @Override
    protected void renderExtras(float deltaTime) {

    }

    @Override
    protected void updateExtras(float deltaTime) {

    }

    @Override
    protected ModelInstance createBlockRenderable(Array<Model> models, int index) {
        return null;
    }

    @Override
    protected void loadBlockModels(Array<Model> models) {

    }
}
