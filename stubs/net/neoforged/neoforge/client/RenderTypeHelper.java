// Stand-in for NeoForge 21.1's RenderTypeHelper.
package net.neoforged.neoforge.client;

import net.minecraft.client.renderer.RenderType;

public final class RenderTypeHelper {
    /**
     * Returns type unchanged, unlike NeoForge, which converts it to an entity render type.
     */
    public static RenderType getEntityRenderType(RenderType type, boolean cull) {
        return type;
    }
}
