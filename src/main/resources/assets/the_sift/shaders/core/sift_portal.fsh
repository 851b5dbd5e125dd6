#version 150

uniform vec4 ColorModulator;
uniform vec2 ScreenSize;
uniform float GameTime;

in vec3 worldPos;

out vec4 fragColor;

void main() {
    // Screen-anchored pixel cells, so the surface looks like a view through the face.
    vec2 cell = floor(gl_FragCoord.xy / 6.0);
    float t = GameTime * 24000.0 / 20.0;
    float wave = sin(cell.x * 0.37 + t * 0.6) + sin(cell.y * 0.29 - t * 0.45) + sin((cell.x + cell.y) * 0.21 + t * 0.3);
    float tone = 0.5 + wave / 6.0;
    vec3 deep = vec3(0.15, 0.75, 0.77);
    vec3 light = vec3(0.62, 0.96, 0.93);
    fragColor = vec4(mix(deep, light, tone), 0.85) * ColorModulator;
}
