// Stand-in for Minecraft 1.21.1's Player.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForgeMod;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final String name;

    public Player(Level level, String name) {
        // The UUID comes from the name alone, as for offline players, instead of from a game
        // profile.
        super(level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
    }

    public String getScoreboardName() {
        return name;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public void onUpdateAbilities() {
    }

    // NeoForge lets the creative flight attribute grant flight as well.
    public boolean mayFly() {
        return abilities.mayfly || getAttribute(NeoForgeMod.CREATIVE_FLIGHT).getValue() > 0;
    }

    public boolean mayBuild() {
        return abilities.mayBuild;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
    }
}
