// Stand-in for Minecraft 1.21.1's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public class ServerLevel extends Level {
    // The local client's level for this dimension, while the client player is in it.
    @Nullable
    public Level client;

    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension, false);
    }

    // Any block other than air or water fills its whole cell.
    public boolean noCollision(Entity entity, AABB box) {
        // The entity argument is ignored in this stub; Minecraft also checks entity collisions and
        // the world border.
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    BlockState state = getBlockState(new BlockPos(x, y, z));
                    if (!state.is(Blocks.AIR) && !state.is(Blocks.WATER)) return false;
                }
        return true;
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState state, int flags) {
        // Writes straight into the client level in this stub, whereas Minecraft sends update
        // packets to players.
        if (client == null) return;
        client.setBlock(pos, getBlockState(pos), 0);
        BlockEntity blockEntity = getBlockEntity(pos);
        ClientboundBlockEntityDataPacket packet = blockEntity == null ? null : blockEntity.getUpdatePacket();
        BlockEntity mirror = client.getBlockEntity(pos);
        if (packet != null && mirror != null) mirror.loadWithComponents(packet.getTag(), null);
    }
}
