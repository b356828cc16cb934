package com.dralevan.rotblocks;

import com.dralevan.rotblocks.GameConfig.SoundEffect;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.I18NBundleLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffectLoader;
import com.badlogic.gdx.graphics.g3d.particles.batches.BillboardParticleBatch;
import com.badlogic.gdx.graphics.g3d.particles.batches.ParticleBatch;
import com.badlogic.gdx.graphics.g3d.particles.batches.PointSpriteParticleBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Game settings and current config.
 *
 */
public class GameSettings implements Disposable
{
    // Static fields
    private static GameSettings instance;

    // Fields
    private final Array<ParticleBatch<?>> particleBatches;
    private final BitmapFont[] fonts;
    private final float[] lineHeights;
    private final GlyphLayout glyphLayout;
    private Preferences preferences;
    private AssetManager assetManager;

    /**
     * Private, so the only way to get an instance is getInstance. Both arrays are sized by the
     * FontSize count, so a FontSize ordinal indexes them directly.
     */
    private GameSettings()
    {
        fonts = new BitmapFont[GameConfig.FontSize.values().length];
        lineHeights = new float[GameConfig.FontSize.values().length];
        particleBatches = new Array<ParticleBatch<?>>();
        glyphLayout = new GlyphLayout();
    }

    /**
     * @return current instance of {@link GameSettings}
     */
    public static GameSettings getInstance()
    {
        // Created lazily and without synchronization. dispose clears the instance, so the next
        // call builds a fresh object that needs init again.
        if (instance == null)
        {
            instance = new GameSettings();
        }

        return instance;
    }

    /**
     * Collapses "dir/../" segments before the path is looked up.
     */
    public class AssetPathResolver implements FileHandleResolver
    {
        @Override
        public FileHandle resolve(String fileName)
        {
            // Search for the special path "/../"
            int position = 0;

            // Each pass removes one segment, so "a/b/c/../../d" becomes "a/b/../d" and then "a/d".
            // When the part before "/../" has no '/', lastIndexOf returns -1 and nothing of it is
            // kept, so "a/../d" becomes "d".
            while ((position = fileName.indexOf("/../")) >= 0)
            {
                // Remove the parent directory
                String prefix = fileName.substring(0, position);
                int idx = prefix.lastIndexOf('/');
                fileName = prefix.substring(0, idx + 1) + fileName.substring(position + 4);
            }

            return Gdx.files.internal(fileName);
        }
    }

    /**
     * @return the current {@link GameConfig.ColorScheme}
     */
    public GameConfig.ColorScheme getColorScheme()
    {
        // The scheme name is stored in lowercase and upper-cased here to match the constant. A
        // stored value that matches no constant makes valueOf throw IllegalArgumentException.
        return GameConfig.ColorScheme.valueOf(preferences.getString("setting_colors", GameConfig.ColorScheme.PASTEL.getName()).toUpperCase());
    }

    /**
     * @return the current {@link GameConfig.Difficulty} level
     */
    public GameConfig.Difficulty getDifficulty()
    {
        // The level is stored as an ordinal. Reordering Difficulty changes the meaning of saved
        // values, and an out-of-range value throws.
        return GameConfig.Difficulty.values()[preferences.getInteger("setting_difficulty", GameConfig.Difficulty.CLASSICAL.ordinal())];
    }

    /**
     * @return current {@link GameConfig.GraphicsQuality}
     */
    public GameConfig.GraphicsQuality getGraphicsQuality()
    {
        // Stored as an ordinal, so this has the same reordering and range rules as the difficulty.
        return GameConfig.GraphicsQuality.values()[preferences.getInteger("setting_graphic_details", GameConfig.GraphicsQuality.LOW.ordinal())];
    }

    /**
     * @return true if the guide should be displayed
     */
    public boolean isGuideDisplayed()
    {
        return preferences.getBoolean("setting_display_guide", false);
    }

    /**
     * @return current {@link GameConfig.MusicMode}
     */
    public GameConfig.MusicMode getMusicMode()
    {
        return GameConfig.MusicMode.values()[preferences.getInteger("setting_music", GameConfig.MusicMode.ON.ordinal())];
    }

    /**
     * @return name key of the current theme
     */
    public String getTheme()
    {
        return preferences.getString("setting_theme", "none");
    }

    /**
     * @param fontSize
     *            the {@link GameConfig.FontSize}
     * @return line height of the requested font size
     */
    public float getLineHeight(GameConfig.FontSize fontSize)
    {
        return lineHeights[fontSize.ordinal()];
    }

    /**
     * Returns width in pixels of the provided string when rendered on the requested font size
     *
     * @param fontSize the {@link GameConfig.FontSize}
     * @param text the string that will be measured
     * @return width of the string in pixels
     */
    public float measureWidth(GameConfig.FontSize fontSize, String text)
    {
        // glyphLayout is shared, so the width must be read before any other setText call
        // overwrites it.
        glyphLayout.setText(fonts[fontSize.ordinal()], text);
        return glyphLayout.b;
    }

    public boolean isLoadingFinished()
    {
        return assetManager.isFinished();
    }

