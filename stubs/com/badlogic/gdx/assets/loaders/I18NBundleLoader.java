// Stand-in for libGDX's I18NBundleLoader: only its parameter (the bundle's locale); the AssetManager loads the bundle.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.utils.I18NBundle;
import java.util.Locale;



public class I18NBundleLoader {
    public static class I18NBundleParameter extends AssetLoaderParameters<I18NBundle> {
        public final Locale locale;

        public I18NBundleParameter(Locale locale) {
            this.locale = locale;
        }
    }
}
