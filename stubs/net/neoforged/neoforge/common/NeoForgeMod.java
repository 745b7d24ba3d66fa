// Stand-in for NeoForge 21.1's NeoForgeMod.
package net.neoforged.neoforge.common;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

public final class NeoForgeMod {
    public static final Holder<Attribute> CREATIVE_FLIGHT = new Holder<>() { };
}
