uniform mat4 u_MVPMatrix;
uniform mat4 u_Matrix;
uniform vec3 u_LightLocation;

attribute vec4 a_Position;
attribute vec3 a_Normal;
attribute vec2 a_TextureCoord;

varying vec2 v_TextureCoord;
varying float v_Light;

void main() {
    vec3 position = vec3(u_Matrix * a_Position);
    vec3 normal = normalize(vec3(u_Matrix * vec4(a_Normal, 0.0)));
    v_Light = 0.3 + 0.7 * max(dot(normal, normalize(u_LightLocation - position)), 0.0);
    v_TextureCoord = a_TextureCoord;
    gl_Position = u_MVPMatrix * a_Position;
}
