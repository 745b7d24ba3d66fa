/*
 * Resolves which Sable sub-level, if any, carries an anchor block and exposes it as an
 * AnchorFrames.Source whose frames are rebuilt from the sub-level's pose on each call. A position
 * in no sub-level maps to the shared world frame. The exception is a position inside the plot grid
 * with no containing sub-level, which resolves to null.
 */
package dev.obrevan.buildersballoon;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.ClientSubLevelAccess;
import dev.ryanhcode.sable.companion.math.Pose3dc;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3dc;

/**
 * Adapter from Sable's scene graph to the balloon tether frame abstraction.
 */
final class SableAnchorFrames {
    @Nullable
    static AnchorFrames.Source at(final Level level, final BlockPos anchor) {
        final SubLevel sublevel = Sable.HELPER.getContaining(level, anchor);
        if (sublevel == null) {
            // Block coordinates shift right by 4 to give chunk coordinates, so x = -1 becomes
            // chunk -1 and x = 17 becomes chunk 1.
            return Sable.HELPER.isInPlotGrid(level, anchor.getX() >> 4, anchor.getZ() >> 4) ? null : AnchorFrames.WORLD;
        }

        return new AnchorFrames.Source() {
            @Override
            public UUID id() {
                return sublevel.getUniqueId();
            }

            @Override
            public boolean valid() {
                // Fails once the sub-level is removed, or once the anchor position resolves to
                // another sub-level or to none. A captured source therefore goes stale rather than
                // following a different structure.
                return !sublevel.isRemoved() && Sable.HELPER.getContaining(level, anchor) == sublevel;
            }

            @Override
            public TetherFrame logical() {
                return snapshot(sublevel.logicalPose());
            }

            @Override
            public TetherFrame render(final float partialTick) {
                final Pose3dc pose;
                // Client sub-levels give an interpolated pose for the partial tick; elsewhere the
                // logical pose is used for rendering too.
                if (sublevel instanceof final ClientSubLevelAccess client) {
                    pose = client.renderPose(partialTick);
                } else {
                    pose = sublevel.logicalPose();
                }
                return snapshot(pose);
            }
        };
    }

    private static TetherFrame snapshot(final Pose3dc pose) {
        // Copies the pose into a fresh frame; the pose's rotation point becomes the frame's pivot.
        return new TetherFrame(vec(pose.position()), vec(pose.rotationPoint()), pose.orientation(), vec(pose.scale()));
    }

    private static Vec3 vec(final Vector3dc value) {
        return new Vec3(value.x(), value.y(), value.z());
    }
}
