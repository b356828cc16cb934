// Stand-in for libGDX's Files (a(path) = internal(path): the app's Android assets).
package com.badlogic.gdx;

public interface Files {
    c.a.a.t.a_2 a(String path);
}
