package com.dralevan.rotblocks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Locale;

/**
 * A class representing the menu screen
 */
public class MenuScreen implements Disposable {
    /**
     * Every hit test overwrites this one vector, so its value only holds until the next call.
     */
    private final Vector3 touchPoint = new Vector3();
    private final GameSettings settings = GameSettings.getInstance();
    private final SpriteBatch batch = new SpriteBatch();
    private final ShapeRenderer shapeRenderer = new ShapeRenderer();
    private final OrthographicCamera camera = new OrthographicCamera();
    private final Viewport viewport;
    private final Sprite settingsIcon;
    private final Sprite helpIcon;
    private final Sprite leaderboardsIcon;
    private final Sprite rateIcon, feedbackIcon;
    private final I18NBundle textBundle;
    /**
     * These are set only in resize(); until the first resize all four are 0 and every hit test
     * works on a zero-sized area.
     */
    private float left, right, top, bottom;
    // the selected tab
    private int tab;
    // the alpha value for rendering tab content
    private float fade;

    /**
     * the constructor
     */
    public MenuScreen() {
        // setup the camera
        camera.a.u(0, 0, 0);

        // create the viewport
        viewport = new FitViewport(540, 960, camera);

        // All five icons get the same filter and G(48, 48) call. The hit tests size the top row
        // from settingsIcon.r() alone, so the icons must stay the same size.
        settingsIcon = new Sprite((Texture) settings.getAsset("settings_icon.png"));
        settingsIcon.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        settingsIcon.G(48, 48);

        helpIcon = new Sprite((Texture) settings.getAsset("help_icon.png"));
        helpIcon.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        helpIcon.G(48, 48);

        leaderboardsIcon = new Sprite((Texture) settings.getAsset("leaderboards_icon.png"));
        leaderboardsIcon.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        leaderboardsIcon.G(48, 48);

        rateIcon = new Sprite((Texture) settings.getAsset("rate_icon.png"));
        rateIcon.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        rateIcon.G(48, 48);

        feedbackIcon = new Sprite((Texture) settings.getAsset("feedback_icon.png"));
        feedbackIcon.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        feedbackIcon.G(48, 48);

        textBundle = settings.getAsset("i18n/text_bundle");
    }

    /**
     * checks if leaderboards icon is touched
     *
     * @param screenX is the x of screen coordinates
     * @param screenY is the y of screen coordinates
     * @return true, if it's touched
     */
    public boolean isLeaderboardsIconTouched(int screenX, int screenY) {
        // the leaderboards icon is not shown in this case
        if (!((GameListener) Gdx.app).isPlayServicesAvailable())
            return false;

        // The top row is split into three columns: settings from left to -g()/6, leaderboards from
        // -g()/6 to g()/6, help from g()/6 to right. A point exactly on a boundary matches two
        // columns. The band reaches 40 below top plus settingsIcon.r(), 20 more than the icons'
        // own margin.
        final float menuTop = top;
        viewport.k(touchPoint.u(screenX, screenY, 0));
        return touchPoint.a >= -viewport.g() / 6 && touchPoint.a <= viewport.g() / 6
                && touchPoint.b >= menuTop - settingsIcon.r() - 40
                && touchPoint.b <= menuTop;
    }

    /**
     * The right column covers 0 to right. Rows are lineHeight + 20 tall and touch each other.
     * Example: with top 480, settingsIcon.r() 48 and lineHeight 30, the top, middle and lower rows
     * are y 342..392, 292..342 and 242..292.
     */
    public boolean isRightTopItemTouched(int screenX, int screenY) {
        final float menuTop = top - settingsIcon.r() - 40;
        viewport.k(touchPoint.u(screenX, screenY, 0));
        return touchPoint.a <= right && touchPoint.a >= 0
                && touchPoint.b >= menuTop - settings.getLineHeight(GameConfig.FontSize.MEDIUM) - 20
                && touchPoint.b <= menuTop;
    }

    /**
     * checks the rate icon touched at a given coordinate
     *
     * @param screenX is the x in screen coordinates
     * @param screenY is the y in screen coordinates
     * @return true, if the button is touched, otherwise false
     */
    public boolean isRateIconTouched(int screenX, int screenY) {
        // Unlike the other tests, this band is read from the icon itself (x() and r()) and not
        // from top/bottom. It covers the left half, left to 0, where the rate rounded rect is
        // drawn.
        final float y = rateIcon.x();
        viewport.k(touchPoint.u(screenX, screenY, 0));
        return touchPoint.a >= left && touchPoint.a <= 0 && touchPoint.b <= rateIcon.r() + y && touchPoint.b >= y;
    }

