package org.ralmevel.v3.model;

import org.ralmevel.v3.model.conversion.FloatArrayConvertible;
import org.ralmevel.v3.model.conversion.ListConversion;

import java.util.ArrayList;
import java.util.List;

/**
 * An OBJ model as read: positions (x y z), texture coordinates (u v), normals (x y z) and the
 * triangle corners, each corner a 0-based {position, texture coordinate, normal} index triple.
 */
public class RawOpenGLModel {
    private final List<float[]> vertices;
    private final List<float[]> textureCoordinates;
    private final List<float[]> normals;
    private final List<int[]> corners;

    public RawOpenGLModel(List<float[]> vertices, List<float[]> textureCoordinates, List<float[]> normals,
                          List<int[]> corners) {
        this.vertices = vertices;
        this.textureCoordinates = textureCoordinates;
        this.normals = normals;
        this.corners = corners;
    }

    /**
     * Scales the positions so that the longest side of their bounding box is 1.
     */
    public RawOpenGLModel normalize() {
        float[][] bounds = bounds();
        float longest = 0;
        for (int axis = 0; axis < 3; axis++) {
            longest = Math.max(longest, bounds[1][axis] - bounds[0][axis]);
        }
        for (float[] vertex : vertices) {
            for (int axis = 0; axis < 3; axis++) {
                vertex[axis] /= longest;
            }
        }
        return this;
    }

    /**
     * Moves the positions so that their bounding box is centred on the origin.
     */
    public RawOpenGLModel center() {
        float[][] bounds = bounds();
        for (float[] vertex : vertices) {
            for (int axis = 0; axis < 3; axis++) {
                vertex[axis] -= (bounds[0][axis] + bounds[1][axis]) / 2;
            }
        }
        return this;
    }

    /**
     * Lays out every triangle corner in order, for glDrawArrays.
     */
    public OpenGLModelData getDataForGLDrawArrays() {
        List<FloatArrayConvertible> positionList = new ArrayList<>();
        List<FloatArrayConvertible> normalList = new ArrayList<>();
        List<FloatArrayConvertible> textureList = new ArrayList<>();
        for (int[] corner : corners) {
            positionList.add(values(vertices.get(corner[0])));
            textureList.add(values(textureCoordinates.get(corner[1])));
            normalList.add(values(normals.get(corner[2])));
        }
        return new OpenGLModelData(ListConversion.convert(positionList), ListConversion.convert(normalList),
                ListConversion.convert(textureList));
    }

    /**
     * Returns {min, max} of the positions, per axis.
     */
    private float[][] bounds() {
        float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (float[] vertex : vertices) {
            for (int axis = 0; axis < 3; axis++) {
                min[axis] = Math.min(min[axis], vertex[axis]);
                max[axis] = Math.max(max[axis], vertex[axis]);
            }
        }
        return new float[][]{min, max};
    }

    private static FloatArrayConvertible values(float[] floats) {
        return () -> {
            Float[] boxed = new Float[floats.length];
            for (int i = 0; i < floats.length; i++) {
                boxed[i] = floats[i];
            }
            return boxed;
        };
    }
}
