package com.dralevan.rotblocks;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.math.Vector3;
import com.dralevan.rotblocks.GameConfig.BlockType;
import com.dralevan.rotblocks.GameConfig.GameState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import static com.dralevan.rotblocks.PieceShape.I_SHAPE;
import static com.dralevan.rotblocks.PieceShape.SQ_SHAPE;
import static com.dralevan.rotblocks.PieceShape.o_SHAPE;
import static org.junit.Assert.*;

/**
 * Rows and score, special blocks and game over, and the board rules they rest on, played
 * through AndroidLauncher. The board (20 columns x 15 rows) and the falling piece are set up with
 * the project's own TowerScene, Hud and GameController members, so the random pieces don't matter.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    private static final Color C = GameConfig.ColorScheme.DEFAULT.getColor(2);
    private static final int SPACE = 62, UP = 19, LEFT = 21, RIGHT = 22;
    private GameDriver game;
    private GameController ctl;
    private TowerScene board;
    private Hud hud;

    @After
    public void tearDown() {
        if (game != null) game.close();
        game = null;
        GameState.score = 0;
        GameState.level = 1;
    }

    /** Starts a game with Space on the given difficulty (0 classical, 1 extended), board emptied. */
    private void start(int difficulty) {
        game = new GameDriver();
        game.waitSeconds(1);
        GameSettings.getInstance().putInt("setting_difficulty", difficulty);
        game.key(SPACE);
        game.frames(5);
        Object screen = game.screen();
        assertTrue(screen instanceof GameScreen);
        ctl = (GameController) GameDriver.field(screen, "controller");
        board = (TowerScene) GameDriver.field(screen, "world");
        hud = (Hud) GameDriver.field(screen, "hud");
        board.clearBlocks();
        assertEquals(GameState.PLAYING, GameState.current);
    }

    /** Makes a chosen piece the falling one, the way the game spawns the next piece. */
    private Block spawn(PieceShape shape, BlockType type, int rotation, int row, int column) throws Exception {
        Block piece = new Block(board.getBlockFactory(), shape, C, type);
        piece.setRotation(rotation);
        hud.setNextPiece(piece);
        Method spawn = GameController.class.getDeclaredMethod("spawnShape");
        spawn.setAccessible(true);
        spawn.invoke(ctl);
        piece.setRow(row);
        piece.setColumn(column);
        piece.applyTransform();
        Field timer = GameController.class.getDeclaredField("dropTimer");
        timer.setAccessible(true);
        timer.setFloat(ctl, 0);
        return piece;
    }

    /** Hard drop (Space), then waits until the piece has locked. */
    private void drop() {
        press(SPACE);
        game.waitSeconds(1.5f);
    }

    /** A key press, after the controller's 0.15 s between inputs. */
    private void press(int code) {
        game.frames(10);
        game.key(code);
    }

    private void fillRow(int row, int... gaps) {
        outer:
        for (int c = 0; c < 20; c++) {
            for (int g : gaps) if (g == c) continue outer;
            board.placeBlock(row, c, C);
        }
    }

    private void place(int[][] cells) {
        for (int[] cell : cells) board.placeBlock(cell[0], cell[1], C);
    }

    private boolean at(int row, int column) {
        return board.getBlock(row, column) != null;
    }

    private int stored(String key) {
        return game.activity.getSharedPreferences("rotblocks_preferences", Context.MODE_PRIVATE).getInt(key, -1);
    }

    // A full row clears, 80 points, the best kept under the game's difficulty.
    @Test
    public void fullRowClearsAndScores() throws Exception {
        start(1);
        fillRow(0, 7);
        spawn(o_SHAPE, BlockType.SOLID, 0, 10, 7);
        drop();
        for (int c = 0; c < 20; c++) assertFalse(at(0, c));
        assertEquals(80, GameState.score);
        assertEquals(1, GameState.level);
        assertTrue(game.texts().contains("80"));
        assertEquals(80, stored("highest_scores_1"));
        assertEquals(-1, stored("highest_scores_0"));
        // the row's destroy effect leaves the particle system once it is complete
        List<?> effects = (List<?>) GameDriver.field(GameDriver.field(board, "particleSystem"), "effects");
        game.waitSeconds(1.5f);
        for (Object effect : effects) assertFalse(((ParticleEffect) effect).isComplete());
    }

    // Liquid sinks, invisible takes the lowest gap, destruct, construct, explode.
    @Test
    public void specialBlocks() throws Exception {
        start(0);
        board.placeBlock(0, 1, C);
        spawn(I_SHAPE, BlockType.LIQUID, 0, 10, 0);
        drop();
        assertTrue(at(1, 1) && at(0, 0) && at(0, 2) && at(0, 3));
        assertFalse(at(1, 0) || at(1, 2) || at(1, 3));

        place(new int[][]{{0, 6}, {3, 6}});
        spawn(o_SHAPE, BlockType.INVISIBLE, 0, 10, 6);
        drop();
        assertTrue(at(1, 6));
        assertFalse(at(2, 6) || at(4, 6));

        place(new int[][]{{0, 9}, {1, 9}});
        spawn(o_SHAPE, BlockType.DESTRUCT, 0, 10, 9);
        game.waitSeconds(1.45f);
        assertTrue(at(0, 9));
        assertFalse(at(1, 9));

        board.placeBlock(0, 12, C);
        spawn(o_SHAPE, BlockType.CONSTRUCT, 0, 10, 12);
        game.waitSeconds(1.45f);
        assertTrue(at(1, 12));

        place(new int[][]{{0, 14}, {0, 15}, {0, 16}, {0, 17}, {1, 14}, {2, 16}});
        spawn(o_SHAPE, BlockType.EXPLODE, 0, 10, 15);
        drop();
        for (int r = 0; r <= 2; r++)
            for (int c = 14; c <= 16; c++) assertFalse(r + "," + c, at(r, c));
        assertTrue(at(0, 17));
    }

    // The stack reaches the top; game over, points earned, total kept, back to the menu.
    @Test
    public void gameOverReturnsToMenu() throws Exception {
        start(0);
        for (int r = 0; r < 15; r++) board.placeBlock(r, 5, C);
        spawn(o_SHAPE, BlockType.SOLID, 0, 14, 5);
        game.frames(5);
        assertEquals(GameState.GAME_OVER, GameState.current);
        assertTrue(game.texts().contains("Game over"));
        assertTrue(game.texts().contains("You earned 1 points"));
        assertTrue(game.texts().contains("9"));
        assertEquals(1, stored("total_points_0"));
        game.tap(160, 210);
        assertTrue(game.screen() instanceof TapWaitScreen);

        // a second game over: the total adds up, and the countdown alone returns to the menu
        game.waitSeconds(1);
        game.key(SPACE);
        game.frames(5);
        GameScreen screen = (GameScreen) game.screen();
        ctl = (GameController) GameDriver.field(screen, "controller");
        board = (TowerScene) GameDriver.field(screen, "world");
        hud = (Hud) GameDriver.field(screen, "hud");
        for (int r = 0; r < 15; r++) board.placeBlock(r, 5, C);
        spawn(o_SHAPE, BlockType.SOLID, 0, 14, 5);
        game.waitSeconds(9);
        assertEquals(GameState.GAME_OVER, GameState.current);
        game.waitSeconds(1.5f);
        assertTrue(game.screen() instanceof TapWaitScreen);
        assertEquals(2, stored("total_points_0"));
    }

    // Moves wrap between columns 19 and 0; moves and rotations into blocks are refused.
    @Test
    public void movesAndRotationAroundTheSeam() throws Exception {
        start(0);
        Block piece = spawn(o_SHAPE, BlockType.SOLID, 0, 8, 0);
        press(LEFT);
        assertEquals(19, piece.getColumn());
        press(RIGHT);
        assertEquals(0, piece.getColumn());
        board.placeBlock(8, 19, C);
        press(LEFT);
        assertEquals(0, piece.getColumn());

        // a square over columns 19 and 0: blocked by (9,1), and it lands on (3,0)
        board.clearBlocks();
        place(new int[][]{{9, 1}, {3, 0}});
        piece = spawn(SQ_SHAPE, BlockType.SOLID, 0, 8, 19);
        press(RIGHT);
        assertEquals(19, piece.getColumn());
        drop();
        assertTrue(at(4, 19) && at(4, 0) && at(5, 19) && at(5, 0));
        assertFalse(at(3, 19));

        // I upright would take column 0 rows 8-11; (11,0) refuses the rotation until it goes
        board.clearBlocks();
        board.placeBlock(11, 0, C);
        piece = spawn(I_SHAPE, BlockType.SOLID, 0, 8, 18);
        press(UP);
        assertEquals(0, piece.getRotation());
        board.clearBlock(11, 0);
        press(UP);
        assertEquals(1, piece.getRotation());
    }

    // Two full rows go at once; everything above moves down two rows, the top row included.
    @Test
    public void rowsAboveMoveDown() throws Exception {
        start(0);
        fillRow(0, 5, 6);
        fillRow(1, 5, 6);
        place(new int[][]{{2, 3}, {3, 8}, {14, 10}});
        spawn(SQ_SHAPE, BlockType.SOLID, 0, 10, 5);
        drop();
        assertTrue(at(0, 3) && at(1, 8) && at(12, 10));
        assertFalse(at(2, 3) || at(3, 8) || at(0, 5) || at(13, 10) || at(14, 10));
        float cellSize = (Float) GameDriver.field(board, "cellSize");
        assertEquals(12 * cellSize, board.getBlock(12, 10).d.k(new Vector3()).b, 1e-4f);
        assertEquals(160, GameState.score);
    }

    // 3 rows give 400, 2 give 160, 1 gives 80; level 2 from 640; a higher stored best stays.
    @Test
    public void scoreForSeveralRowsAndLevelStep() throws Exception {
        start(0);
        GameSettings.getInstance().putInt("highest_scores_0", 600);
        for (int r = 0; r < 3; r++) fillRow(r, 4);
        spawn(I_SHAPE, BlockType.SOLID, 1, 10, 2);
        drop();
        assertTrue(at(0, 4));
        assertEquals(400, GameState.score);

        board.clearBlocks();
        fillRow(0, 4, 5);
        fillRow(1, 4, 5);
        spawn(SQ_SHAPE, BlockType.SOLID, 0, 10, 4);
        drop();
        assertEquals(560, GameState.score);
        assertEquals(1, GameState.level);
        assertEquals(600, stored("highest_scores_0"));

        board.clearBlocks();
        fillRow(0, 4);
        spawn(o_SHAPE, BlockType.SOLID, 0, 10, 4);
        drop();
        assertEquals(640, GameState.score);
        assertEquals(2, GameState.level);
        assertEquals(640, stored("highest_scores_0"));
        assertTrue(game.texts().contains("2"));
    }

    // Liquid stops on the first block below each cell (not through it); invisible fills the
    // lowest gaps in turn, and stays put where its column has none.
    @Test
    public void liquidAndInvisiblePlacement() throws Exception {
        start(0);
        place(new int[][]{{4, 1}, {1, 2}});
        spawn(I_SHAPE, BlockType.LIQUID, 0, 10, 0);
        drop();
        assertTrue(at(0, 0) && at(5, 1) && at(2, 2) && at(0, 3));
        assertFalse(at(0, 2) || at(5, 0) || at(5, 2));

        board.clearBlocks();
        place(new int[][]{{1, 6}, {3, 6}, {0, 7}, {1, 7}, {2, 7}, {3, 7}, {4, 7}});
        spawn(SQ_SHAPE, BlockType.INVISIBLE, 0, 10, 6);
        drop();
        assertTrue(at(0, 6) && at(2, 6) && at(5, 7) && at(6, 7));
        assertFalse(at(5, 6) || at(6, 6) || at(4, 6));
    }

    // The blast takes the 3x3 around the block: across the seam at the floor, and at the top row.
    @Test
    public void explodeArea() throws Exception {
        start(0);
        place(new int[][]{{0, 19}, {1, 19}, {2, 19}, {0, 1}, {1, 1}, {2, 1}, {0, 18}, {0, 2}});
        spawn(o_SHAPE, BlockType.EXPLODE, 0, 10, 0);
        drop();
        assertFalse(at(0, 0) || at(0, 19) || at(1, 19) || at(0, 1) || at(1, 1));
        assertTrue(at(2, 19) && at(2, 1) && at(0, 18) && at(0, 2));

        board.clearBlocks();
        for (int r = 0; r < 14; r++) board.placeBlock(r, 10, C);
        place(new int[][]{{13, 9}, {14, 9}, {14, 11}, {12, 11}});
        spawn(o_SHAPE, BlockType.EXPLODE, 0, 13, 10);
        game.frames(3);
        assertEquals(GameState.PLAYING, GameState.current);
        assertFalse(at(13, 9) || at(14, 9) || at(14, 11) || at(13, 10) || at(14, 10));
        assertTrue(at(12, 10) && at(12, 11));
    }

    // The laser hits the highest block below the piece in its column, and nothing else.
    @Test
    public void destructAndConstructTargets() throws Exception {
        start(0);
        place(new int[][]{{0, 7}, {1, 7}, {8, 7}, {1, 8}});
        spawn(o_SHAPE, BlockType.DESTRUCT, 0, 4, 7);
        game.waitSeconds(1.45f);
        assertFalse(at(1, 7));
        assertTrue(at(0, 7) && at(8, 7) && at(1, 8));

        // over an empty column nothing goes
        spawn(o_SHAPE, BlockType.DESTRUCT, 0, 10, 12);
        game.waitSeconds(1.45f);
        assertTrue(at(0, 7) && at(8, 7) && at(1, 8));

        // construct builds on the top block below the piece, not in the gap under it
        board.clearBlocks();
        board.placeBlock(2, 3, C);
        spawn(o_SHAPE, BlockType.CONSTRUCT, 0, 9, 3);
        game.waitSeconds(1.45f);
        assertTrue(at(3, 3));
        assertFalse(at(0, 3) || at(4, 3));

        // a built block that completes a row clears it and scores
        board.clearBlocks();
        fillRow(0, 10);
        spawn(o_SHAPE, BlockType.CONSTRUCT, 0, 10, 10);
        game.waitSeconds(1.45f);
        for (int c = 0; c < 20; c++) assertFalse(at(0, c));
        assertEquals(80, GameState.score);
    }
}
