// Stand-in for libGDX's InputProcessor (the touch part; screen px, y down).
package com.badlogic.gdx;

public interface InputProcessor {
    boolean touchDown(int x, int y, int pointer, int button);

    boolean touchDragged(int x, int y, int pointer);

    boolean touchUp(int x, int y, int pointer, int button);
}
