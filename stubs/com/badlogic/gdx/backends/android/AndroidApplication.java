// Stand-in for libGDX's AndroidApplication: the Activity that hosts the game view and runs the game on the main looper.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import java.util.Set;
import java.util.List;
import java.util.HashSet;
import java.util.ArrayList;




public class AndroidApplication extends Activity implements Application {
    private static final long FRAME_MS = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private ApplicationListener listener;
    private View view;
    private boolean created;
    private long lastFrame;
    private int fps;
    private List<String> lastFrameTexts = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private final List<Music> musics = new ArrayList<>();

    // input state: keys held, keys gone down since the last frame, caught keys, touch
    private final Set<Integer> pressed = new HashSet<>(), justPressed = new HashSet<>(), caught = new HashSet<>();
    private boolean justTouched;
    private int touchX, touchY;
    private long eventTime;
    private InputProcessor processor;

    public View initializeForView(ApplicationListener gameListener, AndroidApplicationConfiguration config) {
        listener = gameListener;
        view = new GameView(this);
        final Graphics.BufferFormat format = new Graphics.BufferFormat();
        Gdx.app = this;
        Gdx.graphics = new Graphics() {
            public int getWidth() { return view.getWidth(); }

            public int getHeight() { return view.getHeight(); }

            public int getFramesPerSecond() { return fps; }

            public BufferFormat getBufferFormat() { return format; }
        };
        Gdx.audio = new Audio() {
            public Sound newSound(FileHandle file) {
                Sound sound = new Sound(file);
                sounds.add(sound);
                return sound;
            }

            public Music newMusic(FileHandle file) {
                Music music = new Music(file);
                musics.add(music);
                return music;
            }
        };
        Gdx.input = new Input() {
            public boolean isKeyPressed(int key) { return pressed.contains(key); }

            public boolean isKeyJustPressed(int key) { return justPressed.contains(key); }

            public boolean justTouched() { return justTouched; }

            public int getX() { return touchX; }

            public int getY() { return touchY; }

            public void setInputProcessor(InputProcessor p) { processor = p; }

            public void setCatchKey(int key, boolean catchKey) {
                if (catchKey) caught.add(key);
                else caught.remove(key);
            }

            public long getCurrentEventTime() { return eventTime; }
        };
        Gdx.files = FileHandle::new;
        Gdx.net = uri -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        };
        Gdx.gl = new GL20() {};
        return view;
    }

    /** The texts drawn during the last frame, in draw order. */
    public List<String> getLastFrameTexts() {
        return lastFrameTexts;
    }

    /** Every Sound the game made through Gdx.audio. */
    public List<Sound> getSounds() {
        return sounds;
    }

    /** Every Music the game made through Gdx.audio. */
    public List<Music> getMusics() {
        return musics;
    }

    public Preferences getPreferences(String name) {
        return new Preferences(getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    public void exit() {
        finish();
    }

    private void frame() {
        // Frames run on the main looper about every 16 ms, the next one posted before render,
        // where libGDX renders on a separate GL thread.
        handler.postDelayed(frame, FRAME_MS);
        long now = SystemClock.uptimeMillis();
        float delta = (now - lastFrame) / 1000f;
        lastFrame = now;
        // fps comes from one frame's delta, e.g. 0.016 s gives Math.round(62.5) = 63, while libGDX
        // counts the frames drawn in each second.
        if (delta > 0) fps = Math.round(1 / delta);
        listener.render(delta);
        justTouched = false;
        justPressed.clear();
        lastFrameTexts = BitmapFont.takeDrawnTexts();
    }

    private void startFrames() {
        handler.removeCallbacks(frame);
        lastFrame = SystemClock.uptimeMillis();
        handler.postDelayed(frame, FRAME_MS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (created) {
            listener.resume();
            startFrames();
        }
    }

    @Override
    protected void onPause() {
        if (created) {
            handler.removeCallbacks(frame);
            listener.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(frame);
        if (created) listener.dispose();
        created = false;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        keyCode = engineKey(keyCode);
        pressed.add(keyCode);
        justPressed.add(keyCode);
        return caught.contains(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        keyCode = engineKey(keyCode);
        pressed.remove(keyCode);
        return caught.contains(keyCode) || super.onKeyUp(keyCode, event);
    }

    /** Android key codes pass as they are, but Escape, which the engine numbers 131. */
    private static int engineKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_ESCAPE ? 131 : keyCode;
    }

    private class GameView extends View {
        GameView(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (w == 0 || h == 0) return;
            // create() waits for the first non-zero view size rather than GL surface creation as
            // in libGDX, and resize follows at once.
            if (!created) {
                created = true;
                listener.create();
                startFrames();
            }
            listener.resize(w, h);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            // getCurrentEventTime gives this uptime in ms; libGDX's Android input stamps events
            // with System.nanoTime().
            eventTime = event.getEventTime();
            // Events reach the processor at once on the UI thread, only as pointer 0 and button 0;
            // libGDX queues them for the next frame and reports each pointer.
            InputProcessor p = processor;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    justTouched = true;
                    if (p != null) p.touchDown(touchX, touchY, 0, 0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (p != null) p.touchDragged(touchX, touchY, 0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (p != null) p.touchUp(touchX, touchY, 0, 0);
                    break;
            }
            return true;
        }
    }
}
