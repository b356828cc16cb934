// Stand-in for libGDX's GestureDetector (touch down, tap, pan, pan stop, fling; one pointer), obfuscated names.
package c.a.a.u;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayDeque;

public class a_2 implements InputProcessor {
    public interface c_2 {
        boolean q(float x, float y, int pointer, int button);

        boolean m(float x, float y, int count, int button);

        boolean v(float x, float y);

        boolean h(float velocityX, float velocityY, int button);

        boolean z(float x, float y, float deltaX, float deltaY);

        boolean A(float x, float y, int pointer, int button);

        boolean o(float initialDistance, float distance);

        boolean k(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2);

        void s();
    }

    public static class b_2 implements c_2 {
        public boolean q(float x, float y, int pointer, int button) { return false; }

        public boolean m(float x, float y, int count, int button) { return false; }

        public boolean v(float x, float y) { return false; }

        public boolean h(float velocityX, float velocityY, int button) { return false; }

        public boolean z(float x, float y, float deltaX, float deltaY) { return false; }

        public boolean A(float x, float y, int pointer, int button) { return false; }

        public boolean o(float initialDistance, float distance) { return false; }

        public boolean k(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) { return false; }

        public void s() {}
    }

    private static final float TAP_SQUARE = 20;     // px from the touch-down point
    private static final long MAX_FLING_MS = 2000;  // a release later than this after touch down is no fling
    private static final int SAMPLES = 10;          // events the fling velocity is taken over

    private final c_2 listener;
    private float longPressSeconds = 1.1f;          // a touch held this long is no tap
    private boolean inTapSquare, panning;
    private float downX, downY, lastX, lastY;
    private long downTime;
    private final ArrayDeque<float[]> samples = new ArrayDeque<>(); // x, y, ms since touch down

    public a_2(c_2 listener) {
        this.listener = listener;
    }

    public void j(float seconds) {
        longPressSeconds = seconds;
    }

    public boolean touchDown(int x, int y, int pointer, int button) {
        if (pointer > 0) return false;
        inTapSquare = true;
        panning = false;
        downX = lastX = x;
        downY = lastY = y;
        downTime = c.a.a.g.d.getCurrentEventTime();
        samples.clear();
        sample(x, y);
        return listener.q(x, y, pointer, button);
    }

    public boolean touchDragged(int x, int y, int pointer) {
        if (pointer > 0) return false;
        sample(x, y);
        if (inTapSquare && (Math.abs(x - downX) > TAP_SQUARE || Math.abs(y - downY) > TAP_SQUARE)) inTapSquare = false;
        boolean handled = false;
        if (!inTapSquare) {
            panning = true;
            handled = listener.z(x, y, x - lastX, y - lastY);
        }
        lastX = x;
        lastY = y;
        return handled;
    }

    public boolean touchUp(int x, int y, int pointer, int button) {
        if (pointer > 0) return false;
        float[] up = sample(x, y);
        if (inTapSquare) return up[2] < longPressSeconds * 1000 && listener.m(x, y, 1, button);
        boolean handled = panning && listener.A(x, y, pointer, button);
        if (up[2] <= MAX_FLING_MS) {
            float[] first = samples.peekFirst();
            float ms = up[2] - first[2];
            float vx = ms > 0 ? (x - first[0]) * 1000 / ms : 0, vy = ms > 0 ? (y - first[1]) * 1000 / ms : 0;
            handled = listener.h(vx, vy, button) || handled;
        }
        panning = false;
        return handled;
    }

    private float[] sample(int x, int y) {
        float[] s = {x, y, c.a.a.g.d.getCurrentEventTime() - downTime};
        if (samples.size() == SAMPLES) samples.removeFirst();
        samples.addLast(s);
        return s;
    }
}
