#version 150

uniform sampler2D Sampler0;
uniform vec4 ColorModulator;
uniform vec3 CameraPosition;
uniform float RainAlpha;
uniform float NightBrightness;

in vec2 texCoord0;
in vec4 vertexColor;
in vec3 localPos;

out vec4 fragColor;

void main() {
    vec4 color = texture(Sampler0, texCoord0) * vertexColor * ColorModulator;
    if (color.a < 0.1) discard;
    // Ichor clouds shift between cyan and magenta across the world.
    vec2 world = localPos.xz + CameraPosition.xz;
    float pink = smoothstep(-1.0, 1.0, sin(dot(world, vec2(0.021, 0.014))) + sin(dot(world, vec2(-0.013, 0.026))));
    vec3 tint = mix(vec3(0.03, 0.93, 1.0), vec3(1.0, 0.08, 0.82), pink);
    fragColor = vec4(color.rgb * tint * NightBrightness, color.a * RainAlpha);
}
