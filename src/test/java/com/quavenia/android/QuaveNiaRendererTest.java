/*
 * Checks QuaveNiaRenderer's model loading and GL set-up under Robolectric. loadObj2Buffer fills
 * three static FloatBuffers from an IO task; the tests wait for the log line reporting their
 * sizes, then read the buffers by reflection. The first test compares them with the same raw model
 * converted by RalmeVel, and the renderer tests call the GLSurfaceView callbacks directly with
 * null arguments. These check the shader program, the texture bitmap, and that buffers filled
 * after the renderer was made are read from position 0.
 */
package com.quavenia.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralmevel.v3.RalmeVel;
import org.ralmevel.v3.model.OpenGLModelData;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.nio.FloatBuffer;

@RunWith(RobolectricTestRunner.class)
public class QuaveNiaRendererTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadObj2BufferFillsBuffersWithModelTriangles() throws Exception {
        loadModel();
        // normalize, center and the glDrawArrays layout must give exactly the floats the loader
        // produced, hence a delta of 0.
        OpenGLModelData model = new RalmeVel().convert(context.getResources().openRawResource(R.raw.luomo02))
                .normalize().center().getDataForGLDrawArrays();
        assertArrayEquals(model.getVertices(), buffer("VertexBuffer"), 0f);
        assertArrayEquals(model.getNormals(), buffer("NormalBuffer"), 0f);
        assertArrayEquals(model.getTextureCoordinates(), buffer("TextureBuffer"), 0f);
    }

    @Test
    public void rendererDrawsLoadedModel() throws Exception {
        loadModel();
        Bitmap texture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        QuaveNiaRenderer renderer = new QuaveNiaRenderer(context, texture);
        // The callbacks are called directly, in the order a GLSurfaceView uses them: created,
        // changed, then draw.
        renderer.onSurfaceCreated(null, null);
        // The program was built from the raw shaders, and the texture was uploaded; the bitmap is
        // kept for a surface made again after a pause (Android can't copy a recycled one).
        assertNotEquals("program=0", log("program=").split(",")[0]);
        assertFalse(texture.isRecycled());
        renderer.onSurfaceChanged(null, 1080, 1920);
        renderer.onDrawFrame(null);
    }

    @Test
    public void rendererMadeBeforeTheModelLoadedUploadsWholeBuffers() throws Exception {
        // This constructor takes a drawable id instead of a Bitmap and runs before loadModel, so
        // the buffers exist only after the renderer does.
        QuaveNiaRenderer renderer = new QuaveNiaRenderer(context, R.drawable.ar_skin);
        loadModel();
        renderer.onSurfaceCreated(null, null);
        // glBufferData reads from each buffer's position.
        for (String name : new String[]{"VertexBuffer", "NormalBuffer", "TextureBuffer"}) {
            assertEquals(name, 0, ((FloatBuffer) field(name).get(null)).position());
        }
    }

    /** Runs loadObj2Buffer and waits for its IO task to log the buffer sizes. */
    private void loadModel() throws InterruptedException {
        QuaveNiaRenderer.loadObj2Buffer(context);
        // Polls up to 500 × 10 ms = 5 s; if the line never appears the test goes on without an
        // error here.
        for (int i = 0; i < 500 && log("length vertex=") == null; i++) {
            Thread.sleep(10);
        }
    }

    private static String log(String prefix) {
        // Only the first message with the prefix counts; null means none has been logged yet.
        return ShadowLog.getLogsForTag("QuaveNiaRenderer").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith(prefix)).findFirst().orElse(null);
    }

    private static Field field(String name) throws ReflectiveOperationException {
        Field field = QuaveNiaRenderer.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static float[] buffer(String name) throws ReflectiveOperationException {
        // duplicate shares the content but has its own position, so moving it to 0 leaves the
        // renderer's buffer position untouched, which the third test relies on.
        FloatBuffer buffer = ((FloatBuffer) field(name).get(null)).duplicate();
        // The whole capacity is read, not only the part left after the buffer's position.
        float[] values = new float[buffer.capacity()];
        buffer.position(0);
        buffer.get(values);
        return values;
    }
}
