/*
 * Rewrites the movement vector at the start of Entity.move so that TetherManager can adjust player
 * movement, while other entities move unchanged.
 */
package dev.obrevan.buildersballoon.mixin;

import dev.obrevan.buildersballoon.TetherManager;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

// Modifies the movement vector passed to entity.move() calls, routing players' movement through TetherManager
@Mixin(value = Entity.class, remap = false)
public abstract class EntityMovementMixin {

    /**
     * argsOnly targets the Vec3 parameter of move, and require = 1 makes mixin application fail if
     * that injection cannot be made.
     */
    @ModifyVariable(
        method = "move",
        at = @At("HEAD"),
        argsOnly = true,
        require = 1
    )
    private Vec3 balloonOnAStick$constrain(Vec3 movement) {
        // The cast through Object is needed because this class is not declared as an Entity
        // subtype.
        Entity self = (Entity) (Object) this;
        if (self instanceof Player player) {
            return TetherManager.constrainMovement(player, movement);
        }
        return movement;
    }
}
