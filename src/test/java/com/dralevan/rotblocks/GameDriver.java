package com.dralevan.rotblocks;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BiPredicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs AndroidLauncher in Robolectric and does the host's part: it advances the main looper so
 * frames run, and feeds taps, drags and keys to the game view and the activity. Shared by the start
 * and the tests.
 */
class GameDriver {
    final ActivityController<AndroidLauncher> controller;
    final AndroidLauncher activity;
    final View view;

    GameDriver() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        view = layout.getChildAt(1);
        frames(3);
    }

    /** Advances the main looper by that many ~16 ms frames. */
    void frames(int count) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17L * count));
    }

    void waitSeconds(float seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    private void touch(int action, long downTime, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    void tap(float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, down, x, y);
        frames(2);
    }

    /** A swipe from one point to another over a few frames. */
    void drag(float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, x1, y1);
        frames(1);
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, down, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
            frames(1);
        }
        touch(MotionEvent.ACTION_UP, down, x2, y2);
        frames(2);
    }

    void key(int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        frames(1);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        frames(2);
    }

    List<String> texts() {
        return activity.getLastFrameTexts();
    }

    /** The screen the game shows now. */
    Object screen() {
        return ((RotBlocksGame) field(activity, "listener")).getScreen();
    }

    /** Taps the middle of the view points where the hit test answers true; fails if none does. */
    void tapWhere(BiPredicate<Integer, Integer> hit) {
        long sumX = 0, sumY = 0, count = 0;
        for (int y = 0; y < view.getHeight(); y += 2)
            for (int x = 0; x < view.getWidth(); x += 2)
                if (hit.test(x, y)) {
                    sumX += x;
                    sumY += y;
                    count++;
                }
        if (count == 0) throw new AssertionError("nothing on the screen answers that hit test");
        tap(sumX / (float) count, sumY / (float) count);
    }

    void close() {
        controller.pause().stop().destroy();
    }

    /** A private field's value, searched up the class hierarchy. */
    static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
