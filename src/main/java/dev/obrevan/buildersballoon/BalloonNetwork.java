/*
 * Registers two custom payloads under protocol version "2". A body-less pop request travels from
 * client to server and hands the sender to TetherManager.release. A binding update travels from
 * server to client and either sets or clears the client-side tether boundary. BindingPayload has a
 * hand-written codec, so an absent sublevel UUID costs only a presence flag.
 */
package dev.obrevan.buildersballoon;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.jetbrains.annotations.Nullable;

/** Registers the mod network protocol. */
public final class BalloonNetwork {
    private BalloonNetwork() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("2");
        registrar.playToServer(PopPayload.TYPE, PopPayload.CODEC,
                (payload, context) -> {
                    // release takes a ServerPlayer, so any other player type is ignored.
                    if (context.player() instanceof ServerPlayer serverPlayer) {
                        TetherManager.release(serverPlayer, true);
                    }
                });
        registrar.playToClient(BindingPayload.TYPE, BindingPayload.CODEC,
                (payload, context) -> {
                    // An inactive binding, or a range outside 8 to 64 (the widest span either
                    // config value allows), clears the boundary instead of building one.
                    if (!payload.active || payload.range < 8 || payload.range > 64) {
                        TetherManager.setClientBoundary(null, null, null);
                        return;
                    }
                    // The boundary is centred on the middle of the stake block, and the range
                    // passes through as the per-axis distance: stake (10, 64, -3) gives centre
                    // (10.5, 64.5, -2.5).
                    BlockPos stake = payload.stake;
                    TetherManager.setClientBoundary(
                            context.player().getUUID(),
                            ResourceKey.create(Registries.DIMENSION, payload.dimension),
                            new TetherBoundary(
                                    stake.getX() + .5,
                                    stake.getY() + .5,
                                    stake.getZ() + .5,
                                    payload.range),
                            payload.sublevel);
                });
    }

    public record PopPayload() implements CustomPacketPayload {
        /**
         * Has no fields, so the unit codec writes no bytes and every decode returns this shared
         * instance.
         */
        public static final PopPayload INSTANCE = new PopPayload();
        public static final Type<PopPayload> TYPE =
                new Type<>(BuildersBalloon.id("pop"));
        public static final StreamCodec<RegistryFriendlyByteBuf, PopPayload> CODEC =
                StreamCodec.unit(INSTANCE);

        @Override
        public Type<PopPayload> type() {
            return TYPE;
        }
    }

    public record BindingPayload(
            boolean active,
            ResourceLocation dimension,
            BlockPos stake,
            int range,
            @Nullable UUID sublevel
    ) implements CustomPacketPayload {
        public static final Type<BindingPayload> TYPE =
                new Type<>(BuildersBalloon.id("binding"));
        public static final StreamCodec<RegistryFriendlyByteBuf, BindingPayload> CODEC =
                new StreamCodec<>() {
                    @Override
                    public BindingPayload decode(RegistryFriendlyByteBuf buffer) {
                        // Reads fields in exactly the order encode writes them; the second boolean
                        // decides whether a UUID follows.
                        return new BindingPayload(
                                buffer.readBoolean(),
                                buffer.readResourceLocation(),
                                buffer.readBlockPos(),
                                buffer.readVarInt(),
                                buffer.readBoolean() ? buffer.readUUID() : null);
                    }

                    @Override
                    public void encode(RegistryFriendlyByteBuf buffer,
                                       BindingPayload value) {
                        buffer.writeBoolean(value.active);
                        buffer.writeResourceLocation(value.dimension);
                        buffer.writeBlockPos(value.stake);
                        buffer.writeVarInt(value.range);
                        // The presence flag must come before the UUID so decode knows whether to
                        // read one; any change to this layout must be mirrored in decode.
                        buffer.writeBoolean(value.sublevel != null);
                        if (value.sublevel != null) {
                            buffer.writeUUID(value.sublevel);
                        }
                    }
                };

        @Override
        public Type<BindingPayload> type() {
            return TYPE;
        }
    }
}
