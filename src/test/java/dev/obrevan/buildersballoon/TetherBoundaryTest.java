/*
 * Checks TetherBoundary's per-axis box of half-width range around a centre: clamping, inclusive
 * containment, clipped movement and the lower range limit.
 */
package dev.obrevan.buildersballoon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TetherBoundaryTest {
    private final TetherBoundary bounds = new TetherBoundary(0, 0, 0, 8);

    @Test
    void clampsEachAxisAroundItsCentre() {
        final TetherBoundary b = new TetherBoundary(10, 20, -30, 8);
        // Centre x 10 plus 8 caps 25 at 18, and centre y 20 minus 8 lifts 0 to 12.
        assertEquals(18.0, b.clampX(25));
        assertEquals(12.0, b.clampY(0));
        assertEquals(-30.5, b.clampZ(-30.5));
    }

    @Test
    void containsIncludesEdges() {
        assertTrue(bounds.contains(8, -8, 8));
        assertFalse(bounds.contains(8.001, 0, 0));
    }

    @Test
    void movementFromInsideStopsAtEdge() {
        // From 5, a move of 6 would reach 11, so it is cut to 3 to stop at the edge 8.
        assertEquals(3.0, bounds.movementX(5, 6));
    }

    @Test
    void movementFromOutside() {
        // From 12, which is outside, a move of -30 is cut to -20 and ends at -8. From -12, a move
        // of -2 goes further out and becomes 0.
        assertEquals(-20.0, bounds.movementY(12, -30));
        assertEquals(0.0, bounds.movementZ(-12, -2));
    }

    @Test
    void rejectsRangeOutsideLimits() {
        assertThrows(IllegalArgumentException.class, () -> new TetherBoundary(0, 0, 0, 7));
    }
}
