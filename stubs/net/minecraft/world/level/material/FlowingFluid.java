// Stand-in for Minecraft 1.21.1's FlowingFluid.
package net.minecraft.world.level.material;

public class FlowingFluid extends Fluid {
    public FlowingFluid(int tickDelay) {
        super(tickDelay);
    }

    /**
     * This ignores falling, unlike Minecraft, which sets it on the source state.
     */
    public FluidState getSource(boolean falling) {
        return defaultFluidState();
    }
}
