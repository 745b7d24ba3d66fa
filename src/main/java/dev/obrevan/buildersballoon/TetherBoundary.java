/*
 * Describes a cube around a centre point, reaching range blocks along each axis. It clamps
 * positions, tests containment and clips movement axis by axis.
 */
package dev.obrevan.buildersballoon;

/** Immutable axis-aligned boundary centred at a stake. */
public record TetherBoundary(double x, double y, double z, int range) {
    public TetherBoundary {
        // Range must lie between 8 and 64 inclusive, and each centre coordinate must be finite.
        if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z) || range < 8 || range > 64) {
            throw new IllegalArgumentException("Invalid tether boundary");
        }
    }

    public double clampX(final double value) {
        return clamp(value, this.x);
    }

    public double clampY(final double value) {
        return clamp(value, this.y);
    }

    public double clampZ(final double value) {
        return clamp(value, this.z);
    }

    private double clamp(final double value, final double centre) {
        if (!Double.isFinite(value)) {
            // NaN and infinite values come back unchanged rather than clamped.
            return value;
        }
        // With centre 0 and range 8, 12 becomes 8 and -20 becomes -8.
        return Math.max(centre - this.range, Math.min(centre + this.range, value));
    }

    public boolean contains(final double px, final double py, final double pz) {
        // Points on a face count as inside; any non-finite coordinate counts as outside.
        return Double.isFinite(px) && Double.isFinite(py) && Double.isFinite(pz)
            && px >= this.x - this.range && px <= this.x + this.range
            && py >= this.y - this.range && py <= this.y + this.range
            && pz >= this.z - this.range && pz <= this.z + this.range;
    }

    /**
     * Clips a signed requested movement without overshooting the nearest boundary plane. A value
     * already beyond an axis may return through the boundary but cannot move farther outside it.
     */
    public double movementX(final double from, final double delta) {
        return movement(from, delta, this.x);
    }

    public double movementY(final double from, final double delta) {
        return movement(from, delta, this.y);
    }

    public double movementZ(final double from, final double delta) {
        return movement(from, delta, this.z);
    }

    private double movement(final double from, final double delta, final double centre) {
        final double lo = centre - this.range;
        final double hi = centre + this.range;
        if (from < lo) {
            // Below the boundary only non-negative movement passes, capped at the far face. With
            // centre 0 and range 8, from -10 a delta of 30 gives 18 and a delta of -2 gives 0.
            return Math.max(0.0, Math.min(hi - from, delta));
        }
        if (from > hi) {
            return Math.min(0.0, Math.max(lo - from, delta));
        }
        // Inside, the delta is held between the two faces: from 5, a delta of 10 gives 3.
        return Math.max(lo - from, Math.min(hi - from, delta));
    }
}
