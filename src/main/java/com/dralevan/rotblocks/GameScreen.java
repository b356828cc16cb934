/*
 * Runs one play session. The constructor can load a saved game for the current difficulty from
 * preferences. It picks the scene renderer for the theme setting by reflection, falling back if
 * that fails, and gives the scene, the HUD and any saved state to a GameController. Each frame,
 * render reads and writes the shared static GameState.current, handles back, escape and touch
 * input for the exit and overwrite dialogs, and moves to a TapWaitScreen after a save, a discard
 * or game over. In the play-related states it clears the viewport and then updates and draws the
 * controller, scene and HUD.
 */
package com.dralevan.rotblocks;

import com.dralevan.rotblocks.GameConfig.SoundEffect;
import com.dralevan.rotblocks.GameConfig.GameState;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.StringWriter;

public class GameScreen extends ScreenAdapter {
    private TowerScene world;
    private final Hud hud;
    private final GameController controller;

    private final int width, height;
    private final float scale;
    private final Game game;

    /**
     * Shared settings singleton: it supplies difficulty, theme, the save slots and sound playback.
     */
    private final GameSettings preferences = GameSettings.getInstance();

    /**
     * Once set, render returns at once, so it never touches the HUD or scene after they are freed.
     */
    private boolean disposed;
    /**
     * The state in force when pause was called. It stays null until the first pause.
     */
    private GameState pausedState;