    /**
     * returns if the bottom ui area is touched
     *
     * @param screenX is the x in screen coordinates
     * @param screenY is the y in screen coordinates
     * @return true, if bottom area is touched
     */
    public boolean isBottomAreaTouched(int screenX, int screenY) {
        // Full-width strip below bottom + 2 line heights. It holds the resume text and shares its
        // upper edge with the lower edge of isMenuListTouched. Example: bottom -480 and lineHeight
        // 30 give y <= -420.
        final float y = bottom + 2 * settings.getLineHeight(GameConfig.FontSize.MEDIUM);
        viewport.k(touchPoint.u(screenX, screenY, 0));
        return touchPoint.a >= left && touchPoint.a <= right && touchPoint.b <= y;
    }

    /**
     * a method for checking the settings icon is touched
     *
     * @param screenX is the x on screen coordinates
     * @param screenY is the y of screen coordinates
     * @return true if the icon is touched
     */
    public boolean isSettingsIconTouched(int screenX, int screenY) {
        final float menuTop = top;
        viewport.k(touchPoint.u(screenX, screenY, 0));
        return touchPoint.a >= left && touchPoint.a <= -viewport.g() / 6
                && touchPoint.b >= menuTop - settingsIcon.r() - 40
                && touchPoint.b <= menuTop;
    }

    public boolean isRightLowerItemTouched(int screenX, int screenY) {
        // The same offset as isLeftLowerItemTouched, making this the third settings row of the
        // right column.
        final float menuTop = top - settingsIcon.r() - 2 * settings.getLineHeight(GameConfig.FontSize.MEDIUM) - 80;
        viewport.k(touchPoint.u(screenX, screenY, 0));
        return touchPoint.a <= right && touchPoint.a >= 0
                && touchPoint.b >= menuTop - settings.getLineHeight(GameConfig.FontSize.MEDIUM) - 20
                && touchPoint.b <= menuTop;
    }

    /**
     * checks if the menu list area is touched
     *
     * @param screenX is the x in screen coordinates
     * @param screenY is the y in screen coordinates
     * @return true, if the list area is touched
     */
    public boolean isMenuListTouched(int screenX, int screenY) {
        // Tab 1 moves the list top down by 2 * lineHeight - 40. The net top is top -
        // settingsIcon.r() - 2 * lineHeight, e.g. 480 - 48 - 60 = 372.
        final float menuTop = top - settingsIcon.r() - 40
                - (tab == 1 ? 2 * settings.getLineHeight(GameConfig.FontSize.MEDIUM) - 40 : 0);
        viewport.k(touchPoint.u(screenX, screenY, 0));
        return touchPoint.a >= left && touchPoint.a <= right && touchPoint.b <= menuTop
                && touchPoint.b >= bottom + 2 * settings.getLineHeight(GameConfig.FontSize.MEDIUM);
    }

