/*
 * Stores the UUID of the player whose balloon the stake carries, and mirrors it into the block's
 * CONNECTED property and to clients. The owner travels to clients in the update tag and is read
 * back only on the client. A server load therefore leaves it null, and onLoad then clears any
 * CONNECTED flag left in the saved state. Removing the block entity releases the stake from
 * TetherManager.
 */
package dev.obrevan.buildersballoon;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** Block entity holding a stake's current owner, synchronised to clients. */
public final class StakeBlockEntity extends BlockEntity {
    /**
     * Null when no balloon is bound.
     */
    @Nullable private UUID owner;

    public StakeBlockEntity(final BlockPos pos, final BlockState state) {
        super(BuildersBalloon.STAKE_ENTITY.get(), pos, state);
    }

    @Nullable
    public UUID owner() {
        return this.owner;
    }

    public void setOwner(@Nullable final UUID owner) {
        this.owner = owner;
        // Skips world updates before the entity is in a level, or while its chunk is not loaded.
        if (this.level != null && this.level.hasChunkAt(this.worldPosition)) {
            final BlockState state = this.level.getBlockState(this.worldPosition);
            if (state.getBlock() instanceof StakeBlock) {
                // StakeBlock.onRemove sees the same block here and so does not release the stake.
                this.level.setBlock(this.worldPosition, state.setValue(StakeBlock.CONNECTED, owner != null), Block.UPDATE_ALL);
            }
            // Makes clients receive this entity's update tag, which carries the new owner.
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    public CompoundTag getUpdateTag(final HolderLookup.Provider registries) {
        final CompoundTag tag = new CompoundTag();
        tag.putBoolean("Active", this.owner != null);
        if (this.owner != null) {
            tag.putUUID("Owner", this.owner);
        }
        return tag;
    }

    @Override
    protected void loadAdditional(final CompoundTag tag, final HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // On the server the owner is always reset to null here, so no owner read from a tag
        // reaches server state.
        this.owner = this.level != null && this.level.isClientSide && tag.hasUUID("Owner")
            ? tag.getUUID("Owner") : null;
    }

    @Nullable
    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet is built from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Runs only on the server, where loading never restores an owner, so a connected state
        // left in the save is cleared.
        if (this.level != null && !this.level.isClientSide && this.owner == null
            && this.getBlockState().getValue(StakeBlock.CONNECTED)) {
            this.level.setBlock(this.worldPosition, this.getBlockState().setValue(StakeBlock.CONNECTED, false), Block.UPDATE_ALL);
        }
    }

    @Override
    public void setRemoved() {
        TetherManager.releaseStake(this);
        super.setRemoved();
    }
}
