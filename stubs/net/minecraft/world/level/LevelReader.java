// Stand-in for Minecraft 1.21.1's LevelReader.
package net.minecraft.world.level;

public interface LevelReader {
}
