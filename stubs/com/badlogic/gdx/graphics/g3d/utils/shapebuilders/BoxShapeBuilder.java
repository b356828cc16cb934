// Stand-in for libGDX's BoxShapeBuilder: a box of six rectangles centred on x, y, z.
package com.badlogic.gdx.graphics.g3d.utils.shapebuilders;

import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.math.Vector3;

public class BoxShapeBuilder {
    private static final int[][] FACES = {{0, 2, 3, 1}, {4, 5, 7, 6}, {0, 4, 6, 2}, {1, 3, 7, 5}, {0, 1, 5, 4}, {2, 6, 7, 3}};
    private static final float[][] NORMALS = {{0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}, {0, -1, 0}, {0, 1, 0}};

    public static void build(MeshPartBuilder builder, float x, float y, float z, float width, float height, float depth) {
        Vector3[] c = new Vector3[8];
        for (int i = 0; i < 8; i++)
            c[i] = new Vector3(x + ((i & 1) - .5f) * width, y + ((i >> 1 & 1) - .5f) * height, z + ((i >> 2) - .5f) * depth);
        for (int i = 0; i < 6; i++) {
            int[] f = FACES[i];
            builder.rect(c[f[0]], c[f[1]], c[f[2]], c[f[3]], new Vector3(NORMALS[i][0], NORMALS[i][1], NORMALS[i][2]));
        }
    }
}
