// Stand-in for libGDX's Material.
package com.badlogic.gdx.graphics.g3d;

/**
 * Carries no id, unlike libGDX's.
 */
public class Material extends Attributes {
    public Material(Attribute... attributes) {
        for (Attribute a : attributes) k(a);
    }

    Material copy() {
        Material m = new Material();
        for (Attribute a : list) m.k(a.copy());
        return m;
    }
}
