#version 150

#moj_import <the_sift:rift_surface.glsl>

uniform sampler2D Sampler0;
uniform vec4 ColorModulator;
uniform float GameTime;

in vec2 texCoord0;
in vec4 vertexColor;
in vec3 viewPos;

out vec4 fragColor;

void main() {
    vec4 color = siftRiftColor(Sampler0, texCoord0, vertexColor, viewPos, GameTime) * ColorModulator;
    if (color.a < 0.01) discard;
    fragColor = color;
}