    /**
     * @param theme
     *            the name of the theme
     * @return true if theme is enabled or free
     */
    public boolean isThemeEnabled(String theme)
    {
        int index = GameConfig.themes.indexOf(theme);
        // Names missing from the themes table and free themes pass without checking preferences.
        // Other themes need the stored value to equal the second element of their table entry.
        return index < 0 || GameConfig.freeThemes.contains(theme) || preferences.getString("theme_enabled_" + theme, "").equals(GameConfig.themes.get(index)[1]);
    }

    /**
     * @param fileName
     *            name/path of the asset in asset manager
     * @param type
     *            {@link Class} type of the asset
     * @param loader
     *            the loader parameters that will be used if asset is not loaded
     * @param force
     *            if set true asset will be reloaded even if it's already loaded
     * @param loadNow
     *            loads immediately if set
     */
    protected <T> void loadAsset(String fileName, Class<T> type, AssetLoaderParameters<T> loader, boolean force, boolean loadNow)
    {
        // The forced removal must come before the check below, so a forced asset is always queued
        // again. Without force, an asset already present is kept.
        if (force && assetManager.isLoaded(fileName))
        {
            assetManager.unload(fileName);
        }

        if (!assetManager.isLoaded(fileName))
        {
            assetManager.load(fileName, type, loader);
        }

        if (loadNow)
        {
            assetManager.finishLoadingAsset(fileName);
        }
    }

