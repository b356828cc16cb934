package com.dralevan.rotblocks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GameConfig
{
    // Constants
    /** store platform selection */
    public static final StorePlatform defaultStore = StorePlatform.GPLAY;

    /** names of themes with the value that enables them, null for free ones */
    public static final List<String[]> themes = new ArrayList<String[]>()
    {
        {
            add(new String[] { "none", null }); //NON-NLS
            add(new String[] { "space", null }); //NON-NLS
            add(new String[] { "forest", "TSr)1+#-;,:T|NwYgE-nJaENSCXTwO" }); //NON-NLS
            add(new String[] { "fantastic_forest", "E/|n4R05]EwNmp~P:a0=Mx!l)Z-;sZ" }); //NON-NLS
            add(new String[] { "sky", "5jYsSb3S<I::4M*7OnX@@q7/s{J<6]" }); //NON-NLS
            add(new String[] { "sunset", "3TZFZm768`6jH}1S`@-P{'d2[GeuPf" }); //NON-NLS
            add(new String[] { "fire", "sj1O3\"6s`fJ|O|#zk%u26E3D]5?^[t" }); //NON-NLS
            add(new String[] { "lights_in_smoke", "sj1O3\"6s`fJ|O|#zk%u26E3D]5?^[t" }); //NON-NLS
            add(new String[] { "stormy_night", "\"HFc_jKQi7sY]SF]8HA=_L?T7iPQ2x" }); //NON-NLS
            add(new String[] { "blobs", "I{~X<c,7q8f8ed/}C@vsst=ea(W*R-" }); //NON-NLS
            add(new String[] { "galaxy", "f33nsb*8PY0IfL/EOF<F]3iXlAi?z+" }); //NON-NLS

            // This initializer runs once, when GameConfig is initialized. Setting turkish after
            // that point does not add these themes.
            if (GameConfig.GameState.turkish)
            {
                add(new String[] { "fireworks", "KZEJ$!zE:Xx(teDe0};H%G0'-_~|C]" }); //NON-NLS
                add(new String[] { "glitters", "s9LSV]z-L:lF/eN(+(80%N~<vLFO>n" }); //NON-NLS
                add(new String[] { "light_show", "mQE5?{,1'<r9jtz]c>43TO!xg6G(O@" }); //NON-NLS
                add(new String[] { "under_sea", "a_bW84.Vzc/&WL+51fd(r^r3p23QM/" }); //NON-NLS
            }
        }

        // Accepts either a theme name or a String[] entry, comparing by the entry's first element.
        // Any other non-null type throws ClassCastException.
        @Override
        public int indexOf(Object toFind)
        {
            if (toFind == null)
            {
                for (int i = 0; i < size(); i++)
                {
                    if (get(i) == null)
                    {
                        return i;
                    }
                }
            }
            else
            {
                String objectToFind = toFind instanceof String[] ? ((String[]) toFind)[0] : (String) toFind;

                for (int i = 0; i < size(); i++)
                {
                    if (objectToFind.equals(get(i)[0]))
                    {
                        return i;
                    }
                }
            }

            return -1;
        }
    };

    /**
     * This must be declared after themes, since it is built from that list during static
     * initialization.
     */
    public static final List<String> freeThemes = new ArrayList<String>()
    {
        {
            for (String[] theme : themes)
            {
                if (theme[1] == null)
                {
                    add(theme[0]);
                }
            }
        }
    };

    /**
     * Types of blocks
     */
    public enum BlockType
    {
        SOLID, LIQUID, INVISIBLE, DESTRUCT, CONSTRUCT, EXPLODE
    }

    /**
     * Sound effects
     */
    public enum SoundEffect implements Disposable
    {
        BLOCK_ROTATE("sounds/block_rotate.wav"), //NON-NLS
        BLOCK_DROP_FULL("sounds/block_drop_full.wav"), //NON-NLS
        BLOCK_DROP("sounds/block_drop.wav"), //NON-NLS
        BLOCK_MOVE("sounds/block_move.wav"), //NON-NLS
        BLOCK_LASER("sounds/block_laser.wav"), //NON-NLS
        BLOCK_DESTRUCTED("sounds/block_destructed.wav"), //NON-NLS
        BLOCK_CONSTRUCTED("sounds/block_constructed.wav"), //NON-NLS
        BLOCK_ADDED("sounds/block_added.wav"), //NON-NLS
        ROW_DESTROYED("sounds/row_destroyed.wav"), //NON-NLS
        LEVEL_UP("sounds/level_up.wav"), //NON-NLS
        GAME_OVER("sounds/game_over.wav"), //NON-NLS
        POINTS_EARNED("sounds/points_earned.wav"); //NON-NLS

        // Fields
        private final String path;
        private Sound sound;

        /**
         * Constructor
         *
         * @param path path of the sound file
         */
        private SoundEffect(String path)
        {
            this.path = path;
        }

        @Override
        public void dispose()
        {
            // Nulling the field lets load run again later, and makes a second dispose do nothing.
            if (sound != null)
            {
                sound.dispose();
                sound = null;
            }
        }

        /**
         * Load the sound file from defined path
         */
        public void load()
        {
            // A failed load leaves sound null, so play and stop quietly do nothing for this
            // effect.
            if (sound == null)
            {
                try
                {
                    sound = Gdx.audio.newSound(Gdx.files.internal(this.path));
                }
                catch (Exception ex)
                {
                    // The sound stays unloaded and is not played
                }
            }
        }

        /**
         * Plays the requested sound effect
         */
        public void play()
        {
            if (sound != null)
            {
                sound.play();
            }
        }

        /**
         * Stops the requested sound effect
         */
        public void stop()
        {
            if (sound != null)
            {
                sound.stop();
            }
        }
    }

    /**
     * Game states
     */
    public enum GameState
    {
        STARTING, ENABLE_THEME, WAITING_FOR_TAP, LOADING_NEW, LOADING_OLD, PLAYING, PAUSED, ASKING_TO_EXIT, ASKING_TO_OVERWRITE, ASKING_FOR_RATING, GAME_OVER;

        // Static fields
        public static boolean turkish;
        public static boolean topRing, showFps;
        public static int score;
        public static int level;
        public static GameState current;
    }

    /**
     * Graphics quality levels
     */
    public enum GraphicsQuality
    {
        LOW, MEDIUM, HIGH, ULTRA_HIGH;

        /**
         * @param increase if set increases the level
         * @return next graphics quality level reference
         */
        public GraphicsQuality next(boolean increase)
        {
            // Adding the length before % keeps the result non-negative. For example, LOW backwards
            // gives (0 - 1 + 4) % 4 = 3, which is ULTRA_HIGH.
            return values()[(ordinal() + (increase ? 1 : -1) + values().length) % values().length];
        }
    }

    /**
     * Store platforms
     */
    public enum StorePlatform
    {
        GPLAY("https://play.google.com/store/apps/details?id=%1$s"), //NON-NLS
        AMAZON("http://www.amazon.com/gp/mas/dl/android?p=%1$s"), //NON-NLS
        HUAWEI("appmarket://details?id=%1$s"), //NON-NLS
        SLIDEME("sam://details?id=%1$s"), //NON-NLS
        APPSTOCHINA(null);

        // Fields
        private final String url;

        /**
         * Constructor
         *
         * @param url URL of the store
         */
        private StorePlatform(String url)
        {
            this.url = url;
        }

        /**
         * @return the address of the app in the target store, or null
         */
        public String getStoreUrl()
        {
            if (url == null)
            {
                return null;
            }

            // Return the store uri address
            return String.format(url, GameConfig.class.getPackage().getName());
        }
    }

    /**
     * Different kind of scores
     */
    public enum ScoreType
    {
        HIGHEST_SCORES, TOTAL_POINTS;

        /**
         * @return identification key for the preference
         */
        public String getPreferenceKey()
        {
            // Locale.ENGLISH keeps the key the same under a Turkish default locale, where
            // lowercasing "I" would give a dotless ı.
            return "game_ui_" + toString().toLowerCase(Locale.ENGLISH);
        }

        /**
         * @param forward if set moves the index forward
         * @return the next {@link ScoreType}
         */
        public ScoreType next(boolean forward)
        {
            return values()[(ordinal() + (forward ? 1 : -1) + values().length) % values().length];
        }

        /**
         * @param difficulty difficulty level of the league
         * @return identification key for the score category
         */
        public String getKey(Difficulty difficulty)
        {
            // For example, TOTAL_POINTS with EXTENDED gives "total_points_1". The key uses the
            // ordinal, so reordering Difficulty changes keys.
            return toString().toLowerCase(Locale.ENGLISH) + "_" + difficulty.ordinal();
        }
    }

    /**
     * Difficulty levels
     */
    public enum Difficulty
    {
        CLASSICAL, EXTENDED;

        /**
         * @param forward if set moves the index forward
         * @return the next {@link Difficulty}
         */
        public Difficulty next(boolean forward)
        {
            return values()[(ordinal() + (forward ? 1 : -1) + values().length) % values().length];
        }
    }

    /**
     * Music mode
     */
    public enum MusicMode
    {
        ON, OFF, ONLY_EFFECTS;

        /**
         * @param forward if set moves the index forward
         * @return the next {@link MusicMode}
         */
        public MusicMode next(boolean forward)
        {
            return values()[(ordinal() + (forward ? 1 : -1) + values().length) % values().length];
        }
    }

    /**
     * Block color schemes
     */
    public enum ColorScheme
    {
        /**
         * The schemes have different lengths: DEFAULT and PASTEL have 9 colors, the others 7. A
         * getColor index must be below the current scheme's length.
         */
        DEFAULT(new Color[] { Color.E, Color.e, Color.g, Color.n, Color.s, Color.x, Color.B, Color.A, Color.L }), //NON-NLS
        PASTEL(new Color[] { Color.E, Color.valueOf("ed6d79"), Color.valueOf("ffffff"), Color.valueOf("668de5"), Color.valueOf("90d4f7"), Color.valueOf("71e096"), Color.valueOf("f5a26f"), Color.valueOf("faf68e"), Color.valueOf("bb96ff") }), //NON-NLS
        GRAY(new Color[] { Color.E, Color.valueOf("222222"), Color.valueOf("444444"), Color.valueOf("666666"), Color.valueOf("888888"), Color.valueOf("aaaaaa"), Color.valueOf("cccccc") }), //NON-NLS
        BLUE(new Color[] { Color.E, Color.valueOf("0000ff"), Color.valueOf("2222ff"), Color.valueOf("4444ff"), Color.valueOf("6666ff"), Color.valueOf("8888ff"), Color.valueOf("aaaaff") }), //NON-NLS
        RED(new Color[] { Color.E, Color.valueOf("ff2222"), Color.valueOf("ff4444"), Color.valueOf("ff6666"), Color.valueOf("ff8888"), Color.valueOf("ffaaaa"), Color.valueOf("ffcccc") }), //NON-NLS
        GREEN(new Color[] { Color.E, Color.valueOf("00ff00"), Color.valueOf("22ff22"), Color.valueOf("44ff44"), Color.valueOf("66ff66"), Color.valueOf("88ff88"), Color.valueOf("aaffaa") }); //NON-NLS

        // Fields
        private final Color[] colors;
        private final String name;

        /**
         * Constructor
         *
         * @param colors array of colors of the scheme
         */
        private ColorScheme(Color[] colors)
        {
            this.colors = colors;
            // This lowercase name is what getColorScheme reads back and upper-cases.
            this.name = toString().toLowerCase(Locale.ENGLISH);
        }

        /**
         * @param index index of the color in the scheme
         * @return the specified color
         */
        public Color getColor(int index)
        {
            return this.colors[index];
        }

        /**
         * @return readable {@link ColorScheme} name
         */
        public String getName()
        {
            return this.name;
        }

        /**
         * @param blockColors index of the color
         * @return a color chosen from the scheme by the given index
         */
        public Color randomColor(int blockColors)
        {
            // Return the specific color
            return this.colors[MathUtils.p(blockColors, this.colors.length - 1)];
        }

        /**
         * @param forward if set moves the index forward
         * @return next {@link ColorScheme}
         */
        public ColorScheme next(boolean forward)
        {
            return ColorScheme.values()[(ordinal() + (forward ? 1 : -1) + values().length) % values().length];
        }
    }

    /**
     * Font sizes
     */
    public enum FontSize
    {
        /**
         * Declaration order fixes the index into the fonts and lineHeights arrays. Each value is
         * passed to the font generator as its size.
         */
        SMALL(16), MEDIUM(22), LARGE(30), EXTRA_LARGE(40);

        // Fields
        private final int size;

        /**
         * Constructor
         *
         * @param size size of the font
         */
        private FontSize(int size)
        {
            this.size = size;
        }

        /**
         * @return size of the font
         */
        public int getSize()
        {
            return this.size;
        }
    }
}
