// Stand-in of the Minecraft/Forge API for running the mod here: a 4x4 float matrix (row-major, column vectors).
package com.mojang.math;

public final class Matrix4f {
    /** m[row * 4 + col]. */
    private final float[] m = new float[16];

    /** The identity matrix. */
    public Matrix4f() {
        // Sets the diagonal to one, so a new matrix here is the identity. The game's class is
        // different: its no-argument constructor leaves every entry zero until setIdentity is
        // called.
        m[0] = m[5] = m[10] = m[15] = 1.0F;
    }

    public Matrix4f(Matrix4f other) {
        System.arraycopy(other.m, 0, m, 0, 16);
    }

    /** The rotation matrix of a unit quaternion. */
    public Matrix4f(Quaternion q) {
        float i = q.i(), j = q.j(), k = q.k(), r = q.r();
        m[0] = 1.0F - 2.0F * (j * j + k * k);
        m[1] = 2.0F * (i * j - k * r);
        m[2] = 2.0F * (i * k + j * r);
        m[4] = 2.0F * (i * j + k * r);
        m[5] = 1.0F - 2.0F * (i * i + k * k);
        m[6] = 2.0F * (j * k - i * r);
        m[8] = 2.0F * (i * k - j * r);
        m[9] = 2.0F * (j * k + i * r);
        m[10] = 1.0F - 2.0F * (i * i + j * j);
        m[15] = 1.0F;
    }

    public static Matrix4f createScaleMatrix(float x, float y, float z) {
        Matrix4f s = new Matrix4f();
        s.m[0] = x;
        s.m[5] = y;
        s.m[10] = z;
        return s;
    }

    public static Matrix4f createTranslateMatrix(float x, float y, float z) {
        Matrix4f t = new Matrix4f();
        t.m[3] = x;
        t.m[7] = y;
        t.m[11] = z;
        return t;
    }

    /** this = this * other. */
    public void multiply(Matrix4f other) {
        float[] out = new float[16];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                float sum = 0.0F;
                for (int n = 0; n < 4; n++) {
                    sum += m[row * 4 + n] * other.m[n * 4 + col];
                }
                out[row * 4 + col] = sum;
            }
        }
        System.arraycopy(out, 0, m, 0, 16);
    }

    public void multiply(Quaternion q) {
        multiply(new Matrix4f(q));
    }

    public float get(int row, int col) {
        return m[row * 4 + col];
    }

    /** Where the matrix maps the point (x, y, z): {x', y', z'}. */
    public float[] transform(float x, float y, float z) {
        float[] out = new float[3];
        for (int row = 0; row < 3; row++) {
            out[row] = m[row * 4] * x + m[row * 4 + 1] * y + m[row * 4 + 2] * z + m[row * 4 + 3];
        }
        return out;
    }

    public float translationX() {
        return m[3];
    }

    public float translationY() {
        return m[7];
    }

    public float translationZ() {
        return m[11];
    }

    /** The length of column 0, which is the x scale whatever the rotation. */
    public float scaleX() {
        return columnLength(0);
    }

    public float scaleY() {
        return columnLength(1);
    }

    public float scaleZ() {
        return columnLength(2);
    }

    private float columnLength(int col) {
        float a = m[col], b = m[4 + col], c = m[8 + col];
        return (float) Math.sqrt(a * a + b * b + c * c);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Matrix4f[");
        for (int row = 0; row < 4; row++) {
            sb.append(row == 0 ? "" : "; ").append(m[row * 4]).append(' ').append(m[row * 4 + 1])
                    .append(' ').append(m[row * 4 + 2]).append(' ').append(m[row * 4 + 3]);
        }
        return sb.append(']').toString();
    }
}
