// Stand-in for Minecraft 1.21.1's ItemProperties.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static void register(Item item, ResourceLocation id, ClampedItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, key -> new LinkedHashMap<>()).put(id, property);
    }

    public static Map<ResourceLocation, ClampedItemPropertyFunction> of(Item item) {
        return PROPERTIES.getOrDefault(item, Map.of());
    }
}
