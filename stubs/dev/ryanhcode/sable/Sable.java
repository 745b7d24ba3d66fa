// Stand-in for Sable's Sable.
package dev.ryanhcode.sable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import dev.ryanhcode.sable.sublevel.SubLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class Sable {
    public static final Sable HELPER = new Sable();
    // Plots are laid out from this chunk x onward; nothing else in a level lies there.
    public static final int PLOT_GRID_CHUNK_X = 1 << 14;
    private final Map<Level, List<SubLevel>> sublevels = new WeakHashMap<>();

    public void add(Level level, SubLevel sublevel) {
        sublevels.computeIfAbsent(level, key -> new ArrayList<>()).add(sublevel);
    }

    @Nullable
    public SubLevel getContaining(Level level, BlockPos pos) {
        for (SubLevel sublevel : sublevels.getOrDefault(level, List.of()))
            if (!sublevel.isRemoved() && sublevel.plotContains(pos.getX() >> 4, pos.getZ() >> 4)) return sublevel;
        return null;
    }

    public boolean isInPlotGrid(Level level, int chunkX, int chunkZ) {
        return chunkX >= PLOT_GRID_CHUNK_X;
    }
}
