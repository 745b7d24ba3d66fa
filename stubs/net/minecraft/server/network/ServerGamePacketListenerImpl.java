// Stand-in for Minecraft 1.21.1's ServerGamePacketListenerImpl.
package net.minecraft.server.network;

import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    // The client's own player at the other end, when this connection leads to the local client.
    @Nullable
    public Player client;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void teleport(double x, double y, double z, float yRot, float xRot) {
        teleport(x, y, z, yRot, xRot, Set.of());
    }

    // Relative rotations are kept as they are on the client.
    public void teleport(double x, double y, double z, float yRot, float xRot, Set<RelativeMovement> relative) {
        player.setPos(new Vec3(x, y, z));
        player.setRot(yRot, xRot);
        if (client != null) client.setPos(new Vec3(x, y, z));
    }
}
