// Stand-in for libGDX's FreeTypeFontGenerator: reads the font file (a missing one throws) and makes plain BitmapFonts of the asked size.
package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class FreeTypeFontGenerator {
    public FreeTypeFontGenerator(FileHandle file) {
        file.readBytes();
    }

    public BitmapFont generateFont(FreeTypeFontParameter parameter) {
        return new BitmapFont(parameter.a);
    }

    public void dispose() {
    }

    /** a size, t characters, m shadow colour, k and l shadow offsets x and y. */
    public static class FreeTypeFontParameter {
        public int a = 16, k, l;
        public String t = " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~";
        public Color m = new Color(0, 0, 0, 0.75f);
    }
}
