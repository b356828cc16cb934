// Stand-in for libGDX's AssetManager: a load queue worked off one asset per update, loaders chosen by type.
package com.badlogic.gdx.assets;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.I18NBundleLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.loader.G3dModelLoader;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffectLoader;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.I18NBundle;
import java.util.Map;
import java.util.Locale;
import java.util.LinkedHashMap;
import java.util.HashMap;



public class AssetManager implements Disposable {
    private final FileHandleResolver resolver;
    private final Map<String, Object[]> queue = new LinkedHashMap<>();
    private final Map<String, Object> loaded = new HashMap<>();

    public AssetManager(FileHandleResolver resolver) {
        this.resolver = resolver;
    }

    public <T> void load(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
        // libGDX counts a repeat load as another reference; here a loaded name is skipped and a
        // queued one keeps its place, its entry replaced.
        if (!loaded.containsKey(fileName)) queue.put(fileName, new Object[] {type, parameter});
    }

    public boolean update() {
        if (!queue.isEmpty()) load(queue.keySet().iterator().next());
        return queue.isEmpty();
    }

    public boolean isFinished() {
        return queue.isEmpty();
    }

    public float getProgress() {
        int all = loaded.size() + queue.size();
        return all == 0 ? 1 : loaded.size() / (float) all;
    }

    public boolean isLoaded(String fileName) {
        return loaded.containsKey(fileName);
    }

    public void unload(String fileName) {
        queue.remove(fileName);
        Object asset = loaded.remove(fileName);
        // Without reference counts this disposes at once; libGDX also throws for a name neither
        // queued nor loaded.
        if (asset instanceof Disposable) ((Disposable) asset).dispose();
    }

    public void finishLoadingAsset(String fileName) {
        if (queue.containsKey(fileName)) load(fileName);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String fileName) {
        if (!loaded.containsKey(fileName)) throw new GdxRuntimeException("Asset not loaded: " + fileName);
        return (T) loaded.get(fileName);
    }

    public void dispose() {
        for (Object asset : loaded.values()) if (asset instanceof Disposable) ((Disposable) asset).dispose();
        loaded.clear();
        queue.clear();
    }

    private void load(String fileName) {
        Object[] entry = queue.remove(fileName);
        Class<?> type = (Class<?>) entry[0];
        Object asset;
        if (type == I18NBundle.class) {
            // <base>_<lang>_<COUNTRY>.properties, <base>_<lang>.properties, then <base>.properties
            Locale locale = entry[1] instanceof I18NBundleLoader.I18NBundleParameter ? ((I18NBundleLoader.I18NBundleParameter) entry[1]).locale : Locale.getDefault();
            String[] names = {"_" + locale.getLanguage() + "_" + locale.getCountry(), "_" + locale.getLanguage(), ""};
            FileHandle file = null;
            for (String name : names) {
                file = resolver.resolve(fileName + name + ".properties");
                if (file.exists()) break;
            }
            asset = new I18NBundle(file, locale);
        } else {
            FileHandle file = resolver.resolve(fileName);
            if (type == Texture.class) asset = new Texture(file);
            else if (type == ParticleEffect.class) asset = ParticleEffectLoader.read(file);
            else if (type == Model.class) asset = G3dModelLoader.read(file);
            else throw new GdxRuntimeException("No loader for type: " + type.getName());
        }
        loaded.put(fileName, asset);
    }
}
