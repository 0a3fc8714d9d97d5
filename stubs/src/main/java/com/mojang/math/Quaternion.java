// Stand-in of the Minecraft/Forge API for running the mod here: a rotation quaternion (i, j, k, r).
package com.mojang.math;

public final class Quaternion {
    private float i;
    private float j;
    private float k;
    private float r;

    public Quaternion(float i, float j, float k, float r) {
        this.i = i;
        this.j = j;
        this.k = k;
        this.r = r;
    }

    public Quaternion(Vector3f axis, float angle, boolean degrees) {
        if (degrees) {
            angle *= (float) (Math.PI / 180.0);
        }
        float s = (float) Math.sin(angle / 2.0F);
        this.i = axis.x * s;
        this.j = axis.y * s;
        this.k = axis.z * s;
        this.r = (float) Math.cos(angle / 2.0F);
    }

    /** Multiplies this by other in place (this = this * other). */
    public void mul(Quaternion other) {
        float ni = this.r * other.i + this.i * other.r + this.j * other.k - this.k * other.j;
        float nj = this.r * other.j - this.i * other.k + this.j * other.r + this.k * other.i;
        float nk = this.r * other.k + this.i * other.j - this.j * other.i + this.k * other.r;
        float nr = this.r * other.r - this.i * other.i - this.j * other.j - this.k * other.k;
        this.i = ni;
        this.j = nj;
        this.k = nk;
        this.r = nr;
    }

    public void set(float i, float j, float k, float r) {
        this.i = i;
        this.j = j;
        this.k = k;
        this.r = r;
    }

    public float i() {
        return this.i;
    }

    public float j() {
        return this.j;
    }

    public float k() {
        return this.k;
    }

    public float r() {
        return this.r;
    }

    @Override
    public boolean equals(Object o) {
        // Compares each component with ==, so 0.0 matches -0.0 and NaN never matches itself. The
        // game's class is different, because it compares the components with Float.compare.
        return o instanceof Quaternion q && q.i == i && q.j == j && q.k == k && q.r == r;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(i, j, k, r);
    }

    @Override
    public String toString() {
        return "Quaternion[" + r + " + " + i + "i + " + j + "j + " + k + "k]";
    }
}
