// Stand-in for libGDX's JsonReader, parsing with Android's org.json.
package com.badlogic.gdx.utils;

import org.json.JSONException;
import org.json.JSONTokener;


public class JsonReader {
    public JsonValue parse(String json) {
        try {
            return JsonValue.of(null, new JSONTokener(json).nextValue());
        } catch (JSONException e) {
            // libGDX throws its SerializationException subclass instead.
            throw new GdxRuntimeException("Error parsing JSON: " + e.getMessage());
        }
    }
}
