// Stand-in for Minecraft 1.21.1's LivingEntity.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForgeMod;

import org.jetbrains.annotations.Nullable;

public class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private ItemStack mainHand = ItemStack.EMPTY;
    private float health = 20;
    public float yBodyRot;
    public float yBodyRotO;

    public LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
        attributes.put(NeoForgeMod.CREATIVE_FLIGHT, new AttributeInstance(0));
    }

    @Override
    public boolean isAlive() {
        return health > 0;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        mainHand = stack;
    }

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        // Only creative flight exists in this stub, starting at 0, so other attributes give null;
        // Minecraft's living entities carry their type's full attribute set.
        return attributes.get(attribute);
    }

    public boolean isFallFlying() {
        return false;
    }

    public boolean isAutoSpinAttack() {
        return false;
    }
}
