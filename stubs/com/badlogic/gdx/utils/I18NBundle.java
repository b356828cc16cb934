// Stand-in for libGDX's I18NBundle: a UTF-8 .properties file, MessageFormat for format.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.files.FileHandle;
import java.io.IOException;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

public class I18NBundle {
    private final Properties texts = new Properties();
    private final Locale locale;

    public I18NBundle(FileHandle file, Locale locale) {
        this.locale = locale;
        try {
            texts.load(new StringReader(file.readString()));
        } catch (IOException e) {
            throw new GdxRuntimeException("Can't read " + file.path() + ": " + e);
        }
    }

    public String get(String key) {
        String text = texts.getProperty(key);
        if (text == null) throw new MissingResourceException("Can't find bundle key " + key, "I18NBundle", key);
        return text;
    }

    // As in libGDX: a plain ' is literal and {{ is a literal brace.
    public String format(String key, Object... args) {
        return new MessageFormat(get(key).replace("'", "''").replace("{{", "'{'"), locale).format(args);
    }
}
