// Stand-in for libGDX's GlyphLayout: b width, c height of one line of text, from the font's plain measure.
package com.badlogic.gdx.graphics.g2d;

public class GlyphLayout {
    public float b, c;

    public void setText(BitmapFont font, CharSequence text) {
        b = font.width(text);
        c = font.lineHeight();
    }
}
