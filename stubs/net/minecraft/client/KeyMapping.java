// Stand-in for Minecraft 1.21.1's KeyMapping.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;
import net.neoforged.neoforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    public static final Map<String, KeyMapping> ALL = new HashMap<>();
    private final String name;
    private int clickCount;

    /**
     * Unlike Minecraft, this constructor does not add the mapping to ALL, and it ignores context,
     * key and category.
     */
    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Key key, String category) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