    /**
     * drawing the elements on the menu screen
     *
     * @param delta is the time elapsed since the previous render
     */
    public void render(float delta) {
        // setup the shape renderer matrices
        shapeRenderer.C(camera.f);
        // set the spritebatch`s matrices
        batch.s(camera.f);
        // Shape drawing must never run between h() and end(). Each drawTitledPanel or
        // drawRoundedRect call below is wrapped in batch.end() / batch.h().
        batch.h();
        // This runs in every state and writes o().d of the shared extra-large font each frame.
        settings.getFont(GameConfig.FontSize.EXTRA_LARGE).o().d = MathUtils.i(settings.getFont(GameConfig.FontSize.EXTRA_LARGE).o().d, 0, 2.5f * delta);
        // Once the value falls under 0.1 it jumps back to 1, so it keeps cycling instead of
        // settling near 0.
        if (settings.getFont(GameConfig.FontSize.EXTRA_LARGE).o().d < 0.1f)
            settings.getFont(GameConfig.FontSize.EXTRA_LARGE).o().d = 1;

        // The starting and loading states show only one status line. Icons and tab content appear
        // only in the three menu states below.
        if (GameConfig.GameState.current == GameConfig.GameState.STARTING)
            settings.getFont(GameConfig.FontSize.EXTRA_LARGE).draw(batch, textBundle.get("menu_ui_starting"), left, 0, viewport.g(), 1, true);
        else if (GameConfig.GameState.current == GameConfig.GameState.LOADING_NEW || GameConfig.GameState.current == GameConfig.GameState.LOADING_OLD)
            settings.getFont(GameConfig.FontSize.EXTRA_LARGE).draw(batch, textBundle.get("menu_ui_loading"), left, 0, viewport.g(), 1, true);
        else if (GameConfig.GameState.current == GameConfig.GameState.WAITING_FOR_TAP || GameConfig.GameState.current == GameConfig.GameState.ASKING_FOR_RATING
                || GameConfig.GameState.current == GameConfig.GameState.ENABLE_THEME) {
            if (GameConfig.GameState.current == GameConfig.GameState.WAITING_FOR_TAP) {
                // "Touch to play" appears only on tab 0. The resume line appears on any tab when a
                // saved game exists for the current difficulty, e.g. key "saved_game_1" for
                // ordinal 1.
                if (tab == 0) {
                    settings.getFont(GameConfig.FontSize.EXTRA_LARGE).draw(batch, textBundle.get("menu_ui_touch_to_play"), left, 0, viewport.g(), 1, true);
                }
                // draw the resume text
                if (settings.hasPreference("saved_game_" + settings.getDifficulty().ordinal()))
                    settings.getFont(GameConfig.FontSize.MEDIUM).draw(batch, textBundle.get("menu_ui_resume"), left, bottom + settings.getLineHeight(GameConfig.FontSize.MEDIUM), viewport.g(), 1, false);
            } else if (GameConfig.GameState.current == GameConfig.GameState.ASKING_FOR_RATING) {
                batch.end();
                RotBlocksGame.drawTitledPanel(shapeRenderer, batch, viewport.g(), textBundle.get("game_ui_ask_for_rating"), textBundle.get("dialog_yes"), textBundle.get("dialog_no"), textBundle.get("dialog_later"));
                batch.h();
            } else {
                batch.end();
                // ENABLE_THEME shows a yes/no panel when isRewardedAdLoaded() is true and a single-button
                // panel otherwise.
                if (((GameListener) Gdx.app).isRewardedAdLoaded())
                    RotBlocksGame.drawTitledPanel(shapeRenderer, batch, viewport.g(), textBundle.get("menu_ui_enable_theme"), textBundle.get("dialog_yes"), textBundle.get("dialog_no"));
                else
                    RotBlocksGame.drawTitledPanel(shapeRenderer, batch, viewport.g(), textBundle.get("menu_ui_rewardedad_not_loaded"), textBundle.get("dialog_ok"));

                batch.h();
            }

            // draw the top icons
            settingsIcon.draw(batch);
            // Must match the isPlayServicesAvailable() check in isLeaderboardsIconTouched, so the icon is
            // touchable only when drawn.
            if (((GameListener) Gdx.app).isPlayServicesAvailable())
                leaderboardsIcon.draw(batch);

            helpIcon.draw(batch);

            // the top of the tab content
            float y = top - settingsIcon.r() - settings.getLineHeight(GameConfig.FontSize.MEDIUM) - 20;

            // Fade rises by 2 * delta per frame, capped at 1, so a tab is fully opaque 0.5 s after
            // setTab. At 60 fps that is about 0.033 per frame.
            if (tab == 1) {
                // calculate transparency
                fade = Math.min(1f, fade + delta * 2);
                // show the graphics details setting
                GameConfig.GraphicsQuality state = settings.getGraphicsQuality();
                settings.getFont(GameConfig.FontSize.MEDIUM).o().d = fade;
                // Items are laid out in two columns: left at left + 20, right at x = 20. Their
                // rows are lineHeight + 20 apart, matching the Left/Right Top/Middle/Lower hit
                // tests. The value key is built from the enum ordinal, so reordering
                // GraphicsQuality changes which text is shown.
                settings.getFont(GameConfig.FontSize.MEDIUM).draw(batch, textBundle.format("menu_ui_details", textBundle.get("menu_ui_details_" + state.ordinal())), left + 20, y, right, 8, false);
                settings.getFont(GameConfig.FontSize.MEDIUM).o().d = fade;
                // Lowercasing with Locale.ENGLISH keeps the key the same on every device locale.
                settings.getFont(GameConfig.FontSize.MEDIUM).draw(batch, textBundle.format("menu_ui_music", textBundle.get("menu_ui_music_" + settings.getMusicMode().toString().toLowerCase(Locale.ENGLISH))), 20, y, right, 8, false);
                settings.getFont(GameConfig.FontSize.MEDIUM).o().d = fade;
                settings.getFont(GameConfig.FontSize.MEDIUM).draw(batch, textBundle.format("menu_ui_guide", textBundle.get("menu_ui_guide_" + (settings.isGuideDisplayed() ? "on" : "off"))), left + 20, y - (settings.getLineHeight(GameConfig.FontSize.MEDIUM) + 20), right, 8, false);

                // show the colour scheme
                String scheme = settings.getColorScheme().getName();
                try {
                    // I18NBundle.get throws on a missing key, so schemes without a translation
                    // fall back to their raw name.
                    scheme = textBundle.get("menu_ui_colors_" + scheme);
                } catch (Exception e) {
                    // keep the untranslated name
                }

                settings.getFont(GameConfig.FontSize.MEDIUM).o().d = fade;
                settings.getFont(GameConfig.FontSize.MEDIUM).draw(batch, textBundle.format("menu_ui_colors", scheme), 20, y - (settings.getLineHeight(GameConfig.FontSize.MEDIUM) + 20), right, 8, false);
                settings.getFont(GameConfig.FontSize.MEDIUM).o().d = fade;
                // As with details, the key depends on the Difficulty ordinal.
                settings.getFont(GameConfig.FontSize.MEDIUM).draw(batch, textBundle.format("menu_ui_difficulty", textBundle.get("menu_ui_difficulty_" + settings.getDifficulty().ordinal())), left + 20, y - 2 * (settings.getLineHeight(GameConfig.FontSize.MEDIUM) + 20), right, 8, false);

                // grey out the theme if it is not enabled
                String theme = settings.getTheme();
                // The MEDIUM font comes from the shared settings. Its colour is set back to
                // Color.e right after the theme line, so only that line carries the tint.
                if (!settings.isThemeEnabled(theme))
                    settings.getFont(GameConfig.FontSize.MEDIUM).setColor(Color.g);

                settings.getFont(GameConfig.FontSize.MEDIUM).o().d = fade;
                try {
                    theme = textBundle.get("menu_ui_theme_" + theme);
                } catch (Exception e) {
                    // keep the untranslated name
                }
                settings.getFont(GameConfig.FontSize.MEDIUM).draw(batch, textBundle.format("menu_ui_theme", theme), 20, y - 2 * (settings.getLineHeight(GameConfig.FontSize.MEDIUM) + 20), right, 8, false);
                settings.getFont(GameConfig.FontSize.MEDIUM).setColor(Color.e);
                settings.getFont(GameConfig.FontSize.SMALL).setColor(Color.g);
                settings.getFont(GameConfig.FontSize.SMALL).o().d = fade;
                // Sits in a fourth row under the two columns and wraps across the full g() width.
                settings.getFont(GameConfig.FontSize.SMALL).draw(batch, textBundle.get("menu_ui_performance_warning"), left + 20, y - 3 * (settings.getLineHeight(GameConfig.FontSize.MEDIUM) + 20), viewport.g(), 8, true);
                settings.getFont(GameConfig.FontSize.SMALL).setColor(Color.e);
            } else if (tab == 2) {
                // calculate transparency
                fade = Math.min(1f, fade + delta * 2);
                // draw the text
                settings.getFont(GameConfig.FontSize.MEDIUM).o().d = fade;
                // The SMALL alpha is only used by the about line at the end.
                settings.getFont(GameConfig.FontSize.SMALL).o().d = fade;
                // The offsets of 0, 3, 7, 11, 14, 17, 20 and 23 line heights assume each help
                // paragraph wraps to no more than the gap before the next one.
                settings.getFont(GameConfig.FontSize.MEDIUM).draw(batch, textBundle.get("menu_ui_help_0"), left + 20, y - 0 * settings.getLineHeight(GameConfig.FontSize.MEDIUM), viewport.g(), 8, true);
                settings.getFont(GameConfig.FontSize.MEDIUM).draw(batch, textBundle.get("menu_ui_help_1"), left + 20, y - 3 * settings.getLineHeight(GameConfig.FontSize.MEDIUM), viewport.g(), 8, true);
                settings.getFont(GameConfig.FontSize.MEDIUM).draw(batch, textBundle.get("menu_ui_help_2"), left + 20, y - 7 * settings.getLineHeight(GameConfig.FontSize.MEDIUM), viewport.g(), 8, true);
                settings.getFont(GameConfig.FontSize.MEDIUM).draw(batch, textBundle.get("menu_ui_help_3"), left + 20, y - 11 * settings.getLineHeight(GameConfig.FontSize.MEDIUM), viewport.g(), 8, true);
                settings.getFont(GameConfig.FontSize.MEDIUM).draw(batch, textBundle.get("menu_ui_help_4"), left + 20, y - 14 * settings.getLineHeight(GameConfig.FontSize.MEDIUM), viewport.g(), 8, true);
                settings.getFont(GameConfig.FontSize.MEDIUM).draw(batch, textBundle.get("menu_ui_help_5"), left + 20, y - 17 * settings.getLineHeight(GameConfig.FontSize.MEDIUM), viewport.g(), 8, true);
                settings.getFont(GameConfig.FontSize.MEDIUM).draw(batch, textBundle.get("menu_ui_help_6"), left + 20, y - 20 * settings.getLineHeight(GameConfig.FontSize.MEDIUM), viewport.g(), 8, true);
                settings.getFont(GameConfig.FontSize.SMALL).draw(batch, textBundle.format("menu_ui_help_about", ((GameListener) Gdx.app).getVersionLabel()), left + 20, y - 23 * settings.getLineHeight(GameConfig.FontSize.MEDIUM), viewport.g(), 8, true);
                batch.end();

                // draw the button backgrounds
                RotBlocksGame.drawRoundedRect(shapeRenderer, left + 7, y - 27 * settings.getLineHeight(GameConfig.FontSize.MEDIUM), right - 14, rateIcon.r(), 15);
                RotBlocksGame.drawRoundedRect(shapeRenderer, 7, y - 27 * settings.getLineHeight(GameConfig.FontSize.MEDIUM), right - 14, rateIcon.r(), 15);
                batch.h();
                // left and right are ±g()/2, so ±g()/4 is the middle of each half. With 540 that
                // is -135 and 135.
                rateIcon.F(-viewport.g() / 4 - rateIcon.v() / 2, y - 27 * settings.getLineHeight(GameConfig.FontSize.MEDIUM));
                rateIcon.draw(batch);
                feedbackIcon.F(viewport.g() / 4 - feedbackIcon.v() / 2, y - 27 * settings.getLineHeight(GameConfig.FontSize.MEDIUM));
                feedbackIcon.draw(batch);
            }
        }

        // Drawn in every state, including starting and loading.
        if (GameConfig.GameState.showFps)
            settings.getFont(GameConfig.FontSize.SMALL).h(batch, "(FPS: " + Gdx.graphics.getFramesPerSecond() + ")", left, bottom + settings.getLineHeight(GameConfig.FontSize.SMALL));

        batch.end();
    }

