// Stand-in for Minecraft 1.21.1's Language.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class Language {
    private static final Map<String, String> TEXT = new HashMap<>();
    private static final Set<String> LOADED = new HashSet<>();

    /**
     * Static here and reads only en_us files, whereas Minecraft calls getOrDefault on
     * Language.getInstance() for the selected language.
     */
    public static synchronized String getOrDefault(String key) {
        // Each part of the key may name the namespace whose lang file holds it.
        for (String namespace : key.split("\\.")) {
            if (TEXT.containsKey(key) || !LOADED.add(namespace)) continue;
            URL url = Language.class.getResource("/assets/" + namespace + "/lang/en_us.json");
            if (url == null) continue;
            try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                TEXT.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return TEXT.getOrDefault(key, key);
    }
}