    /**
     * Loads the assets listed in ASSET_NAMES of the theme's renderer class
     *
     * @param theme the name key
     */
    public void loadThemeAssets(String theme)
    {
        try
        {
            Class<?> tileThemeClass = null;

            try
            {
                // A theme whose class cannot be resolved falls back to the none theme's assets.
                tileThemeClass = Class.forName(RotBlocksGame.classNameFor(theme));
            }
            catch (Exception e1)
            {
                tileThemeClass = GameWorldNoneThemeRenderer.class;
            }

            // getField finds only public fields. A missing field throws and is caught below, so no
            // theme assets are loaded.
            Field field = tileThemeClass.getField("ASSET_NAMES");

            if (field != null && field.get(null) != null)
            {
                String[] assetNames = (String[]) field.get(null);
                // The parameter wraps particleBatches, which init fills, so init must have run
                // first.
                ParticleEffectLoader.ParticleEffectLoadParameter loadParameter = new ParticleEffectLoader.ParticleEffectLoadParameter(particleBatches);

                for (String assetName : assetNames)
                {
                    if (assetName.endsWith(".pfx"))
                    {
                        // Particle effects are reloaded and loaded now. Textures are only queued
                        // if not already present.
                        loadAsset(assetName, ParticleEffect.class, loadParameter, true, true);
                    }
                    else
                    {
                        loadAsset(assetName, Model.class, null, false, false);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Plays the provided {@link com.dralevan.rotblocks.GameConfig.SoundEffect}
     *
     * @param soundEffect the requested {@link com.dralevan.rotblocks.GameConfig.SoundEffect}
     */
    public void playSound(SoundEffect soundEffect)
    {
        // Sounds play in both ON and ONLY_EFFECTS; only OFF silences them.
        if (getMusicMode() != GameConfig.MusicMode.OFF)
        {
            soundEffect.play();
        }
    }

    /**
     * Removes the value associated with the provided key
     *
     * @param key
     *            name of the key
     */
    public void removePreference(String key)
    {
        preferences.remove(key);
        // Every put and remove flushes at once, so each call writes to storage.
        preferences.flush();
    }

    /**
     * Update the value associated with the provided key
     *
     * @param key
     *            name of the key
     * @param value
     *            new {@link Integer} value of the preference
     */
    public void putInt(String key, int value)
    {
        preferences.putInteger(key, value);
        preferences.flush();
    }

    /**
     * Update the value associated with the provided key
     *
     * @param key
     *            name of the key
     * @param value
     *            new {@link String} value of the preference
     */
    public void putString(String key, String value)
    {
        preferences.putString(key, value);
        preferences.flush();
    }

    /**
     * Update the value associated with the provided key
     *
     * @param key
     *            name of the key
     * @param value
     *            new {@link Boolean} value of the preference
     */
    public void putBoolean(String key, boolean value)
    {
        preferences.putBoolean(key, value);
        preferences.flush();
    }

    /**
     * Stops the provided {@link com.dralevan.rotblocks.GameConfig.SoundEffect}
     *
     * @param soundEffect the sound effect stopped
     */
    public void stopSound(SoundEffect soundEffect)
    {
        soundEffect.stop();
    }

    /**
     * Lets the asset manager go on with its work
     *
     * @param delta time passed from last frame
     */
    public void updateAssets(float delta)
    {
        assetManager.update();
    }

    @Override
    public void dispose()
    {
        // The sound effects are enum constants shared by every instance. They are disposed here
        // and reloaded by the next init, because load only acts while a sound is null.
        instance = null;
        assetManager.dispose();
        for (BitmapFont font : fonts)
        {
            font.dispose();
        }

        // Sound effects need disposing
        for (SoundEffect soundEffect : SoundEffect.values())
        {
            soundEffect.dispose();
        }
    }

    /**
     * @param key
     *            name of the key
     * @return true if preference with the provided key exists
     */
    public boolean hasPreference(String key)
    {
        return preferences.contains(key);
    }

    /**
     * Initializes game settings
     */
    @SuppressWarnings("unchecked")
    public void init()
    {
        // Create asset manager
        assetManager = new AssetManager(new AssetPathResolver());
        // Every preference getter and setter depends on this, so init must run before any of them.
        preferences = Gdx.app.getPreferences("rotblocks_preferences");
        FreeTypeFontGenerator generator = null;

        try
        {
            // Prepare font generator from the resource
            generator = new FreeTypeFontGenerator(Gdx.files.internal("audiowide-regular.ttf"));
            FreeTypeFontGenerator.FreeTypeFontParameter fontParams = new FreeTypeFontGenerator.FreeTypeFontParameter();

            // Add turkish characters
            fontParams.t += "ĞÜŞİÖÇğüşıöç"; //NON-NLS

            fontParams.m = Color.h;
            fontParams.k = 3;
            fontParams.l = 3;

            // Create the font with each size (list ordered by FontSize enum)
            for (int i = 0; i < GameConfig.FontSize.values().length; i++)
            {
                // fonts[i] is generated for FontSize ordinal i, which is what getFont and
                // getLineHeight index by.
                fontParams.a = GameConfig.FontSize.values()[i].getSize();
                fonts[i] = generator.generateFont(fontParams);
            }

            generator.dispose();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

            // Fallback
            for (int i = 0; i < GameConfig.FontSize.values().length; i++)
            {
                // After any failure every size is replaced by the default font, including sizes
                // already generated, so no entry is ever null.
                fonts[i] = new BitmapFont();
            }
        }

        // Load line heights
        for (int i = 0; i < GameConfig.FontSize.values().length; i++)
        {
            // The line height is measured from a fixed ten-character sample plus 10, so it does
            // not depend on the text being drawn.
            glyphLayout.setText(fonts[i], "XXXXXXXXXX");
            lineHeights[i] = glyphLayout.c + 10.0f;
        }

        I18NBundleLoader.I18NBundleParameter loaderParameter = null;

        // Create the bundle loader parameter for the Turkish locale
        if (GameConfig.GameState.turkish)
        {
            // Otherwise null is passed as the loader parameter.
            loaderParameter = new I18NBundleLoader.I18NBundleParameter(new Locale("tr", "TR")); //NON-NLS
        }

        // Load assets
        loadAsset("i18n/text_bundle", I18NBundle.class, loaderParameter, false, true);
        // The batches must be in the array before the particle effects below are loaded with this
        // parameter.
        particleBatches.a(new BillboardParticleBatch());
        particleBatches.a(new PointSpriteParticleBatch());
        ParticleEffectLoader.ParticleEffectLoadParameter loadParameter = new ParticleEffectLoader.ParticleEffectLoadParameter(particleBatches);
        loadAsset("particles/destroy_bw.pfx", ParticleEffect.class, loadParameter, true, true);
        loadAsset("particles/block_explosion.pfx", ParticleEffect.class, loadParameter, true, true);
        loadAsset("particles/block_burn.pfx", ParticleEffect.class, loadParameter, true, true);
        loadAsset("settings_icon.png", Texture.class, null, true, true);
        loadAsset("help_icon.png", Texture.class, null, true, true);
        loadAsset("leaderboards_icon.png", Texture.class, null, true, true);
        loadAsset("rate_icon.png", Texture.class, null, true, true);
        loadAsset("feedback_icon.png", Texture.class, null, true, true);

        // Load sound effect files
        for (SoundEffect soundEffect : SoundEffect.values())
        {
            // Sounds are loaded last. load skips any sound already loaded, so calling init again
            // does not reload them.
            soundEffect.load();
        }
    }

    /**
     * @param fileName
     *            name/path of the asset in asset manager
     * @return the loaded asset
     */
    @SuppressWarnings("unchecked")
    protected <T> T getAsset(String fileName)
    {
        return assetManager.get(fileName);
    }

    /**
     * @param fontSize
     *            the {@link GameConfig.FontSize}
     * @return the font of the requested size
     */
    public BitmapFont getFont(GameConfig.FontSize fontSize)
    {
        return fonts[fontSize.ordinal()];
    }

    /**
     * @return particle batches
     */
    public Array<ParticleBatch<?>> getParticleBatches()
    {
        return particleBatches;
    }

    public float getLoadingProgress()
    {
        return assetManager.getProgress();
    }

    /**
     * @param key
     *            name of the key
     * @param value
     *            default {@link Integer} value of the preference
     * @return int
     */
    public int getInt(String key, int value)
    {
        return preferences.getInteger(key, value);
    }

    /**
     * @param key
     *            name of the key
     * @param value
     *            default {@link String} value of the preference
     * @return String
     */
    public String getString(String key, String value)
    {
        return preferences.getString(key, value);
    }
}
