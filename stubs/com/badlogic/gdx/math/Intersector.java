// Stand-in for libGDX's Intersector (intersectRaySphere only).
package com.badlogic.gdx.math;

import com.badlogic.gdx.math.collision.Ray;

public final class Intersector {
    /** False when the sphere's centre lies behind the ray's origin or the ray misses it; hit gets the entry point. */
    public static boolean a(Ray ray, Vector3 centre, float radius, Vector3 hit) {
        float along = new Vector3(centre).x(ray.a).f(ray.b);
        if (along < 0) return false;
        Vector3 off = ray.a(new Vector3(), along).x(centre);
        float d2 = off.f(off), r2 = radius * radius;
        if (d2 > r2) return false;
        if (hit != null) ray.a(hit, along - (float) Math.sqrt(r2 - d2));
        return true;
    }
}
