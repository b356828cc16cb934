// Stand-in for libGDX's Input (key codes are Android's).
package com.badlogic.gdx;

public interface Input {
    boolean isKeyPressed(int key);

    boolean isKeyJustPressed(int key);

    boolean justTouched();

    int getX();

    int getY();

    void setInputProcessor(InputProcessor processor);

    void setCatchKey(int key, boolean catchKey);

    /** Time of the touch event being handled, in ms of SystemClock.uptimeMillis (from the MotionEvent). */
    long getCurrentEventTime();
}
