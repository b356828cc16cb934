// Stand-in for libGDX's ShapeRenderer: keeps its colour, draws nothing.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class ShapeRenderer {
    private Color color = new Color(1, 1, 1, 1);

    public void C(Matrix4 projection) {
    }

    public void m(ShapeType type) {
    }

    /**
     * q() then returns a new object, while libGDX's setColor recolours its one Color in place.
     */
    public void B(Color c) {
        color = new Color(c.a, c.b, c.c, c.d);
    }

    public Color q() {
        return color;
    }

    public void z(float x, float y, float width, float height) {
    }

    public void h(float x, float y, float radius, float startDegrees, float degrees) {
    }

    public void s(float x1, float y1, float x2, float y2) {
    }

    public void end() {
    }

    public void dispose() {
    }

    public enum ShapeType { Filled, Line }
}
