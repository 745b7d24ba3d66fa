// Stand-in for Sable's ClientSubLevel.
package dev.ryanhcode.sable.sublevel;

import java.util.UUID;

import dev.ryanhcode.sable.companion.ClientSubLevelAccess;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.companion.math.Pose3dc;

public class ClientSubLevel extends SubLevel implements ClientSubLevelAccess {
    private Pose3d previous;

    public ClientSubLevel(UUID id, int plotChunkX, int plotChunkZ, Pose3d pose) {
        super(id, plotChunkX, plotChunkZ, pose);
        previous = pose;
    }

    @Override
    public void setPose(Pose3d pose) {
        previous = this.pose;
        super.setPose(pose);
    }

    @Override
    public Pose3dc renderPose(float partialTick) {
        return previous.lerp(pose, partialTick);
    }
}