    /**
     * will be called when resized
     *
     * @param width  is the width of new resized window
     * @param height is the height of new resized window
     */
    public void resize(int width, int height) {
        viewport.l(width, height);
        // Bounds are symmetric around 0, which is why the hit tests use 0 as the split between the
        // left and right columns.
        left = -viewport.g() / 2;
        right = viewport.g() / 2;
        top = viewport.f() / 2;
        bottom = -viewport.f() / 2;

        // Icons sit 20 from the edges, and the leaderboards icon is centred on x = 0. All three
        // take their height offset from settingsIcon.r().
        settingsIcon.F(left + 20, top - settingsIcon.r() - 20);
        helpIcon.F(right - helpIcon.v() - 20, top - settingsIcon.r() - 20);
        leaderboardsIcon.F(-leaderboardsIcon.v() / 2, top - settingsIcon.r() - 20);
    }

    /**
     * sets the current tab
     *
     * @param index is the index of the tab
     */
    public void setTab(int index) {
        tab = index;
        // Reset so each newly selected tab fades in from transparent. Tabs other than 0, 1 and 2
        // draw no tab content.
        fade = 0;
    }

    /**
     * returns the touched button of the open dialog
     *
     * @param screenX is the x of screen coordinates
     * @param screenY is the y of screen coordinates
     * @return the index of the touched column, or -1 if no dialog is open
     */
    public int getTouchedButton(int screenX, int screenY) {
        // The column counts match the buttons drawn by drawTitledPanel: two for the theme
        // question, three for the rating question. Every other state returns -1.
        if (GameConfig.GameState.current == GameConfig.GameState.ENABLE_THEME) {
            viewport.k(touchPoint.u(screenX, screenY, 0));
            return RotBlocksGame.columnAt(2, viewport.g(), touchPoint);
        } else if (GameConfig.GameState.current == GameConfig.GameState.ASKING_FOR_RATING) {
            viewport.k(touchPoint.u(screenX, screenY, 0));
            return RotBlocksGame.columnAt(3, viewport.g(), touchPoint);
        }

        return -1;
    }

