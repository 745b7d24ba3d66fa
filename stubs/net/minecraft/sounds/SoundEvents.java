// Stand-in for Minecraft 1.21.1's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /**
     * Not registered in this stub; Minecraft registers these in the sound event registry.
     */
    public static final SoundEvent LEASH_KNOT_BREAK = SoundEvent.createVariableRangeEvent(ResourceLocation.parse("entity.leash_knot.break"));
    public static final SoundEvent LEASH_KNOT_PLACE = SoundEvent.createVariableRangeEvent(ResourceLocation.parse("entity.leash_knot.place"));
}
