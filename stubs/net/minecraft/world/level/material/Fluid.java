// Stand-in for Minecraft 1.21.1's Fluid.
package net.minecraft.world.level.material;

import net.minecraft.world.level.LevelReader;

public class Fluid {
    private final int tickDelay;

    public Fluid(int tickDelay) {
        this.tickDelay = tickDelay;
    }

    public int getTickDelay(LevelReader level) {
        return tickDelay;
    }

    /**
     * Fresh state each call; Minecraft reuses one.
     */
    public FluidState defaultFluidState() {
        return new FluidState(this);
    }
}
