/*
 * Chooses where an anchor's coordinates come from: when the mod list reports "sable" loaded, the
 * lookup goes to SableAnchorFrames, otherwise every anchor gets WORLD. WORLD has no id, is always
 * valid, and returns TetherFrame.WORLD for both the logical frame and every partial tick.
 */
package dev.obrevan.buildersballoon;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

/** Splits an anchor into exact logical and interpolated render coordinates. */
public final class AnchorFrames {
    private AnchorFrames() {
    }

    public static final Source WORLD = new Source() {
        @Override
        public UUID id() {
            // A null id marks the plain world frame, which is why id() is declared nullable.
            return null;
        }

        @Override
        public boolean valid() {
            return true;
        }

        @Override
        public TetherFrame logical() {
            return TetherFrame.WORLD;
        }

        @Override
        public TetherFrame render(float partialTick) {
            return TetherFrame.WORLD;
        }
    };

    /**
     * Callers must null-check the result before calling valid(), as BollardBlock does; the WORLD
     * fallback itself is never null.
     */
    @Nullable
    public static Source at(Level level, BlockPos anchor) {
        return ModList.get().isLoaded("sable") ? SableAnchorFrames.at(level, anchor) : WORLD;
    }

    public interface Source {
        @Nullable
        UUID id();

        boolean valid();

        TetherFrame logical();

        TetherFrame render(float partialTick);
    }
}
