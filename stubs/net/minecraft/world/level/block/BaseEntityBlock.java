// Stand-in for Minecraft 1.21.1's BaseEntityBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Inherits the MODEL render shape; Minecraft's version returns INVISIBLE.
 */
public abstract class BaseEntityBlock extends Block {
    protected BaseEntityBlock(Properties properties) {
        super(properties);
    }

    @Nullable
    public abstract BlockEntity newBlockEntity(BlockPos pos, BlockState state);
}
