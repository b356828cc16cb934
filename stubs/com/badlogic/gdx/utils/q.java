// Stand-in for libGDX's JsonReader (q = parse), parsing with Android's org.json.
package com.badlogic.gdx.utils;

import org.json.JSONException;
import org.json.JSONTokener;

public class q {
    public JsonValue q(String json) {
        try {
            return JsonValue.of(null, new JSONTokener(json).nextValue());
        } catch (JSONException e) {
            throw new j("Error parsing JSON: " + e.getMessage());
        }
    }
}
