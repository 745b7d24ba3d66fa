// Stand-in for Minecraft 1.21.1's BlockEntityRendererProvider.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    class Context {
        private final BlockRenderDispatcher dispatcher;

        public Context(BlockRenderDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        public BlockRenderDispatcher getBlockRenderDispatcher() {
            return dispatcher;
        }
    }
}
