package com.quavenia.android;

import android.opengl.Matrix;

/**
 * Projection matrix helper for the renderer.
 */
public class MatrixHelper {

    /**
     * Fills m (column-major, from index 0) with a perspective projection of the given vertical
     * field of view in degrees.
     */
    public static void perspectiveM(float[] m, float yFovInDegrees, float aspect, float near, float far) {
        Matrix.perspectiveM(m, 0, yFovInDegrees, aspect, near, far);
    }
}
