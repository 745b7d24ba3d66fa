// Stand-in for Minecraft 1.21.1's Property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public List<T> getPossibleValues() {
        return values;
    }

    public String getName(T value) {
        // This lowercases the enum name, where Minecraft uses getSerializedName.
        return value instanceof Enum<?> e ? e.name().toLowerCase(Locale.ROOT) : value.toString();
    }

    public Optional<T> getValue(String value) {
        return values.stream().filter(v -> getName(v).equals(value)).findFirst();
    }
}
