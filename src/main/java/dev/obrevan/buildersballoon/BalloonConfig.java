/*
 * Builds the server config spec once in the static initializer, so SPEC, RANGE and METAL_RANGE
 * exist before BuildersBalloon registers the spec.
 */
package dev.obrevan.buildersballoon;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class BalloonConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.IntValue RANGE;
    public static final ModConfigSpec.IntValue METAL_RANGE;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // Default 16, limited to 8 to 32; together with the metal limits of 8 to 64, this gives
        // the bounds the client check in BalloonNetwork accepts.
        RANGE = builder
                .comment("Maximum distance from the stake centre along each axis, in blocks.",
                        "A cube-shaped tether boundary; captured when an anchor is activated.")
                .defineInRange("range", 16, 8, 32);
        METAL_RANGE = builder
                .comment("Metal tether distance along each axis; captured when activated.")
                .defineInRange("metalRange", 32, 8, 64);
        SPEC = builder.build();
    }

    private BalloonConfig() {
    }
}
