// Stand-in for Minecraft 1.21.1's Entity.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.function.BiFunction;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    // Where Mixin injects at the head of move: the stand-in game puts the mod's mixin handler here.
    public static BiFunction<Entity, Vec3, Vec3> moveHead = (entity, movement) -> movement;
    private final UUID uuid;
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float xRotO;
    public float fallDistance;
    public boolean hurtMarked;
    private boolean onGround;

    public Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }

    public boolean isAlive() {
        // Always true in this stub, while Minecraft's is false once the entity is removed.
        return true;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(Vec3 position) {
        this.position = position;
    }

    public void move(Vec3 movement) {
        // Adds the movement with no collision in this stub; Minecraft's move resolves collisions
        // and updates onGround.
        setPos(position.add(moveHead.apply(this, movement)));
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 getEyePosition() {
        return position.add(0, 1.62, 0);
    }

    public Vec3 getPosition(float partialTick) {
        // The partialTick argument is ignored here, whereas Minecraft interpolates from the
        // previous tick's position.
        return position;
    }

    public AABB getBoundingBox() {
        return new AABB(getX() - 0.3, getY(), getZ() - 0.3, getX() + 0.3, getY() + 1.8, getZ() + 0.3);
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isCrouching() {
        return false;
    }

    public boolean isVisuallySwimming() {
        return false;
    }

    public void resetFallDistance() {
        fallDistance = 0;
    }

    public void stopRiding() {
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }
}
