// Stand-in for libGDX's Json writing side (called under the project's obfuscated member names).
package com.badlogic.gdx.utils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;

import org.json.JSONObject;

public class p {
    private JsonWriter writer;
    // one entry per open object: whether it already holds a member
    private final ArrayDeque<boolean[]> open = new ArrayDeque<>();

    public void v(Writer out) {
        writer = new JsonWriter(out);
    }

    public JsonWriter j() {
        return writer;
    }

    public void E() {
        G(null);
    }

    public void G(String name) {
        member(name);
        write("{");
        open.push(new boolean[1]);
    }

    public void K(String name, Object value) {
        member(name);
        write(value instanceof Number || value instanceof Boolean ? String.valueOf(value) : JSONObject.quote(String.valueOf(value)));
    }

    public void D() {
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
            writer.t().write(text);
        } catch (IOException e) {
            throw new j(e.toString());
        }
    }
}
