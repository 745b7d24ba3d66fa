// Stand-in for Minecraft 1.21.1's LevelRenderer.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class LevelRenderer {
    public static int getLightColor(Level level, BlockPos pos) {
        // Gives one fixed value for every position, while Minecraft reads the block and sky light
        // there.
        return 0xF000F0;
    }
}
