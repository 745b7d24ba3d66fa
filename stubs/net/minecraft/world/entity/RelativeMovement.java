// Stand-in for Minecraft 1.21.1's RelativeMovement.
package net.minecraft.world.entity;

public enum RelativeMovement {
    Y_ROT, X_ROT
}
