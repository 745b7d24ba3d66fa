/*
 * Maps points and movement vectors between an anchor's local coordinates and world coordinates,
 * using a position, a pivot, a rotation and a per-axis scale. Local to world subtracts the pivot,
 * scales, rotates and adds the position; world to local runs those steps in reverse. It applies
 * TetherBoundary in local space to test, clamp and clip world positions and movement.
 */
package dev.obrevan.buildersballoon;

import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaterniond;
import org.joml.Quaterniondc;
import org.joml.Quaternionf;
import org.joml.Vector3d;

/** Immutable affine transform between a moving anchor frame and its world frame. */
public final class TetherFrame {
    /**
     * Identity frame. The methods recognise this exact instance and skip the arithmetic, so an
     * equal frame built elsewhere still runs the full transform.
     */
    public static final TetherFrame WORLD =
        new TetherFrame(
            Vec3.ZERO,
            Vec3.ZERO,
            new Quaterniond(),
            new Vec3(1.0, 1.0, 1.0));

    private final Vec3 position;
    private final Vec3 pivot;
    private final Vec3 scale;
    private final Quaterniond rotation;

    public TetherFrame(
        final Vec3 position,
        final Vec3 pivot,
        final Quaterniondc rotation,
        final Vec3 scale) {
        this.position = position;
        this.pivot = pivot;
        // The rotation is copied, so later changes to the caller's quaternion do not alter the
        // frame.
        this.rotation = new Quaterniond(rotation);
        this.scale = scale;
    }

    public Vec3 toWorld(final Vec3 local) {
        return this == WORLD ? local : this.worldDelta(local.subtract(this.pivot)).add(this.position);
    }

    public Vec3 toLocal(final Vec3 world) {
        return this == WORLD ? world : this.localDelta(world.subtract(this.position)).add(this.pivot);
    }

    /**
     * Delta transforms apply scale and rotation without translation, which suits movement vectors
     * and directions.
     */
    public Vec3 worldDelta(final Vec3 local) {
        if (this == WORLD) {
            return local;
        }
        final Vector3d v =
            this.rotation.transform(
                new Vector3d(
                    local.x * this.scale.x,
                    local.y * this.scale.y,
                    local.z * this.scale.z));
        return new Vec3(v.x, v.y, v.z);
    }

    public Vec3 localDelta(final Vec3 world) {
        if (this == WORLD) {
            return world;
        }
        final Vector3d v =
            this.rotation.transformInverse(new Vector3d(world.x, world.y, world.z));
        // Undoes the rotation first and then the scale, the reverse order of worldDelta.
        return new Vec3(v.x / this.scale.x, v.y / this.scale.y, v.z / this.scale.z);
    }

    public boolean contains(final TetherBoundary bounds, final Vec3 world) {
        final Vec3 local = this.toLocal(world);
        return bounds.contains(local.x, local.y, local.z);
    }

    public Vec3 clamp(final TetherBoundary bounds, final Vec3 world) {
        if (!finite(world)) {
            return world;
        }
        final Vec3 local = this.toLocal(world);
        // Positions already inside come back as given, avoiding rounding from a round trip through
        // local space.
        if (bounds.contains(local.x, local.y, local.z)) {
            return world;
        }
        return this.toWorld(
            new Vec3(
                bounds.clampX(local.x),
                bounds.clampY(local.y),
                bounds.clampZ(local.z)));
    }

    public Vec3 constrain(final TetherBoundary bounds, final Vec3 worldPosition, final Vec3 movement) {
        if (!finite(worldPosition) || !finite(movement)) {
            return movement;
        }
        final Vec3 local = this.toLocal(worldPosition);
        final Vec3 delta = this.localDelta(movement);
        final Vec3 clipped =
            new Vec3(
                bounds.movementX(local.x, delta.x),
                bounds.movementY(local.y, delta.y),
                bounds.movementZ(local.z, delta.z));
        // Clipping runs per axis in local space, so a rotated frame clips against its own axes.
        // When nothing was clipped, the original vector is returned to avoid the rounding of a
        // round trip.
        return clipped.equals(delta) ? movement : this.worldDelta(clipped);
    }

    public Matrix4f inverseLinear() {
        // Float matrix that matches localDelta: it applies the inverse rotation first and then
        // divides by each scale, with no translation.
        return new Matrix4f()
            .scale(
                (float) (1.0 / this.scale.x),
                (float) (1.0 / this.scale.y),
                (float) (1.0 / this.scale.z))
            .rotate(new Quaternionf(this.rotation).conjugate());
    }

    private static boolean finite(final Vec3 v) {
        return Double.isFinite(v.x) && Double.isFinite(v.y) && Double.isFinite(v.z);
    }
}