    public GameScreen(Game game, int width, int height, float scale, boolean resumeSaved) {
        this.game = game;
        this.width = width;
        this.height = height;
        this.scale = scale;

        JsonValue gameState = null;
        // Save keys are "saved_game_" plus the difficulty ordinal, so each difficulty has its own
        // slot; for example, ordinal 2 gives "saved_game_2".
        if(resumeSaved && preferences.hasPreference("saved_game_" + preferences.getDifficulty().ordinal())) {
            try {
                gameState = new JsonReader().parse(preferences.getString("saved_game_" + preferences.getDifficulty().ordinal(), null));
            } catch(Exception e) {
                // A save that cannot be parsed is removed, so later resumes do not fail on it
                // again, and gameState stays null so a new game starts.
                e.printStackTrace();
                preferences.removePreference("saved_game_" + preferences.getDifficulty().ordinal());
            }
        }
        try {
            String theme = preferences.getTheme();

            try {
                // The themed class must have an (int, int, float) constructor. A missing class or
                // constructor drops to the catch below.
                Class<?> clazz = Class.forName(RotBlocksGame.classNameFor(theme));
                world = (TowerScene) clazz.getConstructor(int.class, int.class, float.class).newInstance(height, width, scale);
            } catch (Exception e) {
                // The fallback is the generic renderer, which is given the theme name as a fourth
                // argument.
                Class<GameWorldNoneThemeRenderer> clazz = GameWorldNoneThemeRenderer.class;
                world = clazz.getConstructor(int.class, int.class, float.class, String.class).newInstance(height, width, scale, theme);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If even the fallback fails, the generic renderer is built without a theme.
            world = new GameWorldNoneThemeRenderer(height, width, scale);
        }

        // The HUD is built after the scene because it takes the scene's title.
        hud = new Hud(world.getTitle());
        // A null gameState means the controller starts a new game.
        controller = new GameController(world, hud, height, width, gameState);
    }

    @Override
    public void resize(int width, int height) {
        world.resize(width, height);
        hud.resize(width, height);
    }

    @Override
    public void hide() {
        world.stopPlaceSound();
    }

    @Override
    public void dispose() {
        disposed = true;
        hud.dispose();
        world.dispose();
        controller.dispose();
    }

    @Override
    public void render(float delta) {
        if(disposed) {
            return;
        }

        // dealing with the back button
        // key codes: 4 = Back, 131 = Escape, 66 = Enter, 62 = Space
        if(GameState.current == GameState.PLAYING) {
            if(Gdx.input.isKeyJustPressed(4) || Gdx.input.isKeyJustPressed(131)) {
                GameState.current = GameState.ASKING_TO_EXIT;
            }
        } else if(GameState.current == GameState.ASKING_TO_EXIT) {
            // In the exit dialog, back, escape or HUD index 2 returns to play, index 1 saves, and
            // Enter or index 0 leaves without saving. The checks run in that order, so a touch is
            // tested against index 2 first.
            if (Gdx.input.isKeyJustPressed(4) || Gdx.input.isKeyJustPressed(131) || (Gdx.input.justTouched() && hud.getTouchedIndex(Gdx.input.getX(), Gdx.input.getY()) == 2)) {
                GameState.current = GameState.PLAYING;
            } else if(Gdx.input.justTouched() && hud.getTouchedIndex(Gdx.input.getX(), Gdx.input.getY()) == 1) {
                // If a save already exists for this difficulty, the player is asked before it is
                // replaced.
                if(preferences.hasPreference("saved_game_" + preferences.getDifficulty().ordinal())) {
                    GameState.current = GameState.ASKING_TO_OVERWRITE;
                } else {
                    // The controller writes its state as JSON into an in-memory StringWriter, and
                    // the resulting text is stored under the slot key.
                    Json json = new Json();
                    json.setWriter(new StringWriter());
                    controller.save(json);
                    preferences.putString("saved_game_" + preferences.getDifficulty().ordinal(), json.getWriter().getWriter().toString());
                    // Because the state changes before the screen switch, the drawing block below
                    // is skipped for this frame.
                    GameState.current = GameState.WAITING_FOR_TAP;
                    game.setScreen(new TapWaitScreen(game, width, height, scale));
                }
            } else if(Gdx.input.isKeyJustPressed(66) || (Gdx.input.justTouched() && hud.getTouchedIndex(Gdx.input.getX(), Gdx.input.getY()) == 0)) {
                GameState.current = GameState.WAITING_FOR_TAP;
                game.setScreen(new TapWaitScreen(game, width, height, scale));
            }
        } else if(GameState.current == GameState.ASKING_TO_OVERWRITE) {
            // In the overwrite dialog, back, escape or index 1 returns to play, index 0 replaces
            // the save, and index 2 leaves while keeping the old save.
            if (Gdx.input.isKeyJustPressed(4) || Gdx.input.isKeyJustPressed(131) || (Gdx.input.justTouched() && hud.getTouchedIndex(Gdx.input.getX(), Gdx.input.getY()) == 1)) {
                GameState.current = GameState.PLAYING;
            } else if(Gdx.input.justTouched() && hud.getTouchedIndex(Gdx.input.getX(), Gdx.input.getY()) == 0) {
                Json json = new Json();
                json.setWriter(new StringWriter());
                controller.save(json);
                preferences.putString("saved_game_" + preferences.getDifficulty().ordinal(), json.getWriter().getWriter().toString());
                GameState.current = GameState.WAITING_FOR_TAP;
                game.setScreen(new TapWaitScreen(game, width, height, scale));
            } else if(Gdx.input.justTouched() && hud.getTouchedIndex(Gdx.input.getX(), Gdx.input.getY()) == 2) {
                GameState.current = GameState.WAITING_FOR_TAP;
                game.setScreen(new TapWaitScreen(game, width, height, scale));
            }
        } else if(GameState.current == GameState.GAME_OVER) {
            // With the countdown at zero or below the screen leaves on the very next frame without waiting
            // for input. The GAME_OVER event is recorded once, because the state changes right
            // away.
            if(hud.getGameOverCountdown() <= 0 || Gdx.input.isKeyJustPressed(4) || Gdx.input.isKeyJustPressed(131) || Gdx.input.isKeyJustPressed(62) || Gdx.input.justTouched()) {
                GameState.current = GameState.WAITING_FOR_TAP;
                // The game-over sound plays at the moment of leaving the screen, not when game
                // over begins.
                preferences.playSound(SoundEffect.GAME_OVER);
                game.setScreen(new TapWaitScreen(game, width, height, scale));
            }
        }

        // This screen is drawn only in these four states; PAUSED and WAITING_FOR_TAP draw nothing
        // here.
        if(GameState.current == GameState.PLAYING || GameState.current == GameState.GAME_OVER || GameState.current == GameState.ASKING_TO_EXIT || GameState.current == GameState.ASKING_TO_OVERWRITE) {

			Gdx.gl.glViewport(world.getViewport().d(), world.getViewport().e(), world.getViewport().c(), world.getViewport().b());
			// colour and depth buffers, plus the coverage buffer when the buffer format uses coverage sampling
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV : 0));

            // While a dialog is shown the controller is frozen, but the scene still updates and
            // draws behind it.
            if(GameState.current != GameState.ASKING_TO_EXIT && GameState.current != GameState.ASKING_TO_OVERWRITE) {
                controller.update(delta);
            }
            world.update(delta);
            world.render2(delta);

            // The HUD is drawn last so it sits on top of the scene.
            hud.render(delta);
        }
    }

    @Override
    public void pause() {
        world.stopPlaceSound();
        pausedState = GameState.current;
        GameState.current = GameState.PAUSED;
    }

    @Override
    public void resume() {
        world.playPlaceSoundIfOn();
        // A resume with no earlier pause leaves the state as it is.
        if(pausedState != null) {
            GameState.current = pausedState;
        }
    }

    @Override
    public void show() {
        world.playPlaceSoundIfOn();
        // Every show starts the session in PLAYING, whatever state came before.
        GameState.current = GameState.PLAYING;
    }
}
