// Stand-in for Minecraft 1.21.1's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

import org.jetbrains.annotations.Nullable;

public class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("the_nether"));
    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Set<ChunkPos> unloaded = new HashSet<>();
    public final List<Player> players = new ArrayList<>();
    public long gameTime;

    public Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        // Positions never set read as stone at y 0 and below and as air above, instead of coming
        // from chunk data.
        return state != null ? state : (pos.getY() <= 0 ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean hasChunkAt(BlockPos pos) {
        // Every chunk counts as loaded until setChunkLoaded marks it unloaded.
        return !unloaded.contains(new ChunkPos(pos));
    }

    /**
     * Apart from flag 2, flags are ignored: unlike Minecraft, no neighbour updates or neighbour
     * shape updates follow, and the new state's onPlace is never called.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        blocks.put(pos, state);
        if (!isClientSide) old.onRemove(this, pos, state, false);
        else if (!old.is(state.getBlock())) removeBlockEntity(pos);
        BlockEntity blockEntity = blockEntities.get(pos);
        if (blockEntity != null) blockEntity.setBlockState(state);
        else if (state.getBlock() instanceof BaseEntityBlock block) addBlockEntity(block.newBlockEntity(pos, state), null);
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, state, flags);
        return true;
    }

    private void addBlockEntity(@Nullable BlockEntity blockEntity, @Nullable CompoundTag saved) {
        if (blockEntity == null) return;
        if (saved != null) blockEntity.loadWithComponents(saved, null);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        blockEntity.setLevel(this);
        blockEntity.onLoad();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity blockEntity = blockEntities.remove(pos);
        if (blockEntity != null) blockEntity.setRemoved();
    }

    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState state, int flags) {
    }

    public void setChunkLoaded(ChunkPos chunk, boolean loaded) {
        if (loaded) unloaded.remove(chunk);
        else unloaded.add(chunk);
    }

    // Takes the chunk's blocks out of the level, removing their block entities, and gives them back as saved.
    public Map<BlockPos, BlockState> takeChunk(ChunkPos chunk) {
        Map<BlockPos, BlockState> saved = new HashMap<>();
        for (BlockPos pos : List.copyOf(blocks.keySet()))
            if (new ChunkPos(pos).equals(chunk)) {
                saved.put(pos, blocks.remove(pos));
                removeBlockEntity(pos);
            }
        return saved;
    }

    // Puts saved blocks back; each block entity loads an empty saved tag before it joins the level.
    public void loadChunk(Map<BlockPos, BlockState> saved) {
        saved.forEach((pos, state) -> {
            blocks.put(pos, state);
            if (state.getBlock() instanceof BaseEntityBlock block) addBlockEntity(block.newBlockEntity(pos, state), new CompoundTag());
            sendBlockUpdated(pos, state, state, Block.UPDATE_CLIENTS);
        });
    }

    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only reports the sound's id; position, volume, pitch and the excluded player are
        // ignored, and nothing is played.
        standin.StandInGame.say("sound " + sound.getLocation());
    }

    @Nullable
    public Player getPlayerByUUID(UUID id) {
        return players.stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null);
    }

    public long getGameTime() {
        return gameTime;
    }

    @Override
    public void scheduleTick(BlockPos pos, Fluid fluid, int delay) {
    }

    @Override
    public String toString() {
        return dimension.location().getPath();
    }
}
