// Stand-in for Minecraft 1.21.1's RandomSource.
package net.minecraft.util;

public interface RandomSource {
    static RandomSource create(long seed) {
        return new RandomSource() { };
    }
}
