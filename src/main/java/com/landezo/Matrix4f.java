/*
 * Holds a 4x4 float transform for OpenGL on Android and builds it up in place, either from a
 * camera description in lookAt or by chaining android.opengl.Matrix operations on the same array.
 * Callers usually start with setIdentity or lookAt, then apply translate, rotate and scale, each
 * of which post-multiplies the current matrix. The transform methods then apply the result to one
 * Vector3f or to packed xyz float arrays.
 */
package com.landezo;

import android.opengl.Matrix;

class Matrix4f {

    /**
     * Sixteen floats in the column-major order android.opengl.Matrix uses, so elements 12 to 14
     * hold the translation.
     */
    float[] m = null;

    public Matrix4f() {
        m = new float[16];
    }

    public Matrix4f(Matrix4f m) {
        this.m = new float[16];
        // Copies the values, so later changes to either matrix do not affect the other.
        System.arraycopy(m.m, 0, this.m, 0, this.m.length);
    }

    void invert() {
        Matrix.invertM(m, 0, m, 0);
    }

    /**
     * Builds a view matrix whose rows are the side axis s, the corrected up axis u and the negated
     * forward axis f. The fourth column moves eye to the origin.
     */
    void lookAt(final Vector3f eye, final Vector3f look, final Vector3f up) {
        Vector3f s = new Vector3f();
        Vector3f u = new Vector3f();
        Vector3f f = new Vector3f(look.x - eye.x, look.y - eye.y, look.z - eye.z);
        f.normalize();
        s.cross(f, up);
        s.normalize();
        u.cross(s, f);

        m[0] = s.x;
        m[4] = s.y;
        m[8] = s.z;
        m[12] = -s.dot(eye);

        m[1] = u.x;
        m[5] = u.y;
        m[9] = u.z;
        m[13] = -u.dot(eye);

        m[2] = -f.x;
        m[6] = -f.y;
        m[10] = -f.z;
        m[14] = f.dot(eye);

        m[11] = m[7] = m[3] = 0.0f;
        m[15] = 1.0f;
    }

    void mul(final Matrix4f m) {
        float tmp[] = new float[16];
        // multiplyMM's result must not overlap its inputs, so the product this times m goes into
        // tmp first and is then copied back.
        Matrix.multiplyMM(tmp, 0, this.m, 0, m.m, 0);
        System.arraycopy(tmp, 0, this.m, 0, this.m.length);
    }

    void mul(final Matrix4f m1, final Matrix4f m2) {
        Matrix.multiplyMM(m, 0, m1.m, 0, m2.m, 0);
    }

    void rotate(float angle, float x, float y, float z) {
        // The angle is in degrees, and the rotation is post-multiplied onto the current matrix.
        Matrix.rotateM(m, 0, angle, x, y, z);
    }

    void rotate2(float x, float y, float z, float angle) {
        Matrix.rotateM(m, 0, angle, x, y, z);
    }

    void rotate(Vector3f vec, float angle) {
        Matrix.rotateM(m, 0, angle, vec.x, vec.y, vec.z);
    }

    void scale(float x, float y, float z) {
        Matrix.scaleM(m, 0, x, y, z);
    }

    void setIdentity() {
        Matrix.setIdentityM(m, 0);
    }

    /**
     * Treats v as a point with w equal to 1 and ignores the bottom row, so no perspective divide
     * is done.
     */
    void transform(Vector3f v) {
        float x, y, z;
        x = m[0] * v.x + m[4] * v.y + m[8] * v.z + m[12];
        y = m[1] * v.x + m[5] * v.y + m[9] * v.z + m[13];
        z = m[2] * v.x + m[6] * v.y + m[10] * v.z + m[14];

        v.x = x;
        v.y = y;
        v.z = z;
    }
     /**
      * Transforms count packed xyz triples in place, starting at index 0.
      */
     void transform(float[] points, int count) {
        int xidx, yidx, zidx;
        float x, y, z;

        int indexsrc = 0;

        while(count-- > 0){
          xidx = indexsrc++;
          yidx = indexsrc++;
          zidx = indexsrc++;
          x = m[0] * points[xidx] + m[4] * points[yidx] + m[8] * points[zidx] + m[12];
          y = m[1] * points[xidx] + m[5] * points[yidx] + m[9] * points[zidx] + m[13];
          z = m[2] * points[xidx] + m[6] * points[yidx] + m[10] * points[zidx] + m[14];

          points[xidx] = x;
          points[yidx] = y;
          points[zidx] = z;
        }
    }

     void transform(float[] points, int offset, int count) {
        int xidx, yidx, zidx;
        float x, y, z;

        // Offset counts points, not floats: an offset of 2 starts at float index 6.
        int indexsrc = offset * 3;

        while(count-- > 0){
          xidx = indexsrc++;
          yidx = indexsrc++;
          zidx = indexsrc++;

          x = m[0] * points[xidx] + m[4] * points[yidx] + m[8] * points[zidx] + m[12];
          y = m[1] * points[xidx] + m[5] * points[yidx] + m[9] * points[zidx] + m[13];
          z = m[2] * points[xidx] + m[6] * points[yidx] + m[10] * points[zidx] + m[14];

          points[xidx] = x;
          points[yidx] = y;
          points[zidx] = z;
        }
    }

    void translate(float x, float y, float z) {
        Matrix.translateM(m, 0, x, y, z);
    }
}
