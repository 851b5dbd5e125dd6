// The Sift rift surface, shared by the rift core shader and adapted shader packs.
// glColor.r above 0.85 marks the emissive core, below it the feathered halo; glColor.a is the
// layer's opacity. phase runs from 0 to 1 once per in-game day.
vec4 siftRiftColor(sampler2D tex, vec2 texCoord, vec4 glColor, vec3 viewPos, float phase) {
    float t = phase * 6.2831853;
    vec2 swirl = vec2(sin(texCoord.y * 9.0 + t * 40.0), cos(texCoord.x * 7.0 - t * 40.0)) * 0.015;
    float shimmer = 0.5 + 0.5 * sin(t * 120.0 + length(viewPos) * 0.35);
    vec3 rim = vec3(0.48, 0.12, 0.81);
    if (glColor.r > 0.85) {
        vec3 scene = texture(tex, fract(texCoord + swirl)).rgb;
        return vec4(mix(scene, rim, 0.15 * shimmer), glColor.a);
    }
    return vec4(rim * (0.8 + 0.4 * shimmer), glColor.a * (0.5 + 0.5 * shimmer));
}
