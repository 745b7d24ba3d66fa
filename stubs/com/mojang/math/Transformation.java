// Stand-in for Minecraft 1.21.1's Transformation.
package com.mojang.math;

import org.joml.Matrix4f;

public class Transformation {
    private final Matrix4f matrix;

    /**
     * A null matrix is stored as given, while Minecraft's constructor takes null as the identity.
     */
    public Transformation(Matrix4f matrix) {
        this.matrix = matrix;
    }

    public Matrix4f getMatrix() {
        return new Matrix4f(matrix);
    }
}
