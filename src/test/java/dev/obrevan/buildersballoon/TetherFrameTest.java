/*
 * Checks TetherFrame: converting points between world space and a rotated frame, clamping and
 * constraining against a TetherBoundary in the frame's local axes, and WORLD as a frame that
 * passes vectors through.
 */
package dev.obrevan.buildersballoon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.world.phys.Vec3;
import org.joml.Quaterniond;
import org.junit.jupiter.api.Test;

class TetherFrameTest {
    private static final Quaterniond YAW_90 = new Quaterniond().rotateY(Math.PI / 2);

    private static void assertVec(final Vec3 expected, final Vec3 actual) {
        assertEquals(expected.x, actual.x, 1e-9);
        assertEquals(expected.y, actual.y, 1e-9);
        assertEquals(expected.z, actual.z, 1e-9);
    }

    @Test
    void rotatedScaledFrameRoundTrips() {
        final TetherFrame frame =
            new TetherFrame(new Vec3(5, 64, -3), new Vec3(0.5, 0, 0.5), YAW_90, new Vec3(2, 2, 2));
        final Vec3 point = new Vec3(7, 70, 1);
        // toLocal followed by toWorld must return the point within 1e-9 under a 90-degree yaw and
        // a non-unit last vector.
        assertVec(point, frame.toWorld(frame.toLocal(point)));
    }

    @Test
    void clampReturnsInsidePointUnchanged() {
        final TetherFrame frame = new TetherFrame(new Vec3(5, 64, -3), Vec3.ZERO, YAW_90, new Vec3(1, 1, 1));
        final Vec3 inside = new Vec3(7, 66, 0);
        // A point already inside comes back as the same object.
        assertSame(inside, frame.clamp(new TetherBoundary(0, 0, 0, 8), inside));
    }

    @Test
    void constrainClipsInLocalAxes() {
        // Local x runs along world -z, so the local box x in [-4, 12] is world z in [-12, 4].
        final TetherFrame frame = new TetherFrame(Vec3.ZERO, Vec3.ZERO, YAW_90, new Vec3(1, 1, 1));
        final TetherBoundary bounds = new TetherBoundary(4, 0, 0, 8);
        // The start at world z -10 is local x 10. The move of -6 would reach local x 16, so it is
        // cut at 12 to a move of 2, which is world z -2.
        assertVec(new Vec3(0, 0, -2), frame.constrain(bounds, new Vec3(0, 0, -10), new Vec3(0, 0, -6)));
    }

    @Test
    void worldFramePassesThrough() {
        final Vec3 v = new Vec3(1, 2, 3);
        assertSame(v, TetherFrame.WORLD.toLocal(v));
        assertSame(v, TetherFrame.WORLD.toWorld(v));
    }
}
