// Stand-in for Minecraft 1.21.1's CompoundTag.
package net.minecraft.nbt;

import java.util.TreeMap;
import java.util.UUID;

public class CompoundTag {
    private final TreeMap<String, Object> values = new TreeMap<>();

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putUUID(String key, UUID value) {
        values.put(key, value);
    }

    public boolean hasUUID(String key) {
        return values.get(key) instanceof UUID;
    }

    public UUID getUUID(String key) {
        return (UUID) values.get(key);
    }

    @Override
    public String toString() {
        // Prints {key=value} in this stub, not Minecraft's SNBT text.
        return values.toString();
    }
}
