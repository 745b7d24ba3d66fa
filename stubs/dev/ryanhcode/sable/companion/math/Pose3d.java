// Stand-in for Sable's Pose3d.
package dev.ryanhcode.sable.companion.math;

import org.joml.Quaterniond;
import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public record Pose3d(Vector3dc position, Vector3dc rotationPoint, Quaterniondc orientation, Vector3dc scale) implements Pose3dc {
    public Pose3d lerp(Pose3dc to, double t) {
        return new Pose3d(position.lerp(to.position(), t, new Vector3d()), rotationPoint.lerp(to.rotationPoint(), t, new Vector3d()),
                orientation.slerp(to.orientation(), t, new Quaterniond()), scale.lerp(to.scale(), t, new Vector3d()));
    }
}
