/*
 * Runs the game's start and menu screen: it waits for the chosen theme's assets, builds a tower
 * scene for that theme, then reacts to taps and keys until a GameScreen takes over. Control is a
 * small state machine kept in the shared static GameConfig.GameState.current, which render reads
 * and changes each frame before drawing the scene and menu on top. STARTING builds the scene,
 * WAITING_FOR_TAP drives the menu tabs and settings, ENABLE_THEME and ASKING_FOR_RATING run two
 * dialogs, and LOADING_NEW or LOADING_OLD fill the scene as a progress display until loading ends.
 * show must run before render so the state starts at STARTING.
 */
package com.dralevan.rotblocks;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.input.GestureDetector;

import java.lang.reflect.Constructor;

public class TapWaitScreen extends ScreenAdapter {
    private final MenuScreen menu;
    private final int height, width;
    private final float scale;
    private final Game game;
    /**
     * Stays null until the first frame in STARTING after loading has finished, so every use
     * outside the loading branches checks it first.
     */
    private TowerScene world;
    private boolean disposed;
    /**
     * Seconds summed over unpaused frames only; truncated to an int each frame to pick the scene's
     * target column.
     */
    private float elapsedTime;
    /**
     * State held when pause ran; null until the first pause, so a resume before that leaves the
     * state untouched.
     */
    private GameConfig.GameState savedState;
    private final GameSettings settings = GameSettings.getInstance();

    public TapWaitScreen(Game game, int height, int width, float scale) {
        this.game = game;
        this.height = height;
        this.width = width;
        this.scale = scale;
        String theme = settings.getTheme();
        String old = settings.getString("setting_theme_old", "none");
        //Check if the current theme is enabled
        if (!settings.isThemeEnabled(theme))
            //If not - restore the previously enabled theme
            settings.putString("setting_theme", old);
        // The asset load below reads the theme setting again, so it loads the restored theme when
        // the stored one was not enabled.
        menu = new MenuScreen();
        try {
            settings.loadThemeAssets(settings.getTheme());
        } catch (Exception e) {
            // A failed load is only printed; the screen is still built and render keeps waiting on
            // the loading flag.
            e.printStackTrace();
        }
    }

    /**
     * Starts a game with the given theme: resets the menu to tab 0, begins loading its assets and
     * empties the scene so the loading branch of render can refill it from the bottom as a
     * progress display. A theme that is not enabled loads nothing and opens the enable dialog
     * instead.
     */
    private void applyTheme(String theme, boolean resumeSaved) {
        if (settings.isThemeEnabled(theme)) {
            menu.setTab(0);
            settings.loadThemeAssets(theme);
            world.clearBlocks();
            // resumeSaved selects LOADING_OLD, which GameScreen gets as its resumeSaved flag.
            GameConfig.GameState.current = resumeSaved ? GameConfig.GameState.LOADING_OLD : GameConfig.GameState.LOADING_NEW;
        } else
            GameConfig.GameState.current = GameConfig.GameState.ENABLE_THEME;
    }

    @Override
    public void resize(int width, int height) {
        // Both checks are needed because the scene does not exist until its assets have loaded.
        if (world != null)
            world.resize(width, height);
        if (menu != null)
            menu.resize(width, height);
    }

