// Stand-in for libGDX's Sound: state only (counts its plays), nothing is heard.
package com.badlogic.gdx.audio;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;


public class Sound implements Disposable {
    private int plays;

    public Sound(FileHandle file) {
        file.readBytes();
    }

    public void play() {
        plays++;
    }

    public void stop() {}

    public void dispose() {}

    public int getPlays() {
        return plays;
    }
}
