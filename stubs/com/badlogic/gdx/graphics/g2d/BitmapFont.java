// Stand-in for libGDX's BitmapFont: draws nothing, records each text drawn (takeDrawnTexts) and measures plainly; plumbing: BitmapFont(size), width(text), lineHeight() for GlyphLayout.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class BitmapFont {
    private static final List<String> drawn = new ArrayList<>();
    private final float size;
    private final BitmapFontData data = new BitmapFontData();
    private Color color = new Color(1, 1, 1, 1);

    public BitmapFont() {
        this(15);
    }

    public BitmapFont(int size) {
        this.size = size;
    }

    /** The texts drawn since the last call, in draw order; clears the record. */
    public static List<String> takeDrawnTexts() {
        List<String> texts = new ArrayList<>(drawn);
        drawn.clear();
        return texts;
    }

    public Color o() {
        return color;
    }

    public void setColor(Color c) {
        color = new Color(c.a, c.b, c.c, c.d);
    }

    public BitmapFontData q() {
        return data;
    }

    public void draw(SpriteBatch batch, CharSequence text, float x, float y, float targetWidth, int halign, boolean wrap) {
        drawn.add(String.valueOf(text));
    }

    public void h(SpriteBatch batch, CharSequence text, float x, float y) {
        drawn.add(String.valueOf(text));
    }

    float width(CharSequence text) {
        return text.length() * size * 0.6f * data.scale;
    }

    float lineHeight() {
        return size * data.scale;
    }

    public void dispose() {
    }

    public static class BitmapFontData {
        private float scale = 1;

        /** setScale(x and y). */
        public void D(float scale) {
            this.scale = scale;
        }
    }
}