    @Override
    public void render(float delta) {
        if (disposed)
            return;

        if (GameConfig.GameState.current == GameConfig.GameState.STARTING) {
            // While the assets are loading the state stays STARTING and world stays null, which
            // is why drawing below checks world for null.
            if (settings.isLoadingFinished()) {
                try {
                    String theme = settings.getTheme();
                    try {
                        // Builds the renderer class that classNameFor names for the theme, which
                        // must have a public constructor taking (int, int, float); it receives
                        // width, then height, then scale.
                        Class<?> rendererClass = Class.forName(RotBlocksGame.classNameFor(theme));
                        Constructor<?> ctor = rendererClass.getConstructor(int.class, int.class, float.class);
                        world = (TowerScene) ctor.newInstance(width, height, scale);
                    } catch (Exception e) {
                        // If that class is missing or cannot be built, the generic renderer is
                        // made through its four-argument constructor so it also gets the theme
                        // name.
                        Class<?> rendererClass = GameWorldNoneThemeRenderer.class;
                        Constructor<?> ctor = rendererClass.getConstructor(int.class, int.class, float.class, String.class);
                        world = (TowerScene) ctor.newInstance(width, height, scale, theme);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Last fallback when even the reflective generic renderer fails: the
                    // three-argument constructor, built without the theme name.
                    world = new GameWorldNoneThemeRenderer(width, height, scale);
                }
                // Seeds rows 0 to 4 so the backdrop is not empty on the first drawn frame.
                for (int row = 0; row < 5; row++)
                    world.spawnRandomRow(row);
                // A negative asked count means never ask again; otherwise the prompt opens only
                // after more than 10 plays past that count. With asked 5, 15 plays gives 15 <= 15
                // and waits for a tap, while 16 plays opens the rating dialog.
                if ((settings.getInt("afr_asked_count", 0) < 0)
                        || (settings.getInt("game_play_count", 0) <= (settings.getInt("afr_asked_count", 0) + 10)))
                    GameConfig.GameState.current = GameConfig.GameState.WAITING_FOR_TAP;
                else
                    GameConfig.GameState.current = GameConfig.GameState.ASKING_FOR_RATING;
                // Sends the current backbuffer size to the new scene and the menu, since resize
                // calls before this point had no scene to reach.
                resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            }
        } else if ((GameConfig.GameState.current == GameConfig.GameState.LOADING_NEW) || (GameConfig.GameState.current == GameConfig.GameState.LOADING_OLD)) {
            if (settings.isLoadingFinished()) {
                // Loading is done, so this screen is replaced; the check returns true for
                // LOADING_OLD.
                game.setScreen(new GameScreen(game, height, width, scale, GameConfig.GameState.current != GameConfig.GameState.LOADING_NEW));
            } else {
                GameConfig.ColorScheme colorScheme = settings.getColorScheme();
                // Fills every empty cell in rows from 0 up to height times the loading progress,
                // so rows pile up as loading goes on. With height 20 and progress 0.5, rows 0 to 9
                // are filled; cells that already hold a block are left alone.
                for (int y = 0; y < height * settings.getLoadingProgress(); y++)
                    for (int x = 0; x < width; x++) {
                        if (world.getBlock(y, x) == null)
                            world.placeBlock(y, x, colorScheme.randomColor(1));
                    }
            }
        } else if ((GameConfig.GameState.current == GameConfig.GameState.ENABLE_THEME) || (GameConfig.GameState.current == GameConfig.GameState.ASKING_FOR_RATING)) {
            // Back or Escape key
            if (Gdx.input.isKeyPressed(4) || Gdx.input.isKeyJustPressed(131)) {
                // Only the theme dialog reverts the theme on back; closing the rating dialog this
                // way leaves the asked count unchanged, so the check in STARTING opens it again
                // the next time that state runs.
                if (GameConfig.GameState.current == GameConfig.GameState.ENABLE_THEME) {
                    String old = settings.getString("setting_theme_old", "none");
                    settings.putString("setting_theme", old);
                }
                GameConfig.GameState.current = GameConfig.GameState.WAITING_FOR_TAP;
            }
            if (Gdx.input.justTouched()) {
                if (GameConfig.GameState.current == GameConfig.GameState.ENABLE_THEME) {
                    // With a rewarded ad ready, button 0 shows it and button 1 cancels; any other
                    // spot keeps the dialog open.
                    if (((GameListener) Gdx.app).isRewardedAdLoaded()) {
                        if (menu.getTouchedButton(Gdx.input.getX(), Gdx.input.getY()) == 0) {
                            ((GameListener) Gdx.app).showRewardedAd();
                            GameConfig.GameState.current = GameConfig.GameState.WAITING_FOR_TAP;
                        } else if (menu.getTouchedButton(Gdx.input.getX(), Gdx.input.getY()) == 1) {
                            //Cancel
                            String old = settings.getString("setting_theme_old", "none");
                            settings.putString("setting_theme", old);
                            GameConfig.GameState.current = GameConfig.GameState.WAITING_FOR_TAP;
                        }
                    } else {
                        // Without a ready ad, any button cancels and restores the last enabled
                        // theme.
                        if (menu.getTouchedButton(Gdx.input.getX(), Gdx.input.getY()) >= 0) {
                            //Cancel
                            String old = settings.getString("setting_theme_old", "none");
                            settings.putString("setting_theme", old);
                            GameConfig.GameState.current = GameConfig.GameState.WAITING_FOR_TAP;
                        }
                    }
                } else if (menu.getTouchedButton(Gdx.input.getX(), Gdx.input.getY()) == 0) {
                    //Button 1 pressed - Rate now!
                    Gdx.net.openURI(GameConfig.defaultStore.getStoreUrl());
                    // -1 makes the negative check in STARTING skip the prompt from now on.
                    settings.putInt("afr_asked_count", -1);
                    GameConfig.GameState.current = GameConfig.GameState.WAITING_FOR_TAP;
                } else if (menu.getTouchedButton(Gdx.input.getX(), Gdx.input.getY()) == 1) {
                    //Button 2 pressed - Don't show again
                    settings.putInt("afr_asked_count", -1);
                    GameConfig.GameState.current = GameConfig.GameState.WAITING_FOR_TAP;
                } else if (menu.getTouchedButton(Gdx.input.getX(), Gdx.input.getY()) == 2) {
                    //Button 3 pressed - Show me later
                    settings.putInt("afr_asked_count", settings.getInt("game_play_count", 0));
                    GameConfig.GameState.current = GameConfig.GameState.WAITING_FOR_TAP;
                }
            }
        } else if (GameConfig.GameState.current == GameConfig.GameState.WAITING_FOR_TAP) {
            String theme = settings.getTheme();
            // Back or Escape key
            if (Gdx.input.isKeyJustPressed(4) || Gdx.input.isKeyJustPressed(131)) {
                // Back first closes an open tab and exits the app only from tab 0.
                if (menu.getTab() != 0)
                    menu.setTab(0);
                else
                    Gdx.app.exit();
            } else if (Gdx.input.isKeyJustPressed(62)) {
                // Space key
                if (settings.isThemeEnabled(theme)) {
                    // Like applyTheme with a new game, but without resetting the tab or clearing
                    // the scene.
                    settings.loadThemeAssets(theme);
                    GameConfig.GameState.current = GameConfig.GameState.LOADING_NEW;
                } else
                    GameConfig.GameState.current = GameConfig.GameState.ENABLE_THEME;
            }
            if (Gdx.input.justTouched()) {
                // Each icon toggles between its own tab and tab 0; the icon checks run before the
                // tab checks, so they work on any tab.
                if (menu.isSettingsIconTouched(Gdx.input.getX(), Gdx.input.getY())) {
                    menu.setTab(menu.getTab() == 1 ? 0 : 1);
                } else if (menu.isHelpIconTouched(Gdx.input.getX(), Gdx.input.getY())) {
                    menu.setTab(menu.getTab() == 2 ? 0 : 2);
                } else if (menu.isLeaderboardsIconTouched(Gdx.input.getX(), Gdx.input.getY())) {
                    ((GameListener) Gdx.app).showLeaderboards();
                } else if (menu.getTab() == 1) {
                    GameConfig.GameState.current = GameConfig.GameState.WAITING_FOR_TAP;
                    // Each settings item moves its value one step forward and stores it at once.
                    if (menu.isLeftTopItemTouched(Gdx.input.getX(), Gdx.input.getY())) {
                        // Cyclic settings are stored by ordinal of the next value. The color
                        // scheme is stored by its lower-case name instead.
                        settings.putInt("setting_graphic_details", settings.getGraphicsQuality().next(true).ordinal());
                    } else if (menu.isRightTopItemTouched(Gdx.input.getX(), Gdx.input.getY())) {
                        settings.putInt("setting_music", settings.getMusicMode().next(true).ordinal());
                    } else if (menu.isLeftMiddleItemTouched(Gdx.input.getX(), Gdx.input.getY())) {
                        settings.putBoolean("setting_display_guide", !settings.isGuideDisplayed());
                    } else if (menu.isRightMiddleItemTouched(Gdx.input.getX(), Gdx.input.getY())) {
                        settings.putString("setting_colors", settings.getColorScheme().next(true).getName());
                    } else if (menu.isLeftLowerItemTouched(Gdx.input.getX(), Gdx.input.getY())) {
                        settings.putInt("setting_difficulty", settings.getDifficulty().next(true).ordinal());
                    } else if (menu.isRightLowerItemTouched(Gdx.input.getX(), Gdx.input.getY())) {
                        // Find the current theme by its id (first entry of each theme)
                        int index = -1;
                        // index stays -1 when the current theme is not in the list, so (index + 1)
                        // picks theme 0. With 3 themes and index 2, (2 + 1) % 3 wraps to 0.
                        for (int t = 0; t < GameConfig.themes.size(); t++) {
                            if (theme != null && theme.equals(GameConfig.themes.get(t)[0])) {
                                index = t;
                                break;
                            }
                        }
                        String nextTheme = GameConfig.themes.get((index + 1) % GameConfig.themes.size())[0];
                        // setting_theme_old follows only enabled themes, so it holds the fallback
                        // used when a locked theme is cancelled; setting_theme moves on even to
                        // locked themes.
                        if (settings.isThemeEnabled(nextTheme))
                            settings.putString("setting_theme_old", nextTheme);
                        settings.putString("setting_theme", nextTheme);
                    } else
                        applyTheme(theme, false);
                } else if (menu.getTab() == 2) {
                    if (menu.isRateIconTouched(Gdx.input.getX(), Gdx.input.getY()))
                        Gdx.net.openURI(GameConfig.defaultStore.getStoreUrl());
                    else if (menu.isFeedbackIconTouched(Gdx.input.getX(), Gdx.input.getY()))
                        Gdx.net.openURI("mailto:feedback@developer.example?subject=About " + ((GameListener) Gdx.app).getAppName());
                    // Any tap on tab 2 closes it, after opening the store or mail link if one of
                    // those icons was hit.
                    menu.setTab(0);
                    GameConfig.GameState.current = GameConfig.GameState.WAITING_FOR_TAP;
                } else if (menu.isMenuListTouched(Gdx.input.getX(), Gdx.input.getY())) {
                    applyTheme(theme, false);
                } else if (menu.isBottomAreaTouched(Gdx.input.getX(), Gdx.input.getY())) {
                    // The bottom area starts the game with resumeSaved set, where a menu list tap
                    // starts a new one.
                    applyTheme(theme, true);
                }
            }
        }

        // While paused, asset updates, the timer and all drawing are skipped.
        if (GameConfig.GameState.current != GameConfig.GameState.PAUSED) {
            settings.updateAssets(delta);
            elapsedTime += delta;
            // The viewport is taken from the menu's viewport object each frame, so the scene and
            // the menu are drawn over the same area.
            Gdx.gl.glViewport(menu.getViewport().d(), menu.getViewport().e(), menu.getViewport().c(), menu.getViewport().b());
            // Clear color and depth buffers, plus the coverage buffer when coverage sampling is used
            Gdx.gl.glClear((Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV : 0) | GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
            if (world != null) {
                // The target column follows whole elapsed seconds; 3.7 seconds gives column 3.
                world.setTargetColumn((int) elapsedTime);
                world.update(delta);
                world.render2(delta);
            }
            menu.render(delta);
        }
    }

    @Override
    public void hide() {
        // Stops the block placing sound so it does not keep playing after the screen is left.
        if (world != null)
            world.stopPlaceSound();
    }

    @Override
    public void dispose() {
        // Set first so any later render() call returns at once instead of using disposed objects.
        disposed = true;
        // The menu always exists, but the scene may never have been built.
        menu.dispose();
        if (world != null)
            world.dispose();
    }

    @Override
    public void pause() {
        // Keeps the live state so resume can return to it; PAUSED stops render from drawing.
        savedState = GameConfig.GameState.current;
        GameConfig.GameState.current = GameConfig.GameState.PAUSED;
    }

    @Override
    public void resume() {
        if (savedState != null)
            GameConfig.GameState.current = savedState;
    }

    @Override
    public void show() {
        // Resetting to STARTING makes render build a fresh scene once loading has finished.
        GameConfig.GameState.current = GameConfig.GameState.STARTING;
        // The gesture detector's adapter does nothing; render reads input by polling Gdx.input
        // instead.
        Gdx.input.setInputProcessor(new GestureDetector(new GestureDetector.GestureAdapter()));
    }
}
