// Stand-in for libGDX's JsonWriter (getWriter() = the Writer the JSON goes to).
package com.badlogic.gdx.utils;

import java.io.Writer;

public class JsonWriter {
    private final Writer writer;

    public JsonWriter(Writer writer) {
        this.writer = writer;
    }

    public Writer getWriter() {
        return writer;
    }
}
