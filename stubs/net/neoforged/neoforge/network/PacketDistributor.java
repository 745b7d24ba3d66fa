// Stand-in for NeoForge 21.1's PacketDistributor.
package net.neoforged.neoforge.network;

import java.util.Map;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.network.registration.PayloadRegistrar.Registration;

import org.jetbrains.annotations.Nullable;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        send(PayloadRegistrar.TO_CLIENT, payload, player.connection.client, "to " + player.getScoreboardName());
    }

    public static void sendToServer(CustomPacketPayload payload) {
        LocalPlayer player = Minecraft.getInstance().player;
        send(PayloadRegistrar.TO_SERVER, payload, player.server, "from " + player.getScoreboardName());
    }

    // A receiver of null is a client on another machine: the payload is still encoded, then dropped here.
    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void send(Map<ResourceLocation, Registration<?>> registry,
            CustomPacketPayload payload, @Nullable Player receiver, String route) {
        Registration<T> registration = (Registration<T>) registry.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id() + " " + route);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buffer, (T) payload);
        int size = buffer.readableBytes();
        T decoded = registration.codec().decode(buffer);
        standin.StandInGame.say("packet " + route + " (" + size + " bytes): " + decoded);
        // The handler runs at once inside the send call rather than on the receiving side later,
        // and its context supplies only player().
        if (receiver != null) registration.handler().handle(decoded, () -> receiver);
    }
}
