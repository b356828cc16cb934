/*
 * Runs a block-stacking game whose columns wrap around. It turns gestures and held keys into
 * sideways moves, rotations and drops of the falling piece, and steps gravity each frame. When a
 * piece collides it is locked into TowerScene, and cleared rows are scored. The constructor either
 * restores a saved board and score from JSON or seeds four random rows, then spawns the first
 * piece; update(dt) must then be called every frame. The static GameState holds score, level and
 * the game-over flag: setScore and lockShape change them and update reads them. save writes the
 * same keys the constructor reads back.
 */
package com.dralevan.rotblocks;

import com.dralevan.rotblocks.GameConfig.BlockType;
import com.dralevan.rotblocks.GameConfig.ColorScheme;
import com.dralevan.rotblocks.GameConfig.Difficulty;
import com.dralevan.rotblocks.GameConfig.GameState;
import com.dralevan.rotblocks.GameConfig.ScoreType;
import com.dralevan.rotblocks.GameConfig.SoundEffect;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.viewport.Viewport;

public class GameController implements GestureDetector.GestureListener,
        Disposable  {

    private final Hud gameUi;

    private final TowerScene board;

    private final GameSettings stats
            = GameSettings.getInstance();

    private final ColorScheme colorScheme
            = stats.getColorScheme();

    private final Difficulty difficulty
            = stats.getDifficulty();

    /**
     * Recomputed from the level by setScore; each newly spawned piece is handed the current value.
     */
    private float laserSpeed;
    /**
     * Gravity moves the piece one row every 1.5/fallRate seconds, so level 1 gives 1.5 s and level
     * 32 gives 0.375 s.
     */
    private float fallRate;
    /**
     * Lowest row still at rest during the game-over animation; every row from the top down to this
     * one is animated, and it moves down one row every 0.2 s.
     */
    private int gameOverRow;

    /**
     * Seconds since the last gravity step; a hard drop presets it so the next step comes sooner.
     */
    private float dropTimer;
    /**
     * Seconds since the last key or soft-drop action, limiting held keys to one action per 0.15 s.
     */
    private float inputTimer;

    /**
     * Horizontal pan distance accumulated until it passes 30 in either direction.
     */
    private float panOffset;

    private final int columns;
    private final int rows;

    /**
     * Scratch vector shared by touchDown and the game-over animation in update.
     */
    private final Vector3 tmpVector = new Vector3();
    private Block currentShape;

    /**
     * Countdown before the next row joins the game-over animation.
     */
    private float explodeTimer;

    /**
     * Registers this controller as the input processor, then loads state. setScore must run before
     * spawnShape, because spawnShape hands the new piece laserSpeed, which setScore computes.
     */
    public GameController(TowerScene board,
                          Hud gameUi,
                          int columns,
                          int rows,
                          JsonValue stored) {

        this.board = board;
        this.gameUi = gameUi;
        this.columns = columns;
        this.rows = rows;

        GestureDetector inputProc
                = new GestureDetector(this);

            // A press must be held 0.7 s to count as a long press, which longPress ignores.
            inputProc.setLongPressSeconds(0.7f);

        Gdx.input.setInputProcessor(
                inputProc
        );

        if (stored != null) {

            try {

                // The saved falling piece becomes the next piece. spawnShape below then promotes
                // it to current, and because currentShape is still null it keeps its own column.
                gameUi.setNextPiece(
                        new Block(
                                board.getBlockFactory(),
                            stored.m("current_shape"))
                );

                setScore(
                        stored.p("score"),
                        true
                );

                // Cells are rebuilt from the block_r_c keys that save writes only for occupied
                // cells.
                for (int r = 0; r < rows; r += 1) {
                    for (int c = 0; c < columns; c += 1) {

                        if (!stored.u("block_" + r + "_" + c)) {
                            continue;
                        }

                        board.placeBlock(r, c, Color.valueOf(
                                stored.m("block_" + r + "_" + c).j()
                        ));

                    }
                }

            } catch (Exception ex) {
                // A failure is only printed, keeping whatever was restored before it; play still
                // continues with spawnShape.
                ex.printStackTrace();
            }

        } else {

            // A new game starts with random rows 0 to 3 at the bottom and a score of 0.
            for (int r = 0; r < 4; r += 1) {
                board.spawnRandomRow(r);
            }

            setScore(0, true);
        }

        spawnShape();

    }

    @Override
    public void dispose() {
        // Swapping in a detector with an empty adapter stops gestures from reaching this
        // controller after disposal.
        Gdx.input.setInputProcessor(new GestureDetector(new GestureDetector.GestureAdapter()));
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float vX,
                     float vY,
                     int button) {

        System.out.println("flinging");

        // Only a fast downward fling, vY above 1000, hard-drops the piece; other flings are
        // consumed and ignored.
        if (vY > 1000) {
            dropBlock(false);
        }

        return true;
    }

    @Override
    public boolean pan(float x,
                     float y,
                     float deltaX,
                     float deltaY) {

        System.out.println("panning");

        // Because && short-circuits, deltaX is added to panOffset only while horizontal motion
        // dominates. Passing 30 moves one column toward the sign of panOffset, without sound, and
        // restarts the count. Three steps of 15 give 15, 30, then 45, which moves once and resets
        // to 0.
        if (Math.abs(deltaX) > Math.abs(deltaY)
                && Math.abs(panOffset += deltaX) > 30) {

            moveSideways(panOffset > 0, true);
            panOffset = 0;

        }

        return true;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1,
                     Vector2 initialPointer2,
                     Vector2 pointer1,
                     Vector2 pointer2) {

        return false;
    }

    @Override
    public void pinchStop() {

    }

    @Override
    public boolean zoom(float x, float y) {
        return false;
    }

    @Override
    public boolean tap(float x,
                     float y,
                     int button,
                     int count) {

        return false;
    }

    @Override
    public boolean touchDown(float x,
                     float y,
                     int pointer,
                     int button) {

        Viewport viewport =
                gameUi.getUiViewport();

        // The touch point is put into tmpVector and passed to viewport.k; the resulting values,
        // not the raw x and y, pick the action below.
        tmpVector.u(x, y, 0);
        viewport.k(tmpVector);

        // When the board shows a title and its onTouch claims the raw touch, the touch only adds a
        // hit on the HUD and does not steer the piece.
        if (board.getTitle() != null
                && board.onTouch(x, y, pointer, button)) {

            gameUi.setWanderingObjectsHit(
                    gameUi.getWanderingObjectsHit() + 1
            );

        } else {

            // With viewport.g() of 600, a touch where tmpVector.b is below -viewport.f()/6 is
            // split by tmpVector.a at -100 and 100 into move left, soft drop and move right. Any
            // other touch rotates, turning left when tmpVector.a is 0 or less.
            if (tmpVector.b < -viewport.f() / 6f) {

                if (tmpVector.a <= -viewport.g()/6f) {
                    moveSideways(true, false);

                } else if (tmpVector.a <= viewport.g()/6f) {
                    dropBlock(true);

                } else {
                    moveSideways(false, false);
                }

            } else {
                rotateShape(tmpVector.a <= 0);
            }

        }

        return true;
    }

    @Override
    public boolean panStop(float x,
                     float y,
                     int pointer,
                     int button) {

        return true;
    }

    public void update(float dt) {

        // After game over, update only animates. Each block from the top row down to gameOverRow
        // gets a random Vector3 in instance.e once. Each frame that vector loses 9.8*dt from its b
        // component, and the vector times dt is passed to instance.d.N.
        if (GameState.current == GameState.GAME_OVER) {

            for (int row = rows - 1; row >= gameOverRow; --row) {

                for (int c = 0; c < columns; ++c) {

                    ModelInstance instance =
                            board.getBlock(row, c);

                    if (instance == null) {
                        continue;
                    }

                    if (!(instance.e instanceof Vector3)){
                        instance.e
                                = new Vector3(
                                MathUtils.n(4, 7),
                                MathUtils.n(10, 15),
                                MathUtils.n(4, 7));
                    }

                    ((Vector3) instance.e).b -= 9.8f * dt;

                    instance.d.N(
                            tmpVector.v((Vector3) instance.e).t(dt)
                    );

                }

            }

            // Every 0.2 s one more row joins the animation, until gameOverRow reaches 0.
            if (explodeTimer <= 0 && gameOverRow > 0) {
                explodeTimer = 0.2f;
                gameOverRow = gameOverRow - 1;
            }

            explodeTimer -= dt;
            return;
        }

        inputTimer += dt;

        // Only one held-key action runs per 0.15 s window, checked in the order rotate, move, soft
        // drop, hard drop.
        if (inputTimer > 0.15f) {

            /* key codes: 19 up, 51 W, 21 left, 22 right, 29 A, 32 D, 47 S, 20 down, 62 space */
            if (Gdx.input.isKeyPressed(19)
                    || Gdx.input.isKeyPressed(51)) {

                rotateShape(true);
                inputTimer = 0.0f;

            } else if (Gdx.input.isKeyPressed(21)
                    || Gdx.input.isKeyPressed(22)
                    || Gdx.input.isKeyPressed(29)
                    || Gdx.input.isKeyPressed(32)) {

                // Left wins when A or the left arrow is held; otherwise the right keys move the
                // piece right.
                moveSideways(Gdx.input.isKeyPressed(29)
                        || Gdx.input.isKeyPressed(21), false);

                inputTimer = 0.0f;

            } else if (Gdx.input.isKeyPressed(47)
                    || Gdx.input.isKeyPressed(20)) {

                dropBlock(true);
                inputTimer = 0.0f;

            } else if (Gdx.input.isKeyPressed(62)) {

                dropBlock(false);
                inputTimer = 0.0f;
            }
        }

        // The piece counts as colliding once gravity or a soft drop has pushed it one row into the
        // stack or below the floor. For that reason lockShape places its cells one row above the
        // current row.
        if (collides()) {

            stats.playSound(SoundEffect.BLOCK_ADDED);

            lockShape();

            // An EXPLODE piece removes every block that lockShape tagged EXPLODE, together with
            // that block's 3x3 neighborhood. Columns wrap, so a block at column 0 also clears
            // column columns-1, while neighbor rows outside 0..rows-1 are skipped.
            if (currentShape.getFeature() == BlockType.EXPLODE) {

                stats.playSound(SoundEffect.BLOCK_DESTRUCTED);

                /* detonate, yo! if there's a morning sun out there, it has nothing on THIS! */
                for (int r = 0; r < rows; r += 1) {
                    for (int c = 0; c < columns; c += 1) {

                        ModelInstance test
                                = board.getBlock(r, c);

                        if (test == null
                                || test.e != BlockType.EXPLODE) {
                            continue;
                        }

                        board.clearBlock(r, c);
                        board.spawnExplosion(r, c, null, 2);

                        // neighbor/3 gives row offsets -1..1 and neighbor%3 gives column offsets
                        // -1..1; neighbor 4 is the center itself.
                        for (int neighbor = 0; neighbor < 9; neighbor++) {

                            int pressRow = r - 1 + (neighbor/3);

                            int pressCol
                                    = (c - 1 + (neighbor%3) + columns) % columns;

                            if (pressRow < rows && pressRow >= 0
                                    && board.getBlock(pressRow, pressCol) != null) {

                                board.clearBlock(pressRow, pressCol);

                            }
                        }

                    }
                }
            }

            // lockShape sets GAME_OVER when a cell would land at or above rows. In that case no
            // new piece spawns, and the animation starts from the stack's highest row.
            if (GameState.current == GameState.GAME_OVER) {

                board.setActivePiece(null);
                gameOverRow = board.maxHeight();

            } else {
                board.collapseFullRows();
                board.dropRows(GameState.level);

                spawnShape();
            }

        }

        // Cleared rows are polled every frame, not only right after a lock.
        int clear = board.takeClearedRows();

        if (clear > 0) {

            stats.playSound(SoundEffect.ROW_DESTROYED);

            // A clear earns ((clear-1)^2+1)*80 points: 80 for one row, 160 for two, 400 for three
            // and 800 for four. setScore recomputes the level, so comparing it with before detects
            // a level-up.
            int before = GameState.level;

            /* reward faster for bigger clears */
            setScore(GameState.score + ((clear - 1) * (clear - 1) + 1) * 80, false);

            if (GameState.level > before) {
                gameUi.setPulseScale(4);
                stats.playSound(SoundEffect.LEVEL_UP);
            }

            // The best score is kept per difficulty and read with a default of 0. The submitScores
            // call below casts Gdx.app, so the Application must implement GameListener or a
            // ClassCastException follows.
            if (GameState.score
                        > stats.getInt(
                            ScoreType.HIGHEST_SCORES.getKey(difficulty), 0)) {

                stats.putInt(
                        ScoreType.HIGHEST_SCORES.getKey(difficulty),
                        GameState.score
                );
            }

            ((GameListener) Gdx.app)
                    .submitScores(difficulty);
        }

        // Each frame the board receives the piece's current row and column.
        board.setTargetRow(
                currentShape.getRow());

        board.setTargetColumn(
                currentShape.getColumn());

        // After 1.5/fallRate seconds the piece sinks one row; any collision this causes is handled
        // on the next frame.
        if ((dropTimer += dt) > (1.5f/fallRate)) {
            currentShape.shiftRow(-1);
            dropTimer = 0;
        }
    }

    /**
     * With oneRow true this is a soft drop that moves one row and restarts both timers. With false
     * it is a hard drop that scans down from the current row for the first colliding row and parks
     * the piece just above it.
     */
    private void dropBlock(boolean oneRow) {

        if (!oneRow) {

            stats.playSound(SoundEffect.BLOCK_DROP_FULL);

            for (int r = currentShape.getRow(); r >= -currentShape.getShapeCells()[0].length; --r){

                if (collidesAt(r)) {

                    currentShape.setRow(r + 1);
                    // A quarter of the interval preset here means the next gravity step, which
                    // triggers the lock, comes after three quarters of an interval.
                    dropTimer = (1.5f/fallRate)/4f;

                    break;

                }
            }

        } else {
            stats.playSound(SoundEffect.BLOCK_DROP);
            currentShape.shiftRow(-1);
            dropTimer = 0;
            inputTimer = 0;
        }

    }

    /**
     * When no next piece is queued, a solid piece is created first. Otherwise an existing current
     * piece passes its column on to the new one. The new piece starts at the top row, rows-1, and
     * a random next piece for the current level is queued.
     */
    private void spawnShape() {

        int lastKnownColumn = -1;

        if (gameUi.getNextPiece() == null) {

            gameUi.setNextPiece(
                    Block.createSolid(
                            board.getBlockFactory(),
                            colorScheme,
                            stats.getDifficulty()
                    ));

        } else if (currentShape != null) {

            lastKnownColumn =
                    currentShape.getColumn();

        }

        currentShape
                = gameUi.getNextPiece();

        currentShape.setLaserSpeed(
                laserSpeed
        );

        currentShape.setRow(rows - 1);

        if (lastKnownColumn >= 0) {
            currentShape.setColumn(lastKnownColumn);
        }

        board.setActivePiece(currentShape);
        currentShape.applyTransform();

        gameUi.setNextPiece(Block.createRandom(
                board.getBlockFactory(),
                colorScheme, GameState.level,
                stats.getDifficulty()));

    }

    /**
     * Requires currentShape to be set, which the constructor ensures through spawnShape.
     */
    private boolean collides() {
        return collidesAt(currentShape.getRow());
    }

    /**
     * Tests the current shape's filled cells at a trial row. Cells at or above rows are ignored,
     * so a piece may stick out above the top, while a cell below row 0 or on an occupied cell
     * collides. Columns wrap: column columns-1 with cell offset 2 checks column 1.
     */
    private boolean collidesAt(int row) {

        byte[][] cells
                = currentShape
                .getShapeCells();

        boolean collision = false;
        for (int r = 0; !collision
                && r < cells.length; r++) {

            for (int c = 0; c < cells[r].length; ++c) {

                if (cells[r][c] == 1){

                    if (row + r >= rows) {
                        continue;
                    }

                    /* below the floor or on an occupied cell */
                    collision = row + r < 0
                            || board.getBlock(
                                row + r,
                                (currentShape.getColumn() + c) % columns
                            ) != null;

                    if (collision) break;

                }
            }
        }

        return collision;
    }

    /**
     * Steps one column with wraparound, so column 0 moving left becomes columns-1. The old column
     * is restored when the new spot collides; silent only suppresses the move sound.
     */
    private void moveSideways(boolean left,
                              boolean silent) {

        int lastKnownColumn
                = currentShape.getColumn();

        if (left) {
            currentShape.setColumn(
                    (currentShape.getColumn() - 1 + columns) % columns
            );

        } else {
            currentShape.setColumn(
                    (currentShape.getColumn() + 1) % columns
            );
        }

        if (collides()) {
            currentShape.setColumn(
                    lastKnownColumn);

        } else if (!silent) {
            stats.playSound(SoundEffect.BLOCK_MOVE);
        }

    }

    /**
     * Rotation stays within 0..3: a left turn adds 1 and a right turn adds 3, modulo 4, so 0
     * turned right becomes 3. A colliding rotation is undone, while a successful one rebuilds and
     * repositions the piece's instances.
     */
    private void rotateShape(boolean left) {

        int lastKnownRotation
                = currentShape.getRotation();

        if (left) {

            currentShape.setRotation((
                    currentShape.getRotation()
                            + 1) % 4
            );

        } else {
            currentShape.setRotation((
                    currentShape.getRotation()
                            - 1 + 4) % 4
            );
        }

        if (collides()) {
            currentShape.setRotation(
                    lastKnownRotation
            );

        } else {

            stats.playSound(SoundEffect.BLOCK_ROTATE);

            currentShape.createInstances();
            currentShape.applyTransform();
        }

    }

    /**
     * Level is score/640 + 1, so 639 is level 1 and 640 is level 2. fallRate is e^(ln level/2.5) =
     * level^0.4 and laserSpeed is level^0.1, both 1 at level 1.
     */
    private void setScore(int score, boolean resetDisplay) {

        GameState.score = score;

        GameState.level
                = GameState.score / 640 + 1;

        fallRate = (float) Math.pow(
                Math.E, Math.log(GameState.level) / 2.5
        );

        laserSpeed = (float) Math.pow(
                Math.E, Math.log(GameState.level) / 10
        );

        if (resetDisplay) gameUi.resetDisplayedScore();
    }

    /**
     * Writes the score, the falling piece under current_shape, and one block_r_c object with a
     * color string for each occupied cell. The next piece is not stored.
     */
    public void save(Json out) {

        out.writeObjectStart();

        out.writeValue(
                "score",
                GameState.score
        );

        out.writeObjectStart(
                "current_shape"
        );

        currentShape.save(out);
        out.writeObjectEnd();

        for (int r = 0; r < rows; r += 1) {
            for (int c = 0; c < columns; c += 1){

                ModelInstance instance
                        = board.getBlock(r, c);

                if (instance == null) {
                    continue;
                }

                out.writeObjectStart(
                        "block_" + r + "_" + c
                );

                // The color string is taken from the instance's ColorAttribute and read back with
                // Color.valueOf in the constructor.
                out.writeValue(
                        "color",
                        ((ColorAttribute) instance
                                .a.get(0)
                                .e(ColorAttribute.e))
                                .d.toString()
                );

                out.writeObjectEnd();

            }
        }

        out.writeObjectEnd();

    }

    /**
     * Places each filled cell of the shape on the board; LIQUID and INVISIBLE pieces move each
     * cell first, and any cell that still lands at or above rows ends the game.
     */
    private void lockShape() {

        byte[][] cells
                = currentShape.getShapeCells();

        for (int r = 0; r < cells.length; ++r){
            for (int c = 0; c < cells[r].length; ++c){
                if (cells[r][c] != 1) continue;

                // The + 1 is needed because locking happens once the shape already sits one row
                // inside the stack.
                int row = currentShape.getRow() + 1 + r;

                int col = (currentShape.getColumn() + c) % columns;

                // A LIQUID cell scans down past empty cells and stops just above the first
                // occupied one. In an empty column the scan reaches -1 and the cell lands on row
                // 0; with an occupied row 3 below, it lands on row 4.
                if (currentShape.getFeature() == BlockType.LIQUID) {

                    /* sink down to just above the first occupied cell or the floor */
                    for (; row >= -1; --row) {

                        if (row >= rows
                                || (row >= 0
                                && board.getBlock(row, col) == null)) {

                            continue;
                        }

                        row++;
                        break;

                    }

                } else if (currentShape.getFeature() == BlockType.INVISIBLE) {

                    // An INVISIBLE cell takes the lowest empty cell in its column below its row,
                    // and stays at its row if there is none.
                    for (int k = 0; k < row; ++k) {

                        if (k >= rows || board.getBlock(k, col) != null) {
                            continue;
                        }

                        row = k;
                        break;

                    }
                }

                if (row < rows) {

                    ModelInstance instance
                            = board.placeActivePieceBlock(
                            row, col);

                    // The piece's feature is stored on the placed instance, and the explosion pass
                    // in update reads it back.
                    instance.e = currentShape.getFeature();

                } else {
                    GameState.current = GameState.GAME_OVER;
                }

            } }

        // On game over two sounds play, the HUD starts a 10-second countdown, and the score is
        // committed.
        if (GameState.current == GameState.GAME_OVER) {

            stats.playSound(SoundEffect.GAME_OVER);
            stats.playSound(SoundEffect.POINTS_EARNED);
            gameUi.setGameOverCountdown(10.0f);

            gameUi.commitScore();
        }

    }
}
