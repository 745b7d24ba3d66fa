/*
 * Stores a stake's dye colour in the item's block-state component, which BlockItem applies to the
 * placed block, and names the item by that colour.
 */
package dev.obrevan.buildersballoon;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.level.block.Block;

/** Carries stake colour through inventory and into the placed block state. */
public final class StakeItem extends BlockItem {
    public StakeItem(final Block block, final Item.Properties properties) {
        super(block, properties);
    }

    public static DyeColor color(final ItemStack stack) {
        final DyeColor colour = stack.getOrDefault(DataComponents.BLOCK_STATE, BlockItemStateProperties.EMPTY)
            .get(StakeBlock.COLOR);
        // Stacks without the component, or without a colour entry in it, read as white, matching
        // the block's default.
        return colour == null ? DyeColor.WHITE : colour;
    }

    public static ItemStack stack(final DyeColor colour) {
        return stack(BuildersBalloon.STAKE.get(), colour);
    }

    public static ItemStack stack(final Block block, final DyeColor colour) {
        final ItemStack stack = new ItemStack(block.asItem());
        // Sets a block-state component holding only the colour.
        stack.set(DataComponents.BLOCK_STATE, BlockItemStateProperties.EMPTY.with(StakeBlock.COLOR, colour));
        return stack;
    }

    @Override
    public Component getName(final ItemStack stack) {
        // The key joins the item's registry path and the colour's serialized name, so a red stake
        // looks up a key ending in ".red".
        return Component.translatable(
            "item.builders_balloon." + BuiltInRegistries.ITEM.getKey(this).getPath() + "." + color(stack).getSerializedName());
    }
}
