// Stand-in for libGDX's Quaternion; Matrix4.set(Quaternion) reads it.
package com.badlogic.gdx.math;

public class Quaternion {
    float x, y, z, w = 1;

    /** setEulerAnglesRad: yaw about Y, then pitch about X, then roll about Z. */
    public Quaternion l(float yaw, float pitch, float roll) {
        double sy = Math.sin(yaw / 2), cy = Math.cos(yaw / 2), sp = Math.sin(pitch / 2), cp = Math.cos(pitch / 2);
        double sr = Math.sin(roll / 2), cr = Math.cos(roll / 2);
        x = (float) (cy * sp * cr + sy * cp * sr);
        y = (float) (sy * cp * cr - cy * sp * sr);
        z = (float) (cy * cp * sr - sy * sp * cr);
        w = (float) (cy * cp * cr + sy * sp * sr);
        return this;
    }
}
