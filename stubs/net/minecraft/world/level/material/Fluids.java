// Stand-in for Minecraft 1.21.1's Fluids.
package net.minecraft.world.level.material;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid(0);
    public static final FlowingFluid WATER = new FlowingFluid(5);
}
