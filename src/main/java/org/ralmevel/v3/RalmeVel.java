/*
 * Parses OBJ text line by line into lists of positions, texture coordinates, normals and face
 * corners, then wraps the four lists in a RawOpenGLModel. Face lines add one corner per vertex
 * token, so a triangle adds three corners in order. Read errors yield null, while malformed
 * numbers throw out of convert.
 */
package org.ralmevel.v3;

import org.ralmevel.v3.model.RawOpenGLModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a Wavefront OBJ model: its v, vt and vn lines and its triangle faces written as
 * "f v/vt/vn v/vt/vn v/vt/vn". Other lines are skipped.
 */
public class RalmeVel {

    /**
     * Returns the model, or null if the stream could not be read. Closes the stream.
     */
    public RawOpenGLModel convert(InputStream in) {
        List<float[]> vertices = new ArrayList<>();
        List<float[]> textureCoordinates = new ArrayList<>();
        List<float[]> normals = new ArrayList<>();
        List<int[]> corners = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Trimming first stops leading spaces from making an empty first token; a blank
                // line still gives one empty token, which matches no case and is skipped.
                String[] parts = line.trim().split("\\s+");
                switch (parts[0]) {
                    case "v":
                        vertices.add(floats(parts, 3));
                        break;
                    case "vt":
                        textureCoordinates.add(floats(parts, 2));
                        break;
                    case "vn":
                        normals.add(floats(parts, 3));
                        break;
                    case "f":
                        // Each token must carry all three slash-separated indices, as v/vt/vn;
                        // shorter forms such as "1" or "1//3" throw rather than being skipped.
                        for (int i = 1; i < parts.length; i++) {
                            String[] index = parts[i].split("/");
                            // OBJ indices count from 1, so each is shifted to a 0-based list
                            // position: "3/1/2" becomes {2, 0, 1}.
                            corners.add(new int[]{Integer.parseInt(index[0]) - 1,
                                    Integer.parseInt(index[1]) - 1, Integer.parseInt(index[2]) - 1});
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            // Only IOException is caught; a NumberFormatException from a bad number leaves convert
            // uncaught.
            e.printStackTrace();
            return null;
        }
        return new RawOpenGLModel(vertices, textureCoordinates, normals, corners);
    }

    /**
     * Reads parts[1] through parts[count]; extra values are ignored, so "v 1 2 3 1" with count 3
     * gives {1, 2, 3}.
     */
    private static float[] floats(String[] parts, int count) {
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = Float.parseFloat(parts[i + 1]);
        }
        return values;
    }
}