    /**
     * returns the current tab
     *
     * @return current tab index
     */
    public int getTab() {
        return tab;
    }

    /**
     * disposes the sprite batch and the shape renderer
     */
    @Override
    public void dispose() {
        batch.dispose();
        shapeRenderer.dispose();
    }
    /**
     * returns the viewport of the menu screen
     *
     * @return the viewport instance
     */
    public Viewport getViewport() {
        // The same instance is used internally, not a copy.
        return viewport;
    }

    public boolean isRightMiddleItemTouched(int screenX, int screenY) {
        final float menuTop = top - settingsIcon.r() - settings.getLineHeight(GameConfig.FontSize.MEDIUM) - 60;
        viewport.k(touchPoint.u(screenX, screenY, 0));
        return touchPoint.a <= right && touchPoint.a >= 0
                && touchPoint.b >= menuTop - settings.getLineHeight(GameConfig.FontSize.MEDIUM) - 20
                && touchPoint.b <= menuTop;
    }

    public boolean isLeftTopItemTouched(int screenX, int screenY) {
        final float menuTop = top - settingsIcon.r() - 40;
        viewport.k(touchPoint.u(screenX, screenY, 0));
        return touchPoint.a >= left && touchPoint.a <= 0
                && touchPoint.b >= menuTop - settings.getLineHeight(GameConfig.FontSize.MEDIUM) - 20
                && touchPoint.b <= menuTop;
    }

