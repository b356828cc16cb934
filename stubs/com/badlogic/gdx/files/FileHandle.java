// Stand-in for libGDX's FileHandle (internal files: the app's Android assets, read through the activity).
package com.badlogic.gdx.files;

import android.content.Context;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.nio.charset.StandardCharsets;
import java.io.InputStream;
import java.io.IOException;




public class FileHandle {
    private final String path;

    public FileHandle(String path) {
        this.path = path;
    }

    public String path() {
        return path;
    }

    public InputStream read() {
        try {
            return ((Context) Gdx.app).getAssets().open(path);
        } catch (IOException e) {
            throw new GdxRuntimeException("File not found: " + path);
        }
    }

    public byte[] readBytes() {
        try (InputStream in = read()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading file: " + path);
        }
    }

    public String readString() {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }

    /**
     * A folder gives false here since opening it fails; libGDX's Android backend then tries
     * listing it as a directory.
     */
    public boolean exists() {
        try {
            read().close();
            return true;
        } catch (RuntimeException | IOException e) {
            return false;
        }
    }
}
