// Stand-in for libGDX's Files (internal files: the app's Android assets).
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;


public interface Files {
    FileHandle internal(String path);
}
