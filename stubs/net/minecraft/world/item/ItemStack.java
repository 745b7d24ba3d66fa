// Stand-in for Minecraft 1.21.1's ItemStack.
package net.minecraft.world.item;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonParser;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;

import org.jetbrains.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private static final Map<TagKey<Item>, List<String>> TAGS = new HashMap<>();
    private final Item item;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(Item item) {
        this.item = item;
        this.components = item == null ? Map.of() : new HashMap<>(item.components);
    }

    public boolean isEmpty() {
        return item == null;
    }

    public Item getItem() {
        return item;
    }

    // Tags come from data/<namespace>/tags/item/<path>.json on the class path.
    public boolean is(TagKey<Item> tag) {
        // Tag files load lazily and match plain item ids only; entries naming other tags with #
        // never match, unlike Minecraft, which expands them.
        List<String> values = TAGS.computeIfAbsent(tag, key -> {
            URL url = ItemStack.class.getResource("/data/" + key.location().getNamespace() + "/tags/item/" + key.location().getPath() + ".json");
            if (url == null) return List.of();
            try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values").asList().stream()
                        .map(value -> value.getAsString()).toList();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        return !isEmpty() && values.contains(BuiltInRegistries.ITEM.getKey(item).toString());
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value == null ? fallback : value;
    }

    public <T> void set(DataComponentType<? super T> type, T value) {
        components.put(type, value);
    }

    public Component getHoverName() {
        // Any custom name component is ignored, which Minecraft shows first.
        return item.getName(this);
    }
}
