// Stand-in for Minecraft 1.21.1's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        // Hands the text to StandInGame.say, whereas Minecraft sends the player a system chat
        // packet.
        standin.StandInGame.say((actionBar ? "action bar for " : "chat for ") + getScoreboardName() + ": " + message.getString());
    }
}