    public boolean isLeftLowerItemTouched(int screenX, int screenY) {
        final float menuTop = top - settingsIcon.r() - 2 * settings.getLineHeight(GameConfig.FontSize.MEDIUM) - 80;
        viewport.k(touchPoint.u(screenX, screenY, 0));
        return touchPoint.a >= left && touchPoint.a <= 0
                && touchPoint.b >= menuTop - settings.getLineHeight(GameConfig.FontSize.MEDIUM) - 20
                && touchPoint.b <= menuTop;
    }

    public boolean isLeftMiddleItemTouched(int screenX, int screenY) {
        final float menuTop = top - settingsIcon.r() - settings.getLineHeight(GameConfig.FontSize.MEDIUM) - 60;
        viewport.k(touchPoint.u(screenX, screenY, 0));
        return touchPoint.a >= left && touchPoint.a <= 0
                && touchPoint.b >= menuTop - settings.getLineHeight(GameConfig.FontSize.MEDIUM) - 20
                && touchPoint.b <= menuTop;
    }

    /**
     * checks the feedback icon touched at a given coordinate
     *
     * @param screenX is the x in screen coordinates
     * @param screenY is the y in screen coordinates
     * @return true, if the button is touched, otherwise false
     */
    public boolean isFeedbackIconTouched(int screenX, int screenY) {
        final float y = feedbackIcon.x();
        viewport.k(touchPoint.u(screenX, screenY, 0));
        return touchPoint.a <= right && touchPoint.a >= 0 && touchPoint.b <= feedbackIcon.r() + y && touchPoint.b >= y;
    }

    /**
     * a method for checking the help icon is touched
     *
     * @param screenX is the x on screen coordinates
     * @param screenY is the y of screen coordinates
     * @return true if the icon is touched
     */
    public boolean isHelpIconTouched(int screenX, int screenY) {
        final float menuTop = top;
        viewport.k(touchPoint.u(screenX, screenY, 0));
        return touchPoint.a >= viewport.g() / 6 && touchPoint.a <= right
                && touchPoint.b >= menuTop - settingsIcon.r() - 40
                && touchPoint.b <= menuTop;
    }
}
