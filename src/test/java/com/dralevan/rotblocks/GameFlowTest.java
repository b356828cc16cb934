/*
 * Plays the game end to end through GameDriver: each test launches AndroidLauncher, mostly starts
 * a game with Space, then taps, drags or presses keys. It then checks GameState, the drawn texts,
 * the current piece and the board. Screens, hud, controller and piece are read by reflection
 * through GameDriver.field, so renaming those private fields breaks the helpers. Saves live in
 * GameSettings under one key per difficulty.
 */
package com.dralevan.rotblocks;

import android.widget.LinearLayout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.dralevan.rotblocks.GameConfig.GameState;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.io.StringWriter;
import java.util.List;
import java.util.function.BiPredicate;

import static com.dralevan.rotblocks.GameDriver.field;
import static org.junit.Assert.*;

/** Launch, new game, controls, exit dialogs, resume, back and pause through AndroidLauncher, and the save JSON round trip. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {
    private static final int ROWS = 15, COLUMNS = 20;
    private GameDriver g;
    private final GameSettings settings = GameSettings.getInstance();

    @After
    public void tearDown() {
        if (g != null) g.close();
        // These statics outlive a test, and the fresh-game checks expect score 0.
        GameState.score = 0;
        GameState.level = 0;
    }

    @Test
    public void launchShowsStartingThenSpinningMenuTower() {
        // A stored theme with models to load: the menu starts while the asset queue is worked off.
        RuntimeEnvironment.getApplication().getSharedPreferences("rotblocks_preferences", 0).edit()
                .putString("setting_theme", "space").commit();
        g = new GameDriver();
        // After the constructor's three frames the game is still in STARTING, drawing only that
        // text.
        assertEquals(GameState.STARTING, GameState.current);
        assertEquals(List.of("Starting..."), g.texts());
        g.frames(10);
        LinearLayout layout = (LinearLayout) g.view.getParent();
        assertEquals(LinearLayout.VERTICAL, layout.getOrientation());
        assertTrue(layout.getChildAt(0) instanceof AdView);
        // The AdView comes first in a vertical layout, and the game view starts at or below its
        // bottom, so the two do not overlap.
        assertTrue(g.view.getTop() >= layout.getChildAt(0).getBottom());
        assertTrue(g.screen() instanceof TapWaitScreen);
        assertEquals(GameState.WAITING_FOR_TAP, GameState.current);
        assertTrue(g.texts().contains("Touch to play"));
        TowerScene world = (TowerScene) field(g.screen(), "world");
        assertTrue(countBlocks(world, 0, 5) > 0);
        // every corner of a tower block lies on the tower's inner or outer circle
        BlockModelBuilder blocks = world.getBlockFactory();
        float inner = (float) field(blocks, "beamStartZ"), outer = (float) field(blocks, "beamEndZ");
        Mesh mesh = blocks.createTintedBlockModel(Color.e).b.get(0).i.get(0).a.e;
        // Starts at the position attribute's offset and steps one vertex at a time, so v and v + 2
        // are a vertex's x and z, and the radius is taken in the x-z plane.
        for (int v = mesh.offset(VertexAttributes.Usage.Position); v < mesh.vertices.length; v += mesh.vertexSize) {
            float radius = (float) Math.hypot(mesh.vertices[v], mesh.vertices[v + 2]);
            assertTrue(radius + " off the tower", Math.abs(radius - inner) < 1e-3f || Math.abs(radius - outer) < 1e-3f);
        }
        // an asset path whose parent segment is the first one resolves to the file beside it
        assertTrue(settings.new AssetPathResolver().resolve("particles/../rank_1.png").exists());
        float angle = (float) field(world, "cameraAngle");
        g.waitSeconds(2);
        // The menu tower spins: the camera angle must grow over two seconds.
        assertTrue((float) field(world, "cameraAngle") > angle);
    }

    @Test
    public void menuListTapAndSpaceStartNewGames() {
        g = new GameDriver();
        // Tapping the menu list starts a game; the two extra frames let the GameScreen take over.
        g.tapWhere(menu()::isMenuListTouched);
        g.frames(2);
        GameScreen first = (GameScreen) g.screen();
        assertFreshGame(first);
        int row = piece().getRow();
        g.waitSeconds(1.6f);
        assertEquals(row - 1, piece().getRow()); // it falls

        // leave with Enter in the exit dialog, then Space
        g.key(4);
        g.key(66);
        assertTrue(g.screen() instanceof TapWaitScreen);
        g.key(62);
        g.frames(2);
        // Space starts another game, which must be a new screen object in the fresh state.
        assertNotSame(first, g.screen());
        assertFreshGame((GameScreen) g.screen());
    }

    @Test
    public void tapZonesRotateMoveAndDrop() {
        // Zones are fractions of the hud's UI viewport, so the taps follow its world size rather
        // than pixels.
        Viewport v = hud(startGame()).getUiViewport();
        int[] p = pos();
        g.tapWhere(zone(v, -.5f, -.1f, .1f, .5f)); // upper left
        // Upper left turns the piece one step forward; upper right turns it three steps, the same
        // as one step back modulo 4.
        assertEquals((p[2] + 1) % 4, piece().getRotation());
        p = pos();
        g.tapWhere(zone(v, .1f, .5f, .1f, .5f)); // upper right
        assertEquals((p[2] + 3) % 4, piece().getRotation());
        p = pos();
        g.tapWhere(zone(v, -.5f, -.2f, -.5f, -.2f)); // bottom left
        // Wraparound: column 0 moved back gives (0 + 20 - 1) % 20 = 19.
        assertEquals((p[0] + COLUMNS - 1) % COLUMNS, piece().getColumn());
        p = pos();
        g.tapWhere(zone(v, -.12f, .12f, -.5f, -.2f)); // bottom middle
        assertEquals(p[1] - 1, piece().getRow());
        assertEquals(p[0], piece().getColumn());
        p = pos();
        g.tapWhere(zone(v, .2f, .5f, -.5f, -.2f)); // bottom right
        assertEquals((p[0] + 1) % COLUMNS, piece().getColumn());
    }

    @Test
    public void keysRotateMoveAndDrop() {
        startGame();
        // key, column step, row step, rotation step
        int[][] cases = {{19, 0, 0, 1}, {51, 0, 0, 1}, {21, -1, 0, 0}, {29, -1, 0, 0},
                {22, 1, 0, 0}, {32, 1, 0, 0}, {20, 0, -1, 0}, {47, 0, -1, 0}};
        // In Android's key codes, 19 to 22 are D-pad up, down, left and right, and 51, 29, 32 and
        // 47 are W, A, D and S. Each pair is checked to make the same step.
        for (int[] c : cases) {
            g.waitSeconds(.2f); // the controller reads keys at most every 0.15 s
            int[] p = pos();
            g.key(c[0]);
            // Adding COLUMNS keeps the sum non-negative, since Java's % keeps the sign of the left
            // operand.
            assertEquals("key " + c[0], (p[0] + c[1] + COLUMNS) % COLUMNS, piece().getColumn());
            assertEquals("key " + c[0], (p[2] + c[3]) % 4, piece().getRotation());
            if (c[2] != 0) assertEquals("key " + c[0], p[1] - 1, piece().getRow());
        }
        g.waitSeconds(.2f);
        Block before = piece();
        g.key(62);
        // Space hard-drops: the same Block object is still the current piece afterwards.
        assertSame(before, piece());
        assertTrue(piece().getRow() <= 4); // on the 4-row stack
    }

    @Test
    public void panMovesAndFastDownFlingDrops() {
        startGame();
        // 200 px to the right in five 40 px steps: the tower follows the finger, one column a step
        int[] p = pos();
        g.drag(60, 100, 260, 100);
        // Rightward pans lower the column: five columns back, written as + COLUMNS - 5 so the sum
        // stays non-negative.
        assertEquals((p[0] + COLUMNS - 5) % COLUMNS, piece().getColumn());
        assertTrue(piece().getRow() >= p[1] - 1); // no hard drop
        p = pos();
        g.drag(250, 100, 100, 100); // 30 px steps: a column once the pan passes 30 px
        // Leftward pans raise the column; 150 px in 30 px steps gives only 2 columns.
        assertEquals((p[0] + 2) % COLUMNS, piece().getColumn());
        // a slow downward drag does not drop
        p = pos();
        g.drag(100, 60, 100, 90);
        assertTrue(piece().getRow() >= p[1] - 1);
        assertEquals(p[0], piece().getColumn());
        // The 30 px downward drag above moved nothing, while 240 px over the same frames is fast
        // enough to hard-drop.
        g.drag(100, 60, 100, 300);
        assertTrue(piece().getRow() <= 4);
    }

    @Test
    public void exitAndOverwriteDialogs() {
        GameScreen s = startGame();
        String key = saveKey();
        g.key(4);
        assertEquals(GameState.ASKING_TO_EXIT, GameState.current);
        assertTrue(g.texts().containsAll(List.of("Do you want to exit the game?", "Exit", "Save and exit", "Cancel")));
        // Exit dialog buttons by index: 0 exits, 1 saves and exits, 2 cancels, in the order of the
        // texts checked above.
        tapButton(s, 2); // cancel
        assertEquals(GameState.PLAYING, GameState.current);
        assertSame(s, g.screen());
        g.key(4);
        g.key(4); // Back cancels too
        assertEquals(GameState.PLAYING, GameState.current);
        g.key(4);
        tapButton(s, 0); // exit
        assertTrue(g.screen() instanceof TapWaitScreen);
        // A plain exit stores no save for this difficulty.
        assertFalse(settings.hasPreference(key));

        s = spaceGame();
        g.key(111); // Escape
        tapButton(s, 1); // save and exit
        assertTrue(g.screen() instanceof TapWaitScreen);
        String saved = settings.getString(key, null);
        assertNotNull(saved);

        s = spaceGame();
        // Row 4 is empty in a fresh game, so this block makes the new save differ from the stored
        // one.
        world(s).placeBlock(4, 5, Color.e);
        g.key(4);
        tapButton(s, 1);
        // A save already exists, so saving asks first; the buttons are 0 yes, 1 cancel and 2 no.
        assertEquals(GameState.ASKING_TO_OVERWRITE, GameState.current);
        assertTrue(g.texts().containsAll(List.of("A saved game exists. Overwrite it?", "Yes", "Cancel", "No")));
        tapButton(s, 1); // cancel
        assertEquals(GameState.PLAYING, GameState.current);
        g.key(4);
        tapButton(s, 1);
        g.key(111); // Escape cancels too
        assertEquals(GameState.PLAYING, GameState.current);
        g.key(4);
        tapButton(s, 1);
        tapButton(s, 2); // no: leaves, the old save stays
        assertTrue(g.screen() instanceof TapWaitScreen);
        // No leaves without replacing the earlier save.
        assertEquals(saved, settings.getString(key, null));

        s = spaceGame();
        world(s).placeBlock(4, 5, Color.e);
        g.key(4);
        tapButton(s, 1);
        tapButton(s, 0); // yes
        assertTrue(g.screen() instanceof TapWaitScreen);
        // Yes replaces the stored save with this game's, which holds the row-4 block.
        assertTrue(settings.getString(key, null).contains("\"block_4_5\""));
    }

    @Test
    public void resumeRestoresScorePieceAndBlocks() {
        GameScreen s = startGame();
        // A block outside the starting rows and a set score make the saved state differ from any
        // fresh game.
        world(s).placeBlock(6, 3, Color.valueOf("336699ff"));
        GameState.score = 700; // as if rows had been cleared
        Block p = piece();
        boolean[][] blocks = occupancy(world(s));
        g.key(4);
        tapButton(s, 1);
        assertTrue(g.texts().contains("Resume the saved game"));
        // a game in between resets the score and the board
        spaceGame();
        g.key(4);
        g.key(66);
        assertEquals(0, GameState.score);

        // With a save stored, tapping the bottom area resumes it.
        g.tapWhere(menu()::isBottomAreaTouched);
        g.frames(2);
        GameScreen r = (GameScreen) g.screen();
        assertEquals(GameState.PLAYING, GameState.current);
        assertEquals(700, GameState.score);
        assertEquals(2, GameState.level);
        // The HUD must also draw the restored score and level.
        assertTrue(g.texts().containsAll(List.of("700", "2")));
        Block q = piece();
        // Shape, colour, column, rotation and feature come back from the save.
        assertEquals(field(p, "shape"), field(q, "shape"));
        assertEquals(p.getColor().toString(), q.getColor().toString());
        assertEquals(p.getColumn(), q.getColumn());
        assertEquals(p.getRotation(), q.getRotation());
        assertEquals(p.getFeature(), q.getFeature());
        assertEquals(ROWS - 1, q.getRow()); // the piece starts again at the top
        assertArrayEquals(blocks, occupancy(world(r)));
    }

    @Test
    public void backInMenuClosesTabThenExits() {
        // Back or Escape first closes an open settings (1) or help (2) tab; only Back with tab 0
        // finishes the activity.
        g = new GameDriver();
        MenuScreen menu = menu();
        g.tapWhere(menu::isSettingsIconTouched);
        assertEquals(1, menu.getTab());
        g.key(4);
        assertEquals(0, menu.getTab());
        g.tapWhere(menu::isHelpIconTouched);
        assertEquals(2, menu.getTab());
        g.key(111);
        assertEquals(0, menu.getTab());
        assertFalse(g.activity.isFinishing());
        g.key(4);
        assertTrue(g.activity.isFinishing());
    }

    @Test
    public void androidPauseAndResumeKeepTheState() {
        g = new GameDriver();
        // A lifecycle pause sets PAUSED, and resume restores the state from before: the menu wait
        // here, then the exit dialog and play below.
        g.controller.pause();
        assertEquals(GameState.PAUSED, GameState.current);
        g.controller.resume();
        assertEquals(GameState.WAITING_FOR_TAP, GameState.current);

        GameScreen s = spaceGame();
        g.key(4);
        g.controller.pause();
        assertEquals(GameState.PAUSED, GameState.current);
        g.controller.resume();
        assertEquals(GameState.ASKING_TO_EXIT, GameState.current);
        tapButton(s, 2);
        int[] p = pos();
        g.controller.pause();
        assertEquals(GameState.PAUSED, GameState.current);
        g.waitSeconds(3);
        // Three seconds paused is longer than the 1.6 s that moved the piece a row elsewhere, yet
        // column, row and rotation must not change.
        assertArrayEquals(p, pos()); // nothing fell while paused
        g.controller.resume();
        assertEquals(GameState.PLAYING, GameState.current);
        g.waitSeconds(1.6f);
        assertTrue(piece().getRow() < p[1]);
    }

    @Test
    public void saveJsonRoundTripsAndUnreadableSaveIsRemoved() {
        GameScreen s = startGame();
        TowerScene w = world(s);
        w.placeBlock(7, 11, Color.valueOf("336699ff"));
        GameState.score = 1234;
        Json json = new Json();
        // The controller writes into this StringWriter, which is then parsed back so each key can
        // be checked.
        json.setWriter(new StringWriter());
        ((GameController) field(s, "controller")).save(json);
        JsonValue v = new JsonReader().parse(json.getWriter().getWriter().toString());
        assertEquals(1234, v.p("score"));
        // A Block rebuilt from current_shape must match the live piece, row included.
        Block p = piece(), back = new Block(w.getBlockFactory(), v.m("current_shape"));
        assertEquals(field(p, "shape"), field(back, "shape"));
        assertEquals(p.getColor().toString(), back.getColor().toString());
        assertArrayEquals(new int[]{p.getRow(), p.getColumn(), p.getRotation()},
                new int[]{back.getRow(), back.getColumn(), back.getRotation()});
        assertEquals(p.getFeature(), back.getFeature());
        for (int r = 0; r < ROWS; r++)
            for (int c = 0; c < COLUMNS; c++) {
                ModelInstance b = w.getBlock(r, c);
                // A block_<row>_<column> key exists exactly for the occupied cells, and its value
                // is that block's colour text, e.g. 336699ff for the block placed above.
                assertEquals(b != null, v.u("block_" + r + "_" + c));
                if (b != null) assertEquals(colorOf(b), v.m("block_" + r + "_" + c).j());
            }
        assertEquals("336699ff", v.m("block_7_11").j());

        // a truncated save: resuming removes it and starts a fresh game
        String key = saveKey();
        g.key(4);
        g.key(66);
        // After returning to the menu, the save is overwritten with JSON cut off mid-object.
        settings.putString(key, "{\"score\":1234,\"current_shape\":{");
        g.frames(1);
        assertTrue(g.texts().contains("Resume the saved game"));
        g.tapWhere(menu()::isBottomAreaTouched);
        g.frames(2);
        // Resuming the unreadable save deletes its key and starts a fresh game instead.
        assertFalse(settings.hasPreference(key));
        assertFreshGame((GameScreen) g.screen());
    }

    // helpers

    private GameScreen startGame() {
        g = new GameDriver();
        return spaceGame();
    }

    /**
     * Space (key 62) on the menu starts a game; two frames let setScreen swap it in before it is
     * read.
     */
    private GameScreen spaceGame() {
        g.key(62);
        g.frames(2);
        return (GameScreen) g.screen();
    }

    /**
     * A fresh game means playing, score 0 and level 1 drawn, at least one block in each of rows 0
     * to 3, rows 4 to 14 empty, and the piece in the top row.
     */
    private void assertFreshGame(GameScreen s) {
        assertEquals(GameState.PLAYING, GameState.current);
        assertEquals(0, GameState.score);
        assertTrue(g.texts().containsAll(List.of("Next", "Level", "1", "Score", "0")));
        TowerScene w = world(s);
        for (int r = 0; r < 4; r++) assertTrue(countBlocks(w, r, r + 1) > 0);
        assertEquals(0, countBlocks(w, 4, ROWS));
        assertEquals(ROWS - 1, piece().getRow());
    }

    private MenuScreen menu() {
        // Only the menu screen has this field; on any other screen, field throws AssertionError.
        return (MenuScreen) field(g.screen(), "menu");
    }

    private static TowerScene world(GameScreen s) {
        return (TowerScene) field(s, "world");
    }

    private static Hud hud(GameScreen s) {
        return (Hud) field(s, "hud");
    }

    private Block piece() {
        // Read anew from the current screen's controller on each call, so after a screen change it
        // returns that game's piece.
        return (Block) field(field(g.screen(), "controller"), "currentShape");
    }

    private int[] pos() {
        Block b = piece();
        // The order is column, row, rotation, matching how tests index p[0], p[1] and p[2].
        return new int[]{b.getColumn(), b.getRow(), b.getRotation()};
    }

    private String saveKey() {
        // One save slot per difficulty, keyed by its ordinal.
        return "saved_game_" + settings.getDifficulty().ordinal();
    }

    /** Taps the dialog button the hud's own hit test gives that index. */
    private void tapButton(GameScreen s, int index) {
        // The hud's own hit test picks the points and tapWhere taps their centre, so the test
        // follows the button layout.
        g.tapWhere((x, y) -> hud(s).getTouchedIndex(x, y) == index);
    }

    /** Screen points whose hud-world position lies in that box (fractions of the world size, 0 = centre). */
    private static BiPredicate<Integer, Integer> zone(Viewport v, float x0, float x1, float y0, float y1) {
        // For example, x0 = -.5 and x1 = -.1 take points from the left edge up to a tenth of the
        // width left of centre.
        return (x, y) -> {
            Vector3 w = v.k(new Vector3(x, y, 0));
            return w.a >= x0 * v.g() && w.a <= x1 * v.g() && w.b >= y0 * v.f() && w.b <= y1 * v.f();
        };
    }

    private static int countBlocks(TowerScene w, int fromRow, int toRow) {
        // Counts rows from fromRow up to, but not including, toRow across all columns; (w, 4,
        // ROWS) covers rows 4 to 14.
        int n = 0;
        for (int r = fromRow; r < toRow; r++)
            for (int c = 0; c < COLUMNS; c++)
                if (w.getBlock(r, c) != null) n++;
        return n;
    }

    private static boolean[][] occupancy(TowerScene w) {
        // A row-major snapshot of which cells hold a block, compared as a whole by
        // assertArrayEquals.
        boolean[][] cells = new boolean[ROWS][COLUMNS];
        for (int r = 0; r < ROWS; r++)
            for (int c = 0; c < COLUMNS; c++) cells[r][c] = w.getBlock(r, c) != null;
        return cells;
    }

    private static String colorOf(ModelInstance b) {
        return ((ColorAttribute) b.a.get(0).e(ColorAttribute.e)).d.toString();
    }
}
