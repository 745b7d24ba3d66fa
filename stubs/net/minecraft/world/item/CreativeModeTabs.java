// Stand-in for Minecraft 1.21.1's CreativeModeTabs.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only two of Minecraft's tab keys are defined here.
 */
public final class CreativeModeTabs {
    private static final ResourceKey<Registry<CreativeModeTab>> TABS = ResourceKey.createRegistryKey(ResourceLocation.parse("creative_mode_tab"));
    public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = ResourceKey.create(TABS, ResourceLocation.parse("functional_blocks"));
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = ResourceKey.create(TABS, ResourceLocation.parse("building_blocks"));
}
