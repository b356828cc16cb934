/*
 * Hosts the game's screens and shared drawing helpers. create initialises settings, drops stored
 * preferences that fail to read, and opens the first screen. After that, each setScreen disposes
 * the screen it replaces. The static helpers map theme ids to renderer class names and draw a
 * titled row of option panels. columnAt hit-tests against the same vertical band that
 * drawTitledPanel fills with its panels.
 */
package com.dralevan.rotblocks;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RotBlocksGame extends Game {
    private final GameSettings assets = GameSettings.getInstance();

    /**
     * Map theme ID to renderer. 
     * "classic" -> "com.dralevan.rotblocks.GameWorldClassicThemeRenderer"
     */
    public static String classNameFor(String themeId) {
        // An underscore is prefixed so the first letter is capitalised as well; an empty themeId
        // throws here.
        String base = themeId.charAt(0) != '_' ? "_" + themeId : themeId;
        Matcher m = Pattern.compile("_([a-zA-Z])").matcher(base);
        StringBuffer result = new StringBuffer(RotBlocksGame.class.getPackage().getName() + ".GameWorld");
        while (m.find()) m.appendReplacement(result, m.group(1).toUpperCase());
        m.appendTail(result);
        result.append("ThemeRenderer");
        return result.toString();
    }

    /**
     * Splits boundsWidth equally among the items: with 600 and three items, each column is 200
     * wide. Each panel starts at -300 + 7 + 200*i and is 186 wide, and it spans -2.4 to -0.4 line
     * heights. No items means only the title is drawn.
     */
    public static void drawTitledPanel(ShapeRenderer shapeRenderer, SpriteBatch spriteBatch, float boundsWidth, String title, String... items) {
        GameSettings assets = GameSettings.getInstance();
        BitmapFont largeFont = assets.getFont(GameConfig.FontSize.LARGE);
        float largeLineHeight = assets.getLineHeight(GameConfig.FontSize.LARGE);
        BitmapFont messageFont = assets.getFont(GameConfig.FontSize.MEDIUM);
        float lineHeight = assets.getLineHeight(GameConfig.FontSize.MEDIUM);

        if (shapeRenderer != null) {
            for (int i = 0; i < items.length; i++)
                drawRoundedRect(shapeRenderer, -boundsWidth / 2 + 7 + boundsWidth / items.length * i, -2.4f * lineHeight,
                        boundsWidth / items.length - 14, 2 * lineHeight, 15);
        }
        spriteBatch.h();
        float x = -boundsWidth / 2;
        largeFont.draw(spriteBatch, title, x, 2 * largeLineHeight + lineHeight + 5, boundsWidth, 1, true);
        for (int i = 0; i < items.length; i++)
            messageFont.draw(spriteBatch, items[i], x + boundsWidth / items.length * i, -lineHeight, boundsWidth / items.length, 1, true);
        spriteBatch.end();
    }

    /**
     * The width and height must be at least 2r, or the bar sizes go negative: width 186 with r 15
     * leaves a 156-wide centre.
     */
    public static void drawRoundedRect(ShapeRenderer s, float x, float y, float width, float height, float r) {
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        s.m(ShapeRenderer.ShapeType.Filled);
        s.B(Color.e);
        s.q().d = 0.5f;

        // fill rounded corners, horizontal bars & vertical bars
        s.z(x + r, y + r, width - 2 * r, height - 2 * r);
        s.z(x + r, y, width - 2 * r, r);
        s.z(x + width - r, y + r, r, height - 2 * r);
        s.z(x + r, y + height - r, width - 2 * r, r);
        s.z(x, y + r, r, height - 2 * r);
        s.h(x + r, y + r, r, 180, 90); // bottom-left
        s.h(x + width - r, y + r, r, 270, 90); // bottom-right
        s.h(x + width - r, y + height - r, r, 0, 90); // top-right
        s.h(x + r, y + height - r, r, 90, 90); // top-left
        s.end();

        // Blending is switched off afterwards whether or not it was on before the call.
        Gdx.gl.glDisable(GL20.GL_BLEND);
    }

    /**
     * Returns the column number (0-based) for a given touch-point.
     * {@code -1} when outside region.
     */
    public static int columnAt(int columns, float width, Vector3 tapPoint) {
        float lineHeight = GameSettings.getInstance().getLineHeight(GameConfig.FontSize.MEDIUM);
        for (int colNumber = 0; colNumber < columns; colNumber++) {
            // Both bounds are inclusive, so a tap on a shared column edge returns the lower
            // column; columns of 0 skips the loop and gives -1.
            if (tapPoint.a >= -width / 2 + colNumber * (width / columns) &&
                    tapPoint.a <= (-width / 2) + ((colNumber + 1) * (width / columns)))
                if (tapPoint.b <= -0.4f * lineHeight && tapPoint.b >= -2.4f * lineHeight)
                    return colNumber;
        }
        return -1; // outside
    }

    @Override
    public void create() {
        assets.init();
        // If a stored value fails to read, it is removed so the next read falls back to the
        // default.
        try { assets.getMusicMode(); } catch (Exception e) { assets.removePreference("setting_music"); }
        try { assets.getDifficulty(); } catch (Exception e) { assets.removePreference("setting_difficulty"); }
        assets.putInt("version", Gdx.app.getVersion());
        // catch the back key
        Gdx.input.setCatchKey(4, true);
        setScreen(new TapWaitScreen(this, 15, 20, 6.0f));
    }

    @Override
    public void dispose() {
        // Each PieceShape is disposed before the settings assets.
        for (PieceShape each : PieceShape.values()) each.dispose();
        assets.dispose();
    }

    @Override
    public void setScreen(Screen screen) {
        // the previously shown screen is disposed once the new one is set
        Screen previousScreen = getScreen();
        // The old screen is disposed only after super has switched away from it.
        super.setScreen(screen);
        if (previousScreen != null) previousScreen.dispose();
    }
}
