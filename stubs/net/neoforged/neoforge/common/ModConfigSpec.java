// Stand-in for NeoForge 21.1's ModConfigSpec.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModConfigSpec {
    private final List<IntValue> values;

    private ModConfigSpec(List<IntValue> values) {
        this.values = values;
    }

    // A missing value, or one that is not a whole number inside its range, takes its default.
    public void load(Map<String, String> settings) {
        for (IntValue value : values) {
            try {
                int parsed = Integer.parseInt(settings.getOrDefault(value.name, "").trim());
                value.value = parsed >= value.min && parsed <= value.max ? parsed : value.defaultValue;
            } catch (NumberFormatException e) {
                value.value = value.defaultValue;
            }
        }
    }

    public static class Builder {
        private final List<IntValue> values = new ArrayList<>();

        /**
         * The lines are dropped, whereas NeoForge attaches them to the next defined value.
         */
        public Builder comment(String... lines) {
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            IntValue value = new IntValue(name, defaultValue, min, max);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class IntValue {
        private final String name;
        private final int defaultValue;
        private final int min;
        private final int max;
        private int value;

        private IntValue(String name, int defaultValue, int min, int max) {
            this.name = name;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.value = defaultValue;
        }

        /**
         * This gives the default before load, whereas NeoForge throws IllegalStateException until
         * the config is loaded.
         */
        public Integer get() {
            return value;
        }
    }
}
