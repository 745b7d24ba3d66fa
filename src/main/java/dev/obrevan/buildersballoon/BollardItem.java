/*
 * Block item for bollards whose colour lives in the stack's BLOCK_STATE component. stack builds a
 * coloured stack for either bollard block, and getName builds a translation key per block and
 * colour.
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

public final class BollardItem extends BlockItem {
    public BollardItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    /**
     * Always uses the wooden bollard; the two-argument form serves the metal one.
     */
    public static ItemStack stack(DyeColor color) {
        return stack(BuildersBalloon.BOLLARD.get(), color);
    }

    public static ItemStack stack(Block block, DyeColor color) {
        ItemStack stack = new ItemStack(block.asItem());
        // Only COLOR is written into the component; every other block property is left out.
        stack.set(DataComponents.BLOCK_STATE, BlockItemStateProperties.EMPTY
                .with(StakeBlock.COLOR, color));
        return stack;
    }

    @Override
    public Component getName(ItemStack stack) {
        // For the wooden bollard in red this yields item.builders_balloon.bollard.red, with the
        // colour name taken from StakeItem.color(stack).
        return Component.translatable("item.builders_balloon." +
                BuiltInRegistries.ITEM.getKey(this).getPath() +
                "." + StakeItem.color(stack).getSerializedName());
    }
}
