/*
 * Converts the raw model luomo02 with RalmeVel, normalises and centres it, then checks the flat
 * arrays for glDrawArrays against known values.
 */
package org.ralmevel.v3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.quavenia.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralmevel.v3.model.OpenGLModelData;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RalmeVelTest {

    @Test
    public void normalizedCenteredModelGivesUnitSizeTrianglesAroundOrigin() {
        OpenGLModelData data = new RalmeVel().convert(RuntimeEnvironment.getApplication().getResources()
                .openRawResource(R.raw.luomo02)).normalize().center().getDataForGLDrawArrays();
        // The pyramid is 2 x 4 x 2: scaled by 1/4 and centred, its base lies at y = -0.5, its apex at y = 0.5.
        float[] vertices = data.getVertices();
        // 6 triangles × 3 vertices × 3 floats = 54.
        assertEquals(6 * 3 * 3, vertices.length);
        assertArrayEquals(new float[]{-0.25f, -0.5f, -0.25f, 0.25f, -0.5f, -0.25f, 0.25f, -0.5f, 0.25f},
                Arrays.copyOf(vertices, 9), 1e-6f);
        // Floats 21..23 are vertex 7, the apex.
        assertArrayEquals(new float[]{0f, 0.5f, 0f}, Arrays.copyOfRange(vertices, 21, 24), 1e-6f);
        // The first normal is the base's, facing straight down; the match must be exact.
        assertArrayEquals(new float[]{0f, -1f, 0f}, Arrays.copyOf(data.getNormals(), 3), 0f);
        // Floats 14..15 are vertex 7's texture coordinate, for the same apex.
        assertArrayEquals(new float[]{0.5f, 1f}, Arrays.copyOfRange(data.getTextureCoordinates(), 14, 16), 0f);
        // 6 triangles × 3 vertices × 2 floats = 36.
        assertEquals(6 * 3 * 2, data.getTextureCoordinates().length);
    }
}
