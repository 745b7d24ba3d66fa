// Stand-in for Minecraft 1.21.1's ModelManager.
package net.minecraft.client.resources.model;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    public final Set<ModelResourceLocation> additional = new HashSet<>();

    public BakedModel getModel(ModelResourceLocation location) {
        ResourceLocation id = location.id();
        boolean found = additional.contains(location)
                && ModelManager.class.getResource("/assets/" + id.getNamespace() + "/models/" + id.getPath() + ".json") != null;
        String name = found ? id.toString() : "minecraft:missing";
        return new BakedModel() {
            @Override
            public List<RenderType> getRenderTypes(net.minecraft.world.level.block.state.BlockState state,
                                                   net.minecraft.util.RandomSource random,
                                                   net.neoforged.neoforge.client.model.data.ModelData data) {
                // Every model gives cutout in this stub, while real NeoForge models report their
                // own render types.
                return List.of(RenderType.CUTOUT);
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }
}
