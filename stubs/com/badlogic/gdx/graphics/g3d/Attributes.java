// Stand-in for libGDX's g3d Attributes (called under the project's obfuscated member names: k set, e get, h has).
package com.badlogic.gdx.graphics.g3d;

import java.util.ArrayList;

public class Attributes {
    final ArrayList<Attribute> list = new ArrayList<>();

    public void k(Attribute attribute) {
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).type == attribute.type) {
                list.set(i, attribute);
                return;
            }
        list.add(attribute);
    }

    public Attribute e(long type) {
        for (Attribute a : list) if (a.type == type) return a;
        return null;
    }

    public boolean h(long type) {
        return e(type) != null;
    }
}
