// Stand-in for libGDX's Input (called under the project's obfuscated member names; key codes are Android's).
package com.badlogic.gdx;

public interface Input {
    boolean b(int key);

    boolean i(int key);

    boolean g();

    int h();

    int j();

    void c(InputProcessor processor);

    void f(int key, boolean catchKey);

    /** Time of the touch event being handled, in ms of SystemClock.uptimeMillis (from the MotionEvent). */
    long getCurrentEventTime();
}
