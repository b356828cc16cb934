// Stand-in for libGDX's JsonValue (e name, h next sibling; the other members under their obfuscated names).
package com.badlogic.gdx.utils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonValue {
    public String e;
    public JsonValue h;
    private JsonValue child;
    private JsonValue last;
    private Object value;

    /** Builds the tree of an org.json value (JSONObject, JSONArray or a plain value). */
    static JsonValue of(String name, Object value) {
        JsonValue v = new JsonValue();
        v.e = name;
        v.value = value;
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                v.add(of(key, object.opt(key)));
            }
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) v.add(of(null, ((JSONArray) value).opt(i)));
        }
        return v;
    }

    private void add(JsonValue next) {
        if (child == null) child = next;
        else last.h = next;
        last = next;
    }

    public int f() {
        // A boolean throws NumberFormatException here, while libGDX's asInt gives 1 or 0.
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
    }

    public String j() {
        // An object or array gives its JSON text here, while libGDX throws.
        return value == null || value == JSONObject.NULL ? null : String.valueOf(value);
    }

    private JsonValue get(String name) {
        JsonValue c = child;
        while (c != null && !name.equals(c.e)) c = c.h;
        return c;
    }

    public JsonValue m(String name) {
        JsonValue c = get(name);
        return c == null ? null : c.child;
    }

    public int p(String name) {
        JsonValue c = get(name);
        if (c == null) throw new IllegalArgumentException("Named value not found: " + name);
        return c.f();
    }

    public boolean u(String name) {
        return get(name) != null;
    }
}
