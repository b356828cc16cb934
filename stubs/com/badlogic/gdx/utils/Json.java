// Stand-in for libGDX's Json writing side.
package com.badlogic.gdx.utils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;
import org.json.JSONObject;



public class Json {
    private JsonWriter writer;
    // one entry per open object: whether it already holds a member
    private final ArrayDeque<boolean[]> open = new ArrayDeque<>();

    public void setWriter(Writer out) {
        writer = new JsonWriter(out);
    }

    public JsonWriter getWriter() {
        return writer;
    }

    public void writeObjectStart() {
        writeObjectStart(null);
    }

    public void writeObjectStart(String name) {
        member(name);
        write("{");
        open.push(new boolean[1]);
    }

    public void writeValue(String name, Object value) {
        member(name);
        // Everything but a Number or Boolean, null included, becomes a quoted string; libGDX
        // writes null as JSON null.
        write(value instanceof Number || value instanceof Boolean ? String.valueOf(value) : JSONObject.quote(String.valueOf(value)));
    }

    public void writeObjectEnd() {
        open.pop();
        write("}");
    }

    private void member(String name) {
        boolean[] top = open.peek();
        if (top != null) {
            if (top[0]) write(",");
            top[0] = true;
        }
        if (name != null) write(JSONObject.quote(name) + ":");
    }

    private void write(String text) {
        try {
            writer.getWriter().write(text);
        } catch (IOException e) {
            throw new GdxRuntimeException(e.toString());
        }
    }
}
