// Stand-in for Minecraft 1.21.1's BlockPlaceContext.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class BlockPlaceContext {
    private final Level level;
    private final Player player;
    private final ItemStack stack;
    private final BlockPos pos;
    private final Direction face;

    public BlockPlaceContext(Level level, @Nullable Player player, ItemStack stack, BlockPos pos, Direction face) {
        this.level = level;
        this.player = player;
        this.stack = stack;
        this.pos = pos;
        this.face = face;
    }

    public Level getLevel() {
        return level;
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    public ItemStack getItemInHand() {
        return stack;
    }

    /**
     * Returns the given position as is, where Minecraft returns the neighbour across the clicked
     * face unless the clicked block is replaceable.
     */
    public BlockPos getClickedPos() {
        return pos;
    }

    public Direction getClickedFace() {
        return face;
    }
}
