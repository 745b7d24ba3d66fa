/*
 * Checks the two static helpers of AnchorOrientation. towardPlayer turns a face and a player
 * offset into a quarter-turn count, and gives 0 when the offset is NaN or tiny. spinLocal turns a
 * vector by quarter turns and rejects a spin of 4.
 */
package dev.obrevan.buildersballoon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class AnchorOrientationTest {
    @Test
    void towardPlayerSnapsToQuarterTurns() {
        assertEquals(1, AnchorOrientation.towardPlayer(Direction.DOWN, new Vec3(-1, 3, 0.2)));
        assertEquals(2, AnchorOrientation.towardPlayer(Direction.UP, new Vec3(0.2, -3, 1)));
        assertEquals(3, AnchorOrientation.towardPlayer(Direction.NORTH, new Vec3(-2, 0.5, 5)));
    }

    @Test
    void towardPlayerIsZeroForUnusableOffset() {
        assertEquals(0, AnchorOrientation.towardPlayer(Direction.DOWN, new Vec3(Double.NaN, 0, 1)));
        assertEquals(0, AnchorOrientation.towardPlayer(Direction.DOWN, new Vec3(-1e-6, 0, 0)));
    }

    @Test
    void spinLocalQuarterTurn() {
        // One quarter turn carries the x unit vector onto +z, so x and y must drop to zero within
        // 1e-12.
        final Vec3 v = AnchorOrientation.spinLocal(new Vec3(1, 0, 0), 1);
        assertEquals(0.0, v.x, 1e-12);
        assertEquals(0.0, v.y, 1e-12);
        assertEquals(1.0, v.z, 1e-12);
    }

    @Test
    void spinLocalRejectsInvalidSpin() {
        assertThrows(IllegalArgumentException.class, () -> AnchorOrientation.spinLocal(Vec3.ZERO, 4));
    }
}
