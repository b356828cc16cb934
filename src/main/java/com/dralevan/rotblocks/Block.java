/*
 * Models one game block: its shape, colour, grid row, column and rotation, and its feature type. A
 * block is built from saved JSON, created at random, or created as plain SOLID, and save writes it
 * back using the keys the JSON constructor reads. The board builder supplies the beam model, and
 * createInstances builds the top and bottom model instances. Those instances must exist before
 * applyTransform, updateLaser, updateBottom or either render method runs. Each frame the update
 * methods reposition the instances and advance a pulse animation; for DESTRUCT and CONSTRUCT
 * blocks, updateLaser also runs a timed laser cycle that renderTop draws.
 */
package com.dralevan.rotblocks;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.particles.ParticleController;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class Block {
    /**
     * Scratch vector reused by updateLaser for both the instance position and the burn-effect
     * location, so no vector is allocated per frame.
     */
    private final Vector3 tmpPosition = new Vector3();
    private final BlockModelBuilder board;
    private PieceShape shape;
    private Color color;
    private ParticleEffect burnEffect;
    private final GameSettings assets = GameSettings.getInstance();
    private LaserBeamShader laser;
    private GameConfig.BlockType feature;
    private float laserTime;
    private float laserSpeed;
    private boolean laserActive;
    private ModelInstance topInstance, bottomInstance, laserInstance;
    /**
     * Pulse starts at 1 with growing false, so the first step shrinks it; the value is shared by
     * the top and bottom instances.
     */
    private float pulse = 1;
    private boolean growing;
    private int rotation, row, column;

    /**
     * Rebuilds a block from the node sequence that save writes, matching the same key strings; any
     * other key is skipped, and a missing key leaves its field at the default.
     */
    public Block(BlockModelBuilder board, JsonValue node) {
        this.board = board;
        do {
            if (node.e.equals("type")) shape = PieceShape.values()[node.f()];
            else if (node.e.equals("color")) color = Color.valueOf(node.j());
            else if (node.e.equals("currentRow")) row = node.f();
            else if (node.e.equals("currentColumn")) column = node.f();
            else if (node.e.equals("currentRotation")) rotation = node.f();
            else if (node.e.equals("feature")) feature = GameConfig.BlockType.values()[node.f()];
        } while ((node = node.h) != null);
        color.d = 1;
        // EXPLODE blocks get their own copy of the burn particle effect, initialised and started
        // at construction.
        if (feature == GameConfig.BlockType.EXPLODE) {
            burnEffect = new ParticleEffect((ParticleEffect) assets.getAsset("particles/block_burn.pfx"));
            burnEffect.init();
            burnEffect.start();
        }
        // With a null board, no beam instance or shader is created, so a DESTRUCT or CONSTRUCT
        // block must not reach updateLaser or renderTop.
        if (board != null) initVisuals();
    }

    public Block(BlockModelBuilder board, PieceShape shape, Color color, GameConfig.BlockType feature) {
        this.board = board;
        this.shape = shape;
        this.color = color;
        this.feature = feature;
        // These three feature types always use o_SHAPE, whatever shape is passed in.
        if (feature == GameConfig.BlockType.DESTRUCT || feature == GameConfig.BlockType.CONSTRUCT
                || feature == GameConfig.BlockType.EXPLODE)
            this.shape = PieceShape.o_SHAPE;
        if (board != null) initVisuals();
        if (feature == GameConfig.BlockType.EXPLODE) {
            burnEffect = new ParticleEffect((ParticleEffect) assets.getAsset("particles/block_burn.pfx"));
            burnEffect.init();
            burnEffect.start();
        }
    }

    private void initVisuals() {
        laserInstance = board.getBeamModel();
        // A CONSTRUCT block's beam takes the block's colour: every beam material gets a
        // ColorAttribute built from it.
        if (feature == GameConfig.BlockType.CONSTRUCT) {
            for (Material mat : laserInstance.a)
                mat.k(ColorAttribute.g(color));
        }

        laser = new LaserBeamShader();
        laser.init();
    }

    /**
     * Picks the feature first and then the shape and colour; the feature can override the shape
     * and colour, as the constructor does.
     */
    public static Block createRandom(BlockModelBuilder board, GameConfig.ColorScheme scheme, int currentLevel, GameConfig.Difficulty difficulty) {
        GameConfig.BlockType feature;
        if (GameConfig.GameState.turkish)
            feature = GameConfig.BlockType.values()[MathUtils.o(GameConfig.BlockType.values().length - 1)];
        else if (difficulty == GameConfig.Difficulty.CLASSICAL) {
            // The value passed here falls as the level rises: level 4 gives 1 - 4*50/2000 = 0.9,
            // and from level 24 on the 0.6 cap holds it at 0.4.
            if (MathUtils.r(1 - Math.min(currentLevel * 50f / 2000f, 0.6f)))
                feature = GameConfig.BlockType.SOLID;
            else
                feature = GameConfig.BlockType.values()[MathUtils.p(0, Math.min(currentLevel / 3, GameConfig.BlockType.values().length - 1))];
        } else if (MathUtils.r(0.8f))
            feature = GameConfig.BlockType.SOLID;
        else
            feature = GameConfig.BlockType.values()[MathUtils.o(GameConfig.BlockType.values().length - 1)];

        // The index range starts at 1; classical mode also lowers the upper bound by shapeCount.
        PieceShape shape = PieceShape.values()[MathUtils.p(1, PieceShape.values().length -
                (difficulty == GameConfig.Difficulty.CLASSICAL ? PieceShape.shapeCount : 0) - 1)];
        Color color = scheme.randomColor(1);

        if (feature == GameConfig.BlockType.DESTRUCT || feature == GameConfig.BlockType.CONSTRUCT ||
                feature == GameConfig.BlockType.EXPLODE) {
            shape = PieceShape.o_SHAPE;
            // DESTRUCT and EXPLODE use scheme colour 0, while CONSTRUCT keeps its random colour,
            // which later tints its beam.
            if (feature == GameConfig.BlockType.DESTRUCT || feature == GameConfig.BlockType.EXPLODE)
                color = scheme.getColor(0);
        }

        Block result = new Block(board, shape, color, feature);
        result.setRotation(MathUtils.o(3));
        return result;
    }

    /**
     * Uses the same shape range as createRandom but always SOLID, and it has no level-based
     * choice.
     */
    public static Block createSolid(BlockModelBuilder board, GameConfig.ColorScheme scheme, GameConfig.Difficulty difficulty) {

        PieceShape shape = PieceShape.values()[MathUtils.p(1, PieceShape.values().length -
                (difficulty == GameConfig.Difficulty.CLASSICAL ? PieceShape.shapeCount : 0) - 1)];

        Block result = new Block(board, shape, scheme.randomColor(1), GameConfig.BlockType.SOLID);
        result.setRotation(MathUtils.o(3));
        return result;
    }

    /**
     * Moves pulse by speed times delta in the current direction and reverses once it passes a
     * bound, so it can overshoot by one step: with pulse 0.15, shrinking, speed 1 and delta 0.1,
     * it becomes 0.05, below the 0.1 minimum, and growing turns true.
     */
    private void stepPulse(float delta, float speed, float min, float max) {
        pulse += delta * (growing ? speed : -speed);
        if (pulse > max)
            growing = false;
        else if (pulse < min)
            growing = true;
    }

    /**
     * Features not listed, such as SOLID, leave the instance untouched; each call advances the
     * shared pulse, so calling it for both instances in a frame steps pulse twice.
     */
    private void animate(float delta, ModelInstance instance) {
        switch (feature) {
            case DESTRUCT:
            case EXPLODE:
                stepPulse(delta, 1, 0.1f, 1);
                for (Material mat : instance.a) {
                    BlendingAttribute blending = (BlendingAttribute) mat.e(BlendingAttribute.h);
                    blending.g = pulse;
                }
                break;
            case INVISIBLE:
            case CONSTRUCT:
                // A third of the speed within 0.95 to 1.05 gives a slow, narrow pulse, applied
                // with the same value on all three axes.
                stepPulse(delta, 1 / 3f, 0.95f, 1.05f);
                instance.d.u(pulse, pulse, pulse);
                break;
            case LIQUID:
                stepPulse(delta, 1, 0.1f, 1);
                for (Material mat : instance.a) {
                    BlendingAttribute blending = (BlendingAttribute) mat.e(BlendingAttribute.h);
                    blending.g = pulse;
                }
                break;
        }
    }

    /**
     * offSet may be negative; only the row index changes, and the instance moves on the next
     * applyTransform.
     */
    public void shiftRow(int offSet) {
        row += offSet;
    }

    public void createInstances() {
        topInstance = board.createPieceModel(false, shape, rotation, color);
        bottomInstance = board.createPieceModel(true, shape, rotation, color);
    }

    public byte[][] getShapeCells() {
        return shape.getRotation(rotation);
    }

    public Color getColor() {
        return color;
    }

    public int getColumn() {
        return column;
    }

    public int getRotation() {
        return rotation;
    }

    public int getRow() {
        return row;
    }

    public GameConfig.BlockType getFeature() {
        return feature;
    }

    public ParticleEffect getBurnEffect() {
        return burnEffect;
    }

    public void dispose() {
        if (laser != null) laser.dispose();
    }

    public void renderTop(float delta, ModelBatch modelBatch, Environment environment) {
        modelBatch.o(topInstance, environment);
        // The beam shows only while laserTime is past 1 / laserSpeed, the same window updateLaser
        // uses; with laserSpeed 2, that is from 0.5 s until the 0.65 s reset.
        if (laserTime > 1 / laserSpeed && (
                feature == GameConfig.BlockType.DESTRUCT || feature == GameConfig.BlockType.CONSTRUCT))
            modelBatch.q(laserInstance, laser);
    }

    public void renderBottom(float delta, ModelBatch modelBatch, Environment environment) {
        modelBatch.o(bottomInstance, environment);
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setLaserSpeed(float speed) {
        laserSpeed = speed;
    }

    /**
     * Shape and feature are stored as enum ordinals, so reordering either enum changes how saved
     * games load.
     */
    public void save(Json json) {
        json.writeValue("type", shape.ordinal());
        json.writeValue("color", color.toString());
        json.writeValue("currentRow", row);
        json.writeValue("currentColumn", column);
        json.writeValue("currentRotation", rotation);
        json.writeValue("feature", feature.ordinal());
    }

    /**
     * Grid position times board spacing: column 3 with spacingX 0.5 gives 1.5.
     */
    public void applyTransform() {
        float translationX = column * board.getSpacingX();
        float translationY = row * board.getSpacingY();
        Matrix4 tmp = topInstance.d;
        tmp.C(translationX, 0, 0);
        tmp.K(0, translationY, 0);
    }

    /**
     * Returns true exactly in the frame a laser cycle finishes; every other call returns false.
     */
    public boolean updateLaser(float delta, float translationX, float trackWidth, float height, int rows) {
        topInstance.d.k(tmpPosition);
        topInstance.d.C(translationX, 0, 0);
        topInstance.d.L(tmpPosition);
        // sink towards the given height
        if (tmpPosition.b > height) {
            // Closes a fraction of the gap each frame: y 5, height 1, delta 0.016 and spacingY 1
            // give 5 - 4*0.16 = 4.36.
            float newY = tmpPosition.b - (tmpPosition.b - height) * 10 * delta * board.getSpacingY();
            topInstance.d.K(0, newY, 0);
        }

        if (burnEffect != null) {
            // Uses the centre of the block's column and row, so every burn controller sits
            // mid-cell at the board's beam end.
            float angle = column + 0.5f;
            tmpPosition.u(
                    MathUtils.s(angle * board.getSpacingX()) * board.getBeamEnd(),
                    (row + 0.5f) * board.getSpacingY(),
                    MathUtils.c(angle * board.getSpacingX()) * board.getBeamEnd());
            for (ParticleController c : burnEffect.getControllers())
                c.setTranslation(tmpPosition);
        }

        animate(delta, topInstance);

        // The laser timer advances only while the game is PLAYING; otherwise laserTime holds its
        // value.
        if (GameConfig.GameState.current == GameConfig.GameState.PLAYING && (feature == GameConfig.BlockType.DESTRUCT ||
                feature == GameConfig.BlockType.CONSTRUCT)) {
            laserTime += delta;
            if (laserTime > 1 / laserSpeed) {
                // Past 1.3 / laserSpeed the cycle ends: the timers reset, the looping sound stops,
                // and the caller is told.
                if (laserTime > 1.3f / laserSpeed) {
                    laser.time = laserTime = 0;
                    assets.stopSound(GameConfig.SoundEffect.BLOCK_LASER);
                    laserActive = false;
                    return true;
                }
                // laserActive makes the sound start once per cycle rather than every frame.
                if (!laserActive) {
                    laserActive = true;
                    assets.playSound(GameConfig.SoundEffect.BLOCK_LASER);
                }
                laser.time += delta * 15;
                Matrix4 tmp = laserInstance.d;
                // Offsets the beam by half the piece's cell width, times trackWidth.
                tmp.I(Vector3.e, translationX + trackWidth * getShapeCells()[0].length / 2);
                tmp.K(0, (row - rows / 2f) * board.getSpacingY(), 0);
                tmp.u(1, rows, 1);
            }
        }
        return false;
    }

    /**
     * The bottom instance follows the spawn point with its second component negated, and it pulses
     * as well.
     */
    public void updateBottom(float delta, Vector3 spawn) {
        Matrix4 tmp = bottomInstance.d;
        tmp.J(spawn.a, -spawn.b, spawn.c);
        animate(delta, bottomInstance);
    }
}
