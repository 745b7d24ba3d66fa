// Stand-in for Minecraft 1.21.1's BakedModel.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public interface BakedModel {
    /**
     * NeoForge returns a ChunkRenderTypeSet here rather than a List.
     */
    List<RenderType> getRenderTypes(BlockState state, RandomSource random, ModelData data);
}
