#version 150

#moj_import <the_sift:rift_surface.glsl>

uniform sampler2D Sampler0;
uniform vec2 ScreenSize;

in vec2 texCoord0;
in vec4 vertexColor;
in vec3 viewPos;

out vec4 fragColor;

void main() {
    // The vertex colour carries a 24-bit clock in sixtieths of a second; the rift surface turns
    // once a minute here.
    vec3 bytes = floor(vertexColor.rgb * 255.0 + 0.5);
    float seconds = (bytes.r * 65536.0 + bytes.g * 256.0 + bytes.b) / 60.0;
    vec2 centred = gl_FragCoord.xy / ScreenSize - 0.5;
    fragColor = vec4(siftRiftColor(Sampler0, texCoord0, vec4(1.0), vec3(centred * 8.0, 0.0), seconds / 60.0).rgb, 1.0);
}
