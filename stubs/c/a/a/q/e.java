// Stand-in for libGDX's AssetManager: a load queue worked off one asset per update, loaders chosen by type.
package c.a.a.q;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.loader.G3dModelLoader;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffectLoader;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.j;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class e implements Disposable {
    private final c.a.a.q.g.e resolver;
    private final Map<String, Object[]> queue = new LinkedHashMap<>();
    private final Map<String, Object> loaded = new HashMap<>();

    public e(c.a.a.q.g.e resolver) {
        this.resolver = resolver;
    }

    public <T> void N(String fileName, Class<T> type, c_2<T> parameter) {
        if (!loaded.containsKey(fileName)) queue.put(fileName, new Object[] {type, parameter});
    }

    public boolean U() {
        if (!queue.isEmpty()) load(queue.keySet().iterator().next());
        return queue.isEmpty();
    }

    public boolean L() {
        return queue.isEmpty();
    }

    public float F() {
        int all = loaded.size() + queue.size();
        return all == 0 ? 1 : loaded.size() / (float) all;
    }

    public boolean M(String fileName) {
        return loaded.containsKey(fileName);
    }

    public void T(String fileName) {
        queue.remove(fileName);
        Object asset = loaded.remove(fileName);
        if (asset instanceof Disposable) ((Disposable) asset).dispose();
    }

    public void q(String fileName) {
        if (queue.containsKey(fileName)) load(fileName);
    }

    @SuppressWarnings("unchecked")
    public <T> T v(String fileName) {
        if (!loaded.containsKey(fileName)) throw new j("Asset not loaded: " + fileName);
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
            Locale locale = entry[1] instanceof c.a.a.q.g.f.a_2 ? ((c.a.a.q.g.f.a_2) entry[1]).locale : Locale.getDefault();
            String[] names = {"_" + locale.getLanguage() + "_" + locale.getCountry(), "_" + locale.getLanguage(), ""};
            c.a.a.t.a_2 file = null;
            for (String name : names) {
                file = resolver.a(fileName + name + ".properties");
                if (file.c()) break;
            }
            asset = new I18NBundle(file, locale);
        } else {
            c.a.a.t.a_2 file = resolver.a(fileName);
            if (type == Texture.class) asset = new Texture(file);
            else if (type == ParticleEffect.class) asset = ParticleEffectLoader.read(file);
            else if (type == Model.class) asset = G3dModelLoader.read(file);
            else throw new j("No loader for type: " + type.getName());
        }
        loaded.put(fileName, asset);
    }
}
