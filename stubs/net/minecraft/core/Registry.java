// Stand-in for Minecraft 1.21.1's Registry.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    ResourceLocation getKey(T value);

    T get(ResourceLocation id);

    Set<ResourceLocation> keySet();

    /**
     * Minecraft's Registry has no such instance method; it registers through the static
     * Registry.register.
     */
    void register(ResourceLocation id, T value);
}
