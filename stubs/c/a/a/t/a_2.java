// Stand-in for libGDX's FileHandle (internal files: the app's Android assets, read through the activity).
package c.a.a.t;

import android.content.Context;

import com.badlogic.gdx.utils.j;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class a_2 {
    private final String path;

    public a_2(String path) {
        this.path = path;
    }

    public String path() {
        return path;
    }

    public InputStream read() {
        try {
            return ((Context) c.a.a.g.a).getAssets().open(path);
        } catch (IOException e) {
            throw new j("File not found: " + path);
        }
    }

    public byte[] readBytes() {
        try (InputStream in = read()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new j("Error reading file: " + path);
        }
    }

    public String r() {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }

    public boolean c() {
        try {
            read().close();
            return true;
        } catch (RuntimeException | IOException e) {
            return false;
        }
    }
}
