/* Stand-in for Sceneform's com.google.ar.sceneform.math.Vector3: a 3D vector. */
package com.google.ar.sceneform.math;

/**
 * Holds mutable x, y and z; zero, one, left and scaled each return a new vector.
 */
public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vector3 zero() {
        return new Vector3(0f, 0f, 0f);
    }

    public static Vector3 one() {
        return new Vector3(1f, 1f, 1f);
    }

    public static Vector3 left() {
        return new Vector3(-1f, 0f, 0f);
    }

    public Vector3 scaled(float factor) {
        return new Vector3(x * factor, y * factor, z * factor);
    }
}
