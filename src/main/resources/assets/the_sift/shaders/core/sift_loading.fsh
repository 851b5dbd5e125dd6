#version 150

uniform sampler2D Sampler0;
uniform vec2 ScreenSize;

in vec2 texCoord0;
in vec4 vertexColor;

out vec4 fragColor;

void main() {
    // The vertex colour carries a 24-bit clock in sixtieths of a second.
    vec3 bytes = floor(vertexColor.rgb * 255.0 + 0.5);
    float seconds = (bytes.r * 65536.0 + bytes.g * 256.0 + bytes.b) / 60.0;
    // Pixel-sized cells drift slowly downwards across the destination texture.
    vec2 cell = floor(gl_FragCoord.xy / 4.0) * 4.0 / ScreenSize;
    vec3 scene = texture(Sampler0, fract(cell + vec2(0.0, seconds * 0.02))).rgb;
    fragColor = vec4(scene * 0.85, 1.0);
}
