/*
 * Draws one textured, lit mesh with OpenGL ES as a GLSurfaceView renderer. loadObj2Buffer parses
 * an OBJ raw resource on an IO thread into static direct buffers of positions, normals and texture
 * coordinates, and every renderer instance shares these buffers; a renderer constructed afterwards
 * rewinds them. onSurfaceCreated compiles the shader program, looks up attribute and uniform
 * locations, uploads the buffers into one VAO with three VBOs and builds the texture.
 * onSurfaceChanged builds a combined projection-and-model matrix, and onDrawFrame binds all of
 * this and draws the triangles. The texture comes from a given bitmap, a drawable id or a file
 * path, in that order, with a built-in drawable as the last resort.
 */
package com.quavenia.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.Log;

import cn.belretra.utils.thread.ThreadHelper;

import com.quavenia.android.util.GlUtil;
import com.quavenia.android.util.TextResourceReader;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.ralmevel.v3.RalmeVel;
import org.ralmevel.v3.model.OpenGLModelData;
import org.ralmevel.v3.model.RawOpenGLModel;

public class QuaveNiaRenderer implements GLSurfaceView.Renderer {
    private static final String TAG = QuaveNiaRenderer.class.getSimpleName();

    private static final int BYTES_PER_FLOAT = 4;
    private static final int POSITION_COMPONENT_COUNT = 4;
    private static final int COLOR_COMPONENT_COUNT = 3;
    private static final int STRIDE = (POSITION_COMPONENT_COUNT
            + COLOR_COMPONENT_COUNT) * BYTES_PER_FLOAT;

    /**
     * Counts vertices, not floats: there are three position floats per vertex, so 9000 floats give
     * 3000.
     */
    private static volatile int VertexCount;
    /**
     * These are static so that buffers filled by loadObj2Buffer on the IO thread are visible to
     * renderers created later; createVAO reads all three after VertexCount, which is set last.
     */
    private static FloatBuffer VertexBuffer;
    private static FloatBuffer NormalBuffer;
    private static FloatBuffer TextureBuffer;

    /**
     * After onSurfaceChanged this holds projection multiplied by model, not projection alone.
     */
    private final float[] projectionMatrix = new float[16];
    private final float[] modelMatrix = new float[16];

    private int aPositionHandle;
    private int aNormalHandle;
    private int aTextureCoordHandle;
    private int uTextureHandle;
    private int uLightLocationHandle;
    private int uMatrixHandle;
    private int uMVPMatrixHandle;

    /**
     * This is a handle to our shading program.
     */
    private int program;

    private final Context context;
    /**
     * This is a handle to our texture data.
     */
    private int textureId;
    private Bitmap textureBitmap;
    private String texturePath;
    private int drawableId;

    /**
     * One vertex array object and three buffers: index 0 holds positions, 1 holds normals and 2
     * holds texture coordinates.
     */
    private final int[] vao = new int[]{0};
    private final int[] vbo = new int[]{0, 0, 0};
    /**
     * The vertex count uploaded by createVAO, and drawn by onDrawFrame.
     */
    private int vertexCount;

