// Stand-in for libGDX's Application (called under the project's obfuscated member names).
package com.badlogic.gdx;

public interface Application {
    c.a.a.n u(String name);

    int getVersion();

    void f();
}
