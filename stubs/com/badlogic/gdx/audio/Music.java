// Stand-in for libGDX's Music: state only (playing, looping, volume), nothing is heard.
package com.badlogic.gdx.audio;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

public class Music implements Disposable {
    private final String path;
    private boolean playing, looping;
    private float volume = 1;

    public Music(FileHandle file) {
        // The bytes are read and dropped, so a missing asset throws here; libGDX's Android backend
        // streams music instead.
        file.readBytes();
        path = file.path();
    }

    public void g(boolean looping) {
        this.looping = looping;
    }

    public void n(float volume) {
        this.volume = volume;
    }

    public void play() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public void dispose() {
        playing = false;
    }

    public String path() {
        return path;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isLooping() {
        return looping;
    }

    public float getVolume() {
        return volume;
    }
}
