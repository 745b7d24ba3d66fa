// Stand-in for Minecraft 1.21.1's ChunkPos.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    public final int x;
    public final int z;

    public ChunkPos(BlockPos pos) {
        x = pos.getX() >> 4;
        z = pos.getZ() >> 4;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkPos c && c.x == x && c.z == z;
    }

    @Override
    public int hashCode() {
        // Hash formula differs from Minecraft's; equality matches.
        return x * 31 + z;
    }
}
