// Stand-in for Minecraft 1.21.1's BuiltInRegistries.
package net.minecraft.core.registries;

import java.util.Map;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    /**
     * These are plain registries, so unknown ids give null here, while Minecraft's block and item
     * registries default to air.
     */
    public static final Registry<Block> BLOCK = new MappedRegistry<>();
    public static final Registry<Item> ITEM = new MappedRegistry<>();
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new MappedRegistry<>();
    public static final Registry<SoundEvent> SOUND_EVENT = new MappedRegistry<>();
    private static final Map<ResourceKey<?>, Registry<?>> BY_KEY = Map.of(Registries.BLOCK, BLOCK,
            Registries.ITEM, ITEM, Registries.BLOCK_ENTITY_TYPE, BLOCK_ENTITY_TYPE, Registries.SOUND_EVENT, SOUND_EVENT);

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) BY_KEY.get(key);
    }
}
