// Stand-in for libGDX's EllipseShapeBuilder (e: build a flat ellipse or ring facing the normal).
package com.badlogic.gdx.graphics.g3d.utils.shapebuilders;

import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.math.Vector3;

public class EllipseShapeBuilder {
    /** One rectangle per division, from the outer edge to the inner one (a point when the inner size is 0). */
    public static void e(MeshPartBuilder builder, float width, float height, float innerWidth, float innerHeight,
            int divisions, Vector3 centre, Vector3 normal) {
        Vector3 n = new Vector3(normal).r();
        Vector3 t = Math.abs(n.b) < 0.99f ? new Vector3(-n.c, 0, n.a) : new Vector3(0, n.c, -n.b);
        t.r();
        Vector3 s = new Vector3(n.b * t.c - n.c * t.b, n.c * t.a - n.a * t.c, n.a * t.b - n.b * t.a);
        for (int i = 0; i < divisions; i++) {
            double a0 = 2 * Math.PI * i / divisions, a1 = 2 * Math.PI * (i + 1) / divisions;
            builder.rect(point(centre, t, s, a0, width, height), point(centre, t, s, a1, width, height),
                    point(centre, t, s, a1, innerWidth, innerHeight), point(centre, t, s, a0, innerWidth, innerHeight), n);
        }
    }

    private static Vector3 point(Vector3 centre, Vector3 t, Vector3 s, double angle, float width, float height) {
        float x = (float) Math.cos(angle) * width / 2, y = (float) Math.sin(angle) * height / 2;
        return new Vector3(centre.a + t.a * x + s.a * y, centre.b + t.b * x + s.b * y, centre.c + t.c * x + s.c * y);
    }
}
