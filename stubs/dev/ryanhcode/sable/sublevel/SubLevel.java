// Stand-in for Sable's SubLevel.
package dev.ryanhcode.sable.sublevel;

import java.util.UUID;

import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.companion.math.Pose3dc;

public class SubLevel {
    public static final int PLOT_CHUNKS = 4;
    private final UUID id;
    private final int plotChunkX;
    private final int plotChunkZ;
    protected Pose3d pose;
    private boolean removed;

    public SubLevel(UUID id, int plotChunkX, int plotChunkZ, Pose3d pose) {
        this.id = id;
        this.plotChunkX = Math.floorDiv(plotChunkX, PLOT_CHUNKS) * PLOT_CHUNKS;
        this.plotChunkZ = Math.floorDiv(plotChunkZ, PLOT_CHUNKS) * PLOT_CHUNKS;
        this.pose = pose;
    }

    public UUID getUniqueId() {
        return id;
    }

    public boolean plotContains(int chunkX, int chunkZ) {
        return chunkX >= plotChunkX && chunkX < plotChunkX + PLOT_CHUNKS && chunkZ >= plotChunkZ && chunkZ < plotChunkZ + PLOT_CHUNKS;
    }

    public Pose3dc logicalPose() {
        return pose;
    }

    public void setPose(Pose3d pose) {
        this.pose = pose;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void markRemoved() {
        removed = true;
    }
}