    /**
     * Returns a vertically mirrored copy so that the bitmap's top row ends up where GL texture
     * coordinate t = 0 lies; null in gives null out.
     */
    public static Bitmap invertUpsideDown(Bitmap src) {
        if (src == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.preScale(1.0f, -1.0f);// 上下翻转
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * load obj model data to vertex buffer
     */
    public static void loadObj2Buffer(Context context) {
        // The work runs asynchronously, so the static buffers stay null and VertexCount stays 0
        // until it finishes; a NoClassDefFoundError from the converter or a null model leaves them
        // untouched.
        ThreadHelper.executeIO(()->{
            // load obj data
            InputStream objIS = context.getResources().openRawResource(R.raw.luomo02);
            RawOpenGLModel rawModel = null;
            try {
                rawModel = new RalmeVel().convert(objIS);
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
            if (rawModel == null) {
                return;
            }
            // model normalize & center
            rawModel = rawModel.normalize().center();
            // The flattened arrays are drawn non-indexed with glDrawArrays in onDrawFrame, using
            // the vertex count as the count.
            OpenGLModelData model = rawModel.getDataForGLDrawArrays();

            // Set OpenGL data buffers here
            float[] vertices = model.getVertices();
            // GL upload calls need direct, native-order buffers, and 4 is the byte size of a
            // float. Each buffer is filled and rewound before it is published, and VertexCount
            // last, so a renderer that reads a nonzero count finds whole buffers.
            VertexBuffer = ByteBuffer.allocateDirect(vertices.length * BYTES_PER_FLOAT).order(ByteOrder.nativeOrder())
                    .asFloatBuffer().put(vertices).position(0);

            float[] normals = model.getNormals();
            NormalBuffer = ByteBuffer.allocateDirect(normals.length * BYTES_PER_FLOAT).order(ByteOrder.nativeOrder())
                    .asFloatBuffer().put(normals).position(0);

            float[] textureCoordinates = model.getTextureCoordinates();
            TextureBuffer = ByteBuffer.allocateDirect(textureCoordinates.length * BYTES_PER_FLOAT).order(ByteOrder.nativeOrder())
                    .asFloatBuffer().put(textureCoordinates).position(0);
            VertexCount = vertices.length / 3;

            Log.d(TAG, "length vertex=" + vertices.length + ", normal=" + normals.length + ", texcoord=" + textureCoordinates.length);
        });

    }

    /**
     * Rewinds the shared buffers, since glBufferData reads from the current position.
     */
    private QuaveNiaRenderer(Context context) {
        super();
        this.context = context;
        if (VertexBuffer != null) {
            VertexBuffer.position(0);
        }
        if (NormalBuffer != null) {
            NormalBuffer.position(0);
        }
        if (TextureBuffer != null) {
            TextureBuffer.position(0);
        }
    }

    public QuaveNiaRenderer(Context context, int drawableId) {
        this(context);
        this.drawableId = drawableId;
    }

    public QuaveNiaRenderer(Context context, String texturePath) {
        this(context);
        this.texturePath = texturePath;
    }

    public QuaveNiaRenderer(Context context, Bitmap bitmap) {
        this(context);
        this.textureBitmap = bitmap;
    }

    /**
     * Runs on the GL thread after the attribute locations are known, and skips any attribute the
     * shader lacks (location -1). Sizes come from VertexCount, read once before the buffers: 3000
     * vertices give 36000 bytes each for positions and normals and 24000 for texture coordinates.
     * The VAO records these bindings, so onDrawFrame only has to bind vao[0].
     */
    private void createVAO() {
        GlUtil.checkGlError("createVAO before");
        vertexCount = VertexCount;
        GLES30.glGenVertexArrays(vao.length, vao, 0);
        GLES20.glGenBuffers(vbo.length, vbo, 0);
        GLES30.glBindVertexArray(vao[0]);
        if (aPositionHandle >= 0) {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo[0]);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexCount * 3 * BYTES_PER_FLOAT, VertexBuffer, GLES20.GL_STATIC_DRAW);
            GLES20.glEnableVertexAttribArray(aPositionHandle);
            GLES20.glVertexAttribPointer(aPositionHandle,3, GLES20.GL_FLOAT, false, 0, 0);
        }
        if (aNormalHandle >= 0) {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo[1]);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexCount * 3 * BYTES_PER_FLOAT, NormalBuffer, GLES20.GL_STATIC_DRAW);
            GLES20.glEnableVertexAttribArray(aNormalHandle);
            GLES20.glVertexAttribPointer(aNormalHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
        }
        if (aTextureCoordHandle >= 0) {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo[2]);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexCount * 2 * BYTES_PER_FLOAT, TextureBuffer, GLES20.GL_STATIC_DRAW);
            GLES20.glVertexAttribPointer(aTextureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, 0);
            GLES20.glEnableVertexAttribArray(aTextureCoordHandle);
        }
        // Unbinding the VAO keeps later buffer or attribute calls from changing the state it
        // recorded.
        GLES30.glBindVertexArray(0);
        GlUtil.checkGlError("createVAO after");
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        GlUtil.checkGlError("onSurfaceCreated before");
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        program = createProgram(context);
        GLES20.glUseProgram(this.program);
        GlUtil.checkGlError("onSurfaceCreated program created");
        // Locations are looked up before createVAO because it compares them against -1 to decide
        // which buffers to upload.
        aPositionHandle = GLES20.glGetAttribLocation(program, "a_Position");
        aNormalHandle = GLES20.glGetAttribLocation(program, "a_Normal");
        aTextureCoordHandle = GLES20.glGetAttribLocation(program, "a_TextureCoord");
        uTextureHandle = GLES20.glGetUniformLocation(program, "u_Texture");
        uLightLocationHandle = GLES20.glGetUniformLocation(program, "u_LightLocation");
        uMatrixHandle = GLES20.glGetUniformLocation(program, "u_Matrix");
        uMVPMatrixHandle = GLES20.glGetUniformLocation(program, "u_MVPMatrix");
        Log.d(TAG, "program=" + program + ", a_Position=" + aPositionHandle);
        createVAO();
        initTexture();
        GlUtil.checkGlError("onSurfaceCreated after");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // The aspect ratio is width over height, so 1080x1920 gives 0.5625.
        MatrixHelper.perspectiveM(projectionMatrix, 25, (float) width / (float) height, 1f, 10f);

        android.opengl.Matrix.setIdentityM(modelMatrix, 0);
        android.opengl.Matrix.translateM(modelMatrix, 0, 0f, 0.0f, -3.f);
        android.opengl.Matrix.rotateM(modelMatrix, 0, 0.f, 0f, 1.0f, 0f);

        float[] temp = new float[16];
        // multiplyMM must not write into one of its inputs, so the product goes into temp and is
        // copied back.
        android.opengl.Matrix.multiplyMM(temp, 0, projectionMatrix, 0, modelMatrix, 0);
        System.arraycopy(temp, 0, projectionMatrix, 0, temp.length);

        GlUtil.checkGlError("draw end");
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GlUtil.checkGlError("onDrawFrame before");
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glUseProgram(program);
        // The light sits at z = 10, and u_Matrix and u_MVPMatrix receive the same combined matrix.
        // u_Texture is set to unit 0 to match the GL_TEXTURE0 binding below.
        GLES20.glUniform3f(uLightLocationHandle, 0, 0, 10.f);
        GLES20.glUniformMatrix4fv(uMatrixHandle, 1, false, projectionMatrix, 0);
        GLES20.glUniformMatrix4fv(uMVPMatrixHandle, 1, false, projectionMatrix, 0);
        GLES20.glUniform1i(uTextureHandle, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

        GLES30.glBindVertexArray(vao[0]);
        // Draws the vertices createVAO uploaded as triangles; if the surface was created before the
        // model loaded, that count is 0 and nothing is drawn.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);

        GLES20.glUseProgram(0);
        GlUtil.checkGlError("onDrawFrame after");
    }

    /**
     * Reads both shader sources from raw resources and links them through GlUtil; onSurfaceCreated
     * stores the returned id in program.
     */
    public static int createProgram(Context context) {
        final String vertexShaderSource = TextResourceReader
                .readTextFileFromResource(context, R.raw.simple_vertex_shader);
        final String fragmentShaderSource = TextResourceReader
                .readTextFileFromResource(context, R.raw.simple_fragment_shader);
        return GlUtil.createProgram(vertexShaderSource, fragmentShaderSource);
    }

    /**
     * Must run on the GL thread with a current context, as it does when called from
     * onSurfaceCreated.
     */
    public void initTexture() {
        final int[] textureHandle = new int[1];
        GLES20.glGenTextures(1, textureHandle, 0);
        textureId = textureHandle[0];
        // Bind to the texture in OpenGL
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Set filtering and wrapping
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // The source order is the constructor's bitmap, then drawableId, then texturePath; if that
        // decode fails, R.drawable.ar_skin is used instead.
        Bitmap textureBitmap = this.textureBitmap;
        if (textureBitmap == null)  {
            if (drawableId != 0) {
                textureBitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
            } else if (texturePath != null) {
                textureBitmap = BitmapFactory.decodeFile(texturePath);
            }
            if (textureBitmap == null) {
                textureBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ar_skin);
            }
        }
        Bitmap bitmap = invertUpsideDown(textureBitmap);
        // This happens only when even the fallback decode fails, and the texture object is then
        // left without image data.
        if (bitmap == null) {
            return;
        }
        // Uploads level 0 only, with no mipmaps, which matches the GL_NEAREST minification filter
        // set above.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0,bitmap, 0);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Recycle the bitmaps, since their data has been loaded into OpenGL; a bitmap passed to the
        // constructor is kept, as a recreated surface uploads it again.
        if (textureBitmap != this.textureBitmap) {
            textureBitmap.recycle();
        }
        bitmap.recycle();
    }
}
