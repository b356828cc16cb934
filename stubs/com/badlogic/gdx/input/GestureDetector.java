// Stand-in for libGDX's GestureDetector (touch down, tap, pan, pan stop, fling; one pointer).
package com.badlogic.gdx.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import java.util.ArrayDeque;



/**
 * Only pointer 0 is tracked, and longPress, zoom, pinch and pinchStop are never called, unlike
 * libGDX, which runs a long-press timer and tracks a second pointer for pinching.
 */
public class GestureDetector implements InputProcessor {
    public interface GestureListener {
        boolean touchDown(float x, float y, int pointer, int button);

        boolean tap(float x, float y, int count, int button);

        boolean longPress(float x, float y);

        boolean fling(float velocityX, float velocityY, int button);

        boolean pan(float x, float y, float deltaX, float deltaY);

        boolean panStop(float x, float y, int pointer, int button);

        boolean zoom(float initialDistance, float distance);

        boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2);

        void pinchStop();
    }

    public static class GestureAdapter implements GestureListener {
        public boolean touchDown(float x, float y, int pointer, int button) { return false; }

        public boolean tap(float x, float y, int count, int button) { return false; }

        public boolean longPress(float x, float y) { return false; }

        public boolean fling(float velocityX, float velocityY, int button) { return false; }

        public boolean pan(float x, float y, float deltaX, float deltaY) { return false; }

        public boolean panStop(float x, float y, int pointer, int button) { return false; }

        public boolean zoom(float initialDistance, float distance) { return false; }

        public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) { return false; }

        public void pinchStop() {}
    }

    private static final float TAP_SQUARE = 20;     // px from the touch-down point
    private static final long MAX_FLING_MS = 2000;  // a release later than this after touch down is no fling
    private static final int SAMPLES = 10;          // events the fling velocity is taken over

    private final GestureListener listener;
    private float longPressSeconds = 1.1f;          // a touch held this long is no tap
    private boolean inTapSquare, panning;
    private float downX, downY, lastX, lastY;
    private long downTime;
    private final ArrayDeque<float[]> samples = new ArrayDeque<>(); // x, y, ms since touch down

    public GestureDetector(GestureListener listener) {
        this.listener = listener;
    }

    public void setLongPressSeconds(float seconds) {
        longPressSeconds = seconds;
    }

    public boolean touchDown(int x, int y, int pointer, int button) {
        if (pointer > 0) return false;
        inTapSquare = true;
        panning = false;
        downX = lastX = x;
        downY = lastY = y;
        downTime = Gdx.input.getCurrentEventTime();
        samples.clear();
        sample(x, y);
        return listener.touchDown(x, y, pointer, button);
    }

    public boolean touchDragged(int x, int y, int pointer) {
        if (pointer > 0) return false;
        sample(x, y);
        if (inTapSquare && (Math.abs(x - downX) > TAP_SQUARE || Math.abs(y - downY) > TAP_SQUARE)) inTapSquare = false;
        boolean handled = false;
        if (!inTapSquare) {
            panning = true;
            handled = listener.pan(x, y, x - lastX, y - lastY);
        }
        lastX = x;
        lastY = y;
        return handled;
    }

    public boolean touchUp(int x, int y, int pointer, int button) {
        if (pointer > 0) return false;
        float[] up = sample(x, y);
        // The tap count is always 1, where libGDX counts repeated taps within its tap interval; a
        // touch held for longPressSeconds or more yields no tap, and no long press either.
        if (inTapSquare) return up[2] < longPressSeconds * 1000 && listener.tap(x, y, 1, button);
        boolean handled = panning && listener.panStop(x, y, pointer, button);
        if (up[2] <= MAX_FLING_MS) {
            float[] first = samples.peekFirst();
            float ms = up[2] - first[2];
            float vx = ms > 0 ? (x - first[0]) * 1000 / ms : 0, vy = ms > 0 ? (y - first[1]) * 1000 / ms : 0;
            handled = listener.fling(vx, vy, button) || handled;
        }
        panning = false;
        return handled;
    }

    private float[] sample(int x, int y) {
        float[] s = {x, y, Gdx.input.getCurrentEventTime() - downTime};
        if (samples.size() == SAMPLES) samples.removeFirst();
        samples.addLast(s);
        return s;
    }
}
