package org.ralmevel.v3.model;

/**
 * Flat per-vertex arrays for glDrawArrays(GL_TRIANGLES): three position floats, three normal
 * floats and two texture coordinate floats for each vertex of each triangle.
 */
public class OpenGLModelData {
    private final float[] vertices;
    private final float[] normals;
    private final float[] textureCoordinates;

    public OpenGLModelData(float[] vertices, float[] normals, float[] textureCoordinates) {
        this.vertices = vertices;
        this.normals = normals;
        this.textureCoordinates = textureCoordinates;
    }

    public float[] getVertices() {
        return vertices;
    }

    public float[] getNormals() {
        return normals;
    }

    public float[] getTextureCoordinates() {
        return textureCoordinates;
    }
}
