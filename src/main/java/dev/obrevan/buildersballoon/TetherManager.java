/*
 * Tethers a server player to a stake block entity by granting creative flight through a transient
 * attribute modifier, while confining position and movement to a boundary around the stake,
 * measured in the stake's anchor frame. Server state is a static map keyed by player UUID. The
 * client holds a single volatile binding set through setClientBoundary. bind and activate both go
 * through bindInternal, which releases any earlier tether before recording the new one and syncing
 * the client. The player tick enforces the boundary, and death, logout, dimension change, chunk
 * unload and server stop each release or clear bindings.
 */
package dev.obrevan.buildersballoon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

@EventBusSubscriber(modid = "builders_balloon")
public final class TetherManager {
    /**
     * BOUND means a new tether was made, UNCHANGED that this player already owns the stake,
     * OCCUPIED that another player owns it, and OUT_OF_RANGE that activate found the player
     * outside the boundary; every other refusal is UNAVAILABLE.
     */
    public enum Activation { BOUND, UNCHANGED, OCCUPIED, OUT_OF_RANGE, UNAVAILABLE }

    /**
     * Holds at most one entry per player, because bindInternal releases the old binding before
     * putting the new one.
     */
    private static final Map<UUID, Binding> BINDINGS = new HashMap<>();
    /**
     * One shared modifier with a fixed id, so release can remove it by id; being transient, it is
     * not saved with the player.
     */
    private static final AttributeModifier FLIGHT = new AttributeModifier(
            BuildersBalloon.id("tether_flight"), 1.0, AttributeModifier.Operation.ADD_VALUE);

    private TetherManager() {
    }

    /**
     * Unlike activate, bind may move an out-of-range player to a free spot inside the boundary
     * instead of returning OUT_OF_RANGE.
     */
    public static void bind(ServerPlayer player, StakeBlockEntity stake) {
        bindInternal(player, stake, true);
    }

    public static Activation activate(ServerPlayer player, StakeBlockEntity stake) {
        return bindInternal(player, stake, false);
    }

