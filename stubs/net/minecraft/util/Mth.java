// Stand-in for Minecraft 1.21.1's Mth.
package net.minecraft.util;

public final class Mth {
    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static float rotLerp(float delta, float start, float end) {
        float diff = (end - start) % 360.0F;
        if (diff >= 180.0F) diff -= 360.0F;
        if (diff < -180.0F) diff += 360.0F;
        return start + delta * diff;
    }
}
