// Stand-in for Minecraft 1.21.1's RenderType.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType LEASH = new RenderType("leash");
    /**
     * Minecraft keeps this private and returns it from cutout().
     */
    public static final RenderType CUTOUT = new RenderType("cutout");
    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType leash() {
        return LEASH;
    }

    @Override
    public String toString() {
        return name;
    }
}
