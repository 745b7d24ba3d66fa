package dev.obrevan.buildersballoon;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/** Items accepted as rope when used on a bollard. */
public final class RopeItems {
    private RopeItems() {
    }

    /**
     * Tag builders_balloon:ropes. An item counts as rope only when data lists it under this tag.
     */
    public static final TagKey<Item> SUPPORTED =
            TagKey.create(Registries.ITEM, BuildersBalloon.id("ropes"));
}
