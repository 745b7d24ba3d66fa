/*
 * Turns a player's offset from a mounted anchor into a spin of 0 to 3 quarter turns, and rotates
 * mount-local vectors about Y by such a spin.
 */
package dev.obrevan.buildersballoon;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public final class AnchorOrientation {
    private AnchorOrientation() {
    }

    public static int towardPlayer(Direction mount, Vec3 playerOffset) {
        // Projects the offset onto the plane of the mount face: floor and ceiling mounts read X
        // and Z, wall mounts read their horizontal wall axis and Y, with signs flipped so every
        // face reads the same way round.
        double horizontal = switch (mount) {
            case DOWN, UP, SOUTH -> playerOffset.x;
            case NORTH -> -playerOffset.x;
            case WEST -> playerOffset.z;
            case EAST -> -playerOffset.z;
        };
        double vertical = switch (mount) {
            case DOWN -> playerOffset.z;
            case UP -> -playerOffset.z;
            default -> playerOffset.y;
        };
        // A non-finite offset, or one almost at the block centre, gives spin 0.
        if (!Double.isFinite(horizontal) || !Double.isFinite(vertical)
                || horizontal * horizontal + vertical * vertical < 1.0E-10) {
            return 0;
        }
        // Angle in radians, snapped to the nearest quarter turn
        double radians = Math.atan2(-horizontal, vertical);
        // Example: horizontal 1, vertical 0 gives atan2(-1, 0) = -π/2, which rounds to -1 and
        // floorMod maps to 3; vertical 1 alone gives 0.
        return Math.floorMod((int) Math.round(radians / (Math.PI / 2)), 4);
    }

    /**
     * spin must be 0 to 3, as towardPlayer returns; anything else throws. Spin 1 maps (1, 0, 0) to
     * (0, 0, 1) and keeps y.
     */
    public static Vec3 spinLocal(Vec3 mountLocal, int spin) {
        return switch (spin) {
            case 0 -> mountLocal;
            case 1 -> new Vec3(-mountLocal.z, mountLocal.y, mountLocal.x);
            case 2 -> new Vec3(-mountLocal.x, mountLocal.y, -mountLocal.z);
            case 3 -> new Vec3(mountLocal.z, mountLocal.y, -mountLocal.x);
            default -> throw new IllegalArgumentException("Invalid anchor spin");
        };
    }
}
