// Stand-in for Minecraft 1.21.1's BlockModelRotation.
package net.minecraft.client.resources.model;

import com.mojang.math.Transformation;

import org.joml.Matrix4f;

public enum BlockModelRotation {
    /**
     * Only six rotations exist in this stub; Minecraft has all sixteen X/Y combinations.
     */
    X0_Y0(0, 0), X180_Y0(180, 0), X90_Y0(90, 0), X90_Y90(90, 90), X90_Y180(90, 180), X90_Y270(90, 270);

    private final Transformation rotation;

    BlockModelRotation(int x, int y) {
        rotation = new Transformation(new Matrix4f().rotateY((float) Math.toRadians(-y)).rotateX((float) Math.toRadians(-x)));
    }

    public Transformation getRotation() {
        return rotation;
    }
}
