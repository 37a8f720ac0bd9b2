/*
 * A mutable 2D float vector. set, copyFrom and add change this instance and return it for
 * chaining. subtract, normalized and angleBetween build new vectors.
 */
package com.fenveno.magicalinstadp;

public class Vector2 {
    private float x,y;

    public Vector2() { }

    public float length() {
        return (float) Math.sqrt(x*x + y*y);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public java.lang.String toString() {
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("(%.4f, %.4f)", x, y);
    }

    public Vector2(Vector2 v) {
        x = v.x;
        y = v.y;
    }

    public static Vector2 subtract(Vector2 a, Vector2 b) {
        return new Vector2(a.x - b.x, a.y - b.y);
    }

    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 copyFrom(Vector2 v) {
        this.x = v.getX();
        this.y = v.getY();
        return this;
    }

    public static Vector2 normalized(Vector2 input) {
        float len = input.length();
        // A zero-length input returns (0,0) instead of dividing by zero.
        if (len == 0) {
            return new Vector2();
        } else {
            return new Vector2(input.x / len, input.y / len);
        }
    }

    public Vector2 add(Vector2 v) {
        x += v.getX();
        y += v.getY();
        return this;
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Returns v2's angle minus v1's in radians, not wrapped, so the result lies between minus 2π
     * and 2π. For example, (1,0) to (0,1) gives π/2. A zero vector counts as angle 0.
     */
    public static float angleBetween(Vector2 v1, Vector2 v2) {
        v1 = normalized(v1);
        v2 = normalized(v2);
        return (float) (Math.atan2(v2.y, v2.x) - Math.atan2(v1.y, v1.x));
    }
}
