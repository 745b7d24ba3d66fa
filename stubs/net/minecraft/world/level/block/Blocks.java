// Stand-in for Minecraft 1.21.1's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of()));
    /**
     * Water is a plain block without the level property that reports a water source, where
     * Minecraft uses a LiquidBlock.
     */
    public static final Block WATER = register("water", new Block(BlockBehaviour.Properties.of()) {
        @Override
        protected FluidState getFluidState(BlockState state) {
            return Fluids.WATER.getSource(false);
        }
    });

    private static Block register(String name, Block block) {
        BuiltInRegistries.BLOCK.register(ResourceLocation.parse(name), block);
        return block;
    }
}
