/*
 * Wraps GLES 2.0 calls to check for errors and to build a shader program from vertex and fragment
 * source. Like all GL calls, these need a current GL context on the calling thread.
 */
package com.quavenia.android.util;

import android.opengl.GLES20;
import android.util.Log;

/**
 * GL error checks and shader program building.
 */
public class GlUtil {
    private static final String TAG = GlUtil.class.getSimpleName();

    /**
     * Throws if the last GL call recorded an error.
     */
    public static void checkGlError(String op) {
        // glGetError returns and clears one recorded flag, so this reports an error from any GL
        // call since the last check, not only from op.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String msg = op + ": glError 0x" + Integer.toHexString(error);
            Log.e(TAG, msg);
            throw new RuntimeException(msg);
        }
    }

    /**
     * Compiles both shaders and links them; returns the program id, or 0 if a step failed.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // loadShader has already logged the compile failure, so this only returns 0.
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        // Unlike a compile or link failure, which returns 0, a GL error here throws.
        checkGlError("glCreateProgram");
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program));
            // The unlinked program is deleted, and the caller only sees 0.
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        checkGlError("glCreateShader type=" + type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // 0 is GL_FALSE, so any nonzero status counts as compiled.
        if (compiled[0] == 0) {
            Log.e(TAG, "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