    private static Activation bindInternal(ServerPlayer player, StakeBlockEntity stake,
                                           boolean allowReposition) {
        AttributeInstance flight = player.getAttribute(NeoForgeMod.CREATIVE_FLIGHT);
        if (flight == null || !player.isAlive()
                || stake.getLevel() != player.level() || player instanceof FakePlayer)
            return Activation.UNAVAILABLE;
        // The ownership check comes before any frame lookup or repositioning, so re-using an owned
        // stake never moves anyone.
        if (stake.owner() != null)
            return stake.owner().equals(player.getUUID()) ? Activation.UNCHANGED : Activation.OCCUPIED;

        AnchorFrames.Source source = AnchorFrames.at(player.level(), stake.getBlockPos());
        if (source == null || !source.valid())
            return Activation.UNAVAILABLE;

        // The Binding is built before the range check because the boundary radius comes from the
        // stake's block type.
        Binding next = new Binding(player, stake, source);
        TetherFrame frame = source.logical();
        Vec3 start = player.position();
        if (!frame.contains(next.boundary, start)) {
            if (!allowReposition) return Activation.OUT_OF_RANGE;
            start = findSafeInside(player, next.boundary, frame, start);
            if (start == null) {
                player.displayClientMessage(
                        Component.translatable("message.builders_balloon.no_space"), true);
                return Activation.UNAVAILABLE;
            }
        }

        // Captured before release, which clears flying when the player cannot fly without the
        // modifier; restoring it below keeps a mid-air player aloft when switching stakes.
        boolean wasFlying = player.getAbilities().flying;
        release(player, true);
        BINDINGS.put(player.getUUID(), next);
        stake.setOwner(player.getUUID());
        flight.addTransientModifier(FLIGHT);
        if (wasFlying) {
            player.getAbilities().flying = true;
            player.onUpdateAbilities();
        }

        // This tests the player's actual position, not start, so it is true only when start was
        // repositioned; lastSafePosition is then overwritten with start, replacing the
        // out-of-range value the constructor stored.
        if (!frame.contains(next.boundary, player.position())) {
            next.lastSafePosition = frame.toLocal(start);
            player.connection.teleport(start.x, start.y, start.z,
                    player.getYRot(), player.getXRot());
        }

        // Tells the client which dimension, stake, range and anchor source id it is bound to.
        PacketDistributor.sendToPlayer(player, new BalloonNetwork.BindingPayload(true,
                player.level().dimension().location(), stake.getBlockPos(),
                next.boundary.range(), source.id()));
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                BuildersBalloon.INFLATE.get(), SoundSource.PLAYERS, 0.3F, 1.0F);
        return Activation.BOUND;
    }

    /**
     * Does nothing when the player has no binding, so callers may invoke it unconditionally.
     */
    public static void release(ServerPlayer player, boolean notify) {
        Binding binding = BINDINGS.remove(player.getUUID());
        if (binding == null) return;

        binding.stake.setOwner(null);
        AttributeInstance flight = player.getAttribute(NeoForgeMod.CREATIVE_FLIGHT);
        if (flight != null) flight.removeModifier(FLIGHT.id());
        if (!player.mayFly()) {
            player.getAbilities().flying = false;
            player.onUpdateAbilities();
        }
        // Fall distance restarts at zero, so landing after release is measured from the release
        // point.
        player.resetFallDistance();

        // With notify false, as on logout, no packet or sound is sent.
        if (notify) {
            PacketDistributor.sendToPlayer(player, new BalloonNetwork.BindingPayload(false,
                    binding.level.dimension().location(), binding.stake.getBlockPos(),
                    binding.boundary.range(), binding.source.id()));
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    BuildersBalloon.POP.get(), SoundSource.PLAYERS, 0.5F, 1.0F);
        }
    }

    public static void releaseStake(StakeBlockEntity stake) {
        // Runs only on the server and only for an owned stake.
        if (stake.getLevel() == null || stake.getLevel().isClientSide || stake.owner() == null) return;
        Binding binding = BINDINGS.get(stake.owner());
        // The owner's binding must point at this exact block entity, so a stale owner UUID on a
        // different stake releases nothing.
        if (binding != null && binding.stake == stake) release(binding.player, true);
    }

    @Nullable
    public static TetherBoundary boundaryFor(Player player) {
        // The client answers only for the bound player in the bound dimension; the server requires
        // the player to still be in the level captured at bind time.
        if (player.level().isClientSide) {
            ClientBinding binding = clientBinding;
            return binding != null
                    && binding.player.equals(player.getUUID())
                    && binding.dimension.equals(player.level().dimension()) ? binding.boundary : null;
        }
        Binding binding = BINDINGS.get(player.getUUID());
        return binding != null && binding.level == player.level() ? binding.boundary : null;
    }

    public static void setClientBoundary(@Nullable UUID player,
                                         @Nullable ResourceKey<Level> dimension,
                                         @Nullable TetherBoundary boundary) {
        // Passing a null player, dimension or boundary to the overload below clears the client
        // binding.
        setClientBoundary(player, dimension, boundary, null);
    }

    public static void setClientBoundary(@Nullable UUID player,
                                         @Nullable ResourceKey<Level> dimension,
                                         @Nullable TetherBoundary boundary,
                                         @Nullable UUID sublevel) {
        clientBinding = player == null || dimension == null || boundary == null
                ? null : new ClientBinding(player, dimension, boundary, sublevel);
    }

    @Nullable
    private static TetherFrame frameFor(Player player) {
        // On the server the frame is returned only while the anchor source is still valid.
        if (!player.level().isClientSide) {
            Binding binding = BINDINGS.get(player.getUUID());
            return binding != null
                    && binding.level == player.level()
                    && binding.source.valid() ? binding.source.logical() : null;
        }

        ClientBinding binding = clientBinding;
        if (binding == null
                || !binding.player.equals(player.getUUID())
                || !binding.dimension.equals(player.level().dimension())) return null;
        // The client resolves the frame from the anchor block and checks it still matches the bound sublevel.
        BlockPos anchor = BlockPos.containing(
                binding.boundary.x(), binding.boundary.y(), binding.boundary.z());
        AnchorFrames.Source source = AnchorFrames.at(player.level(), anchor);
        // Objects.equals lets a null sublevel match a source whose id is null.
        return source != null && source.valid()
                && Objects.equals(source.id(), binding.sublevel)
                ? source.logical() : null;
    }

    /**
     * Both a boundary and a frame must resolve, or the position is returned untouched.
     */
    public static Vec3 constrainPosition(Player player, Vec3 position) {
        TetherBoundary bounds = boundaryFor(player);
        TetherFrame frame = frameFor(player);
        return bounds != null && frame != null ? frame.clamp(bounds, position) : position;
    }

    public static Vec3 constrainMovement(Player player, Vec3 movement) {
        TetherBoundary boundary = boundaryFor(player);
        TetherFrame frame = frameFor(player);
        // The movement is clipped relative to the player's current position, not the requested
        // target.
        return boundary != null && frame != null
                ? frame.constrain(boundary, player.position(), movement) : movement;
    }

    @Nullable
    private static Vec3 findSafeInside(ServerPlayer player, TetherBoundary boundary,
                                       TetherFrame frame, Vec3 preferred) {
        Vec3 bounded = frame.clamp(boundary, preferred);
        if (safePosition(player, bounded)) return bounded;

        // Search a small neighbourhood around the clamped point for the nearest free spot.
        Vec3 closest = null;
        double distance = Double.POSITIVE_INFINITY;
        for (int dx = -2; dx <= 2; dx++)
            for (int dy = -2; dy <= 3; dy++)
                for (int dz = -2; dz <= 2; dz++) {
                    Vec3 candidate = bounded.add(dx, dy, dz);
                    double candidateDistance = candidate.distanceToSqr(preferred);
                    // The cheap distance test runs first, so collision checks are skipped for
                    // candidates that could not win; on equal distance the first one found stays.
                    if (candidateDistance < distance && frame.contains(boundary, candidate)
                            && safePosition(player, candidate)) {
                        closest = candidate;
                        distance = candidateDistance;
                    }
                }
        return closest;
    }

    private static boolean safePosition(ServerPlayer player, Vec3 position) {
        BlockPos pos = BlockPos.containing(position);
        // Needs the chunk loaded and the player's box, shifted by the offset, free of collisions;
        // for a player at (0,64,0), checking (1,65,0) moves the box by (1,1,0).
        return player.serverLevel().hasChunkAt(pos)
                && player.serverLevel().noCollision(player,
                        player.getBoundingBox().move(position.subtract(player.position())));
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        Binding binding = BINDINGS.get(serverPlayer.getUUID());
        if (binding == null) return;

        // Also catches a stake replaced by a new block entity at the same position, because the
        // identity comparison fails.
        if (!serverPlayer.isAlive()
                || serverPlayer.level() != binding.level
                || binding.stake.isRemoved()
                || !binding.source.valid()
                || !binding.level.hasChunkAt(binding.stake.getBlockPos())
                || binding.level.getBlockEntity(binding.stake.getBlockPos()) != binding.stake) {
            release(serverPlayer, true);
            return;
        }

        TetherBoundary b = binding.boundary;
        TetherFrame frame = binding.source.logical();
        if (!frame.contains(b, serverPlayer.position())) {
            // Outside the boundary: pull the player back to the last safe position.
            serverPlayer.stopRiding();
            // lastSafePosition is frame-local, so converting back follows the frame if it has
            // moved since.
            Vec3 safe = frame.toWorld(binding.lastSafePosition);
            if (!safePosition(serverPlayer, safe)) {
                safe = findSafeInside(serverPlayer, b, frame, safe);
                if (safe == null) {
                    release(serverPlayer, true);
                    return;
                }
                // The corrected spot replaces the stored one, so the next tick does not search
                // again.
                binding.lastSafePosition = frame.toLocal(safe);
            }
            serverPlayer.connection.teleport(safe.x, safe.y, safe.z,
                    serverPlayer.getYRot(), serverPlayer.getXRot(),
                    Set.of(RelativeMovement.Y_ROT, RelativeMovement.X_ROT));
        } else {
            // While inside, the current position becomes the fallback for the next escape.
            binding.lastSafePosition = frame.toLocal(serverPlayer.position());
        }

        Vec3 velocity = serverPlayer.getDeltaMovement();
        Vec3 clipped = constrainMovement(serverPlayer, velocity);
        if (!velocity.equals(clipped)) {
            serverPlayer.setDeltaMovement(clipped);
            // Marking the player makes the server send the clipped velocity to the client.
            serverPlayer.hurtMarked = true;
        }
    }

    @SubscribeEvent
    public static void miningSpeed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        if (!player.onGround() && player.getAbilities().flying
                && boundaryFor(player) != null) {
            // Multiplies by five to cancel the usual airborne mining slowdown, and only while the
            // player is tethered and flying.
            event.setNewSpeed(event.getNewSpeed() * 5.0F);
        }
    }

    /**
     * Lowest priority with the default of skipping cancelled events, so a death cancelled by an
     * earlier handler leaves the tether in place.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void death(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player)
            release(player, true);
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        if (player instanceof ServerPlayer serverPlayer)
            release(serverPlayer, false);
    }

    @SubscribeEvent
    public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        Player player = event.getEntity();
        if (player instanceof ServerPlayer serverPlayer)
            release(serverPlayer, true);
    }

    @SubscribeEvent
    public static void unload(ChunkEvent.Unload event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // Iterates over a copy because release removes entries from the map; >> 4 gives the chunk
        // coordinate, so x = -3 lies in chunk -1.
        for (Binding binding : List.copyOf(BINDINGS.values()))
            if (binding.level == level
                    && binding.stake.getBlockPos().getX() >> 4 == event.getChunk().getPos().x
                    && binding.stake.getBlockPos().getZ() >> 4 == event.getChunk().getPos().z)
                release(binding.player, true);
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        // Drops all entries without calling release, so no modifiers are removed and no stake
        // owners are cleared.
        BINDINGS.clear();
    }

    /**
     * Server-side record of one tether; everything except lastSafePosition is fixed at bind time.
     */
    private static final class Binding {
        final ServerPlayer player;
        final StakeBlockEntity stake;
        final ServerLevel level;
        final TetherBoundary boundary;
        final AnchorFrames.Source source;
        /**
         * Stored in the anchor frame's local coordinates, not world coordinates.
         */
        Vec3 lastSafePosition;

        Binding(ServerPlayer player, StakeBlockEntity stake, AnchorFrames.Source source) {
            this.player = player;
            this.stake = stake;
            this.source = source;
            this.level = player.serverLevel();
            Vec3 centre = Vec3.atCenterOf(stake.getBlockPos());
            // The radius is the metal range for a metal stake and the ordinary range otherwise.
            this.boundary = new TetherBoundary(centre.x, centre.y, centre.z,
                    stake.getBlockState().is(BuildersBalloon.METAL_STAKE.get())
                            ? BalloonConfig.METAL_RANGE.get() : BalloonConfig.RANGE.get());
            this.lastSafePosition = source.logical().toLocal(player.position());
        }
    }

    /**
     * Client copy of the tether; sublevel is the anchor source id that frameFor compares against.
     */
    private record ClientBinding(UUID player, ResourceKey<Level> dimension, TetherBoundary boundary,
                                 @Nullable UUID sublevel) {
        @Nullable
        public UUID sublevel() {
            return sublevel;
        }
    }

    /**
     * Volatile so a binding written by one thread is seen whole by another.
     */
    @Nullable
    private static volatile ClientBinding clientBinding;
}
