/*
 * Tests client-side behaviour by playing scripts in StandInGame, plus one codec round trip and
 * some direct packet sends. Most tests cut the printed log at a command prompt with after or
 * split, then search that slice with has or lacks. Each assertion therefore sees only output from
 * the chosen command onward.
 */
package dev.obrevan.buildersballoon;

import static dev.obrevan.buildersballoon.Games.after;
import static dev.obrevan.buildersballoon.Games.has;
import static dev.obrevan.buildersballoon.Games.lacks;
import static dev.obrevan.buildersballoon.Games.play;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.netty.buffer.Unpooled;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** The client-side jobs, played through the stand-in game and its client. */
class ClientTest {
    /**
     * This script prefix is shared by most tests: it joins player alice with a tether stake in
     * hand, so a following place command binds her to that stake.
     */
    private static final String ALICE = "player alice\nhold builders_balloon:balloon_tether\n";

    @Test
    void bindingPayloadSetsAndClearsTheClientBoundary() {
        String out = play(ALICE + "place 2 1 0 up\nbreak 2 1 0");
        // The client boundary centres on block 2 1 0 plus 0.5 on each axis, with the default range
        // 16.
        has(after(out, "place 2 1 0 up"), "client tether TetherBoundary[x=2.5, y=1.5, z=0.5, range=16]");
        has(after(out, "break 2 1 0"), "active=false", "client tether none");
        // The payload is round-tripped once with no sub-level id and once with a random one, so
        // the codec must carry the optional UUID and a negative y unchanged.
        for (UUID sublevel : new UUID[] {null, UUID.randomUUID()}) {
            var payload = new BalloonNetwork.BindingPayload(true, Level.OVERWORLD.location(), new BlockPos(1, -2, 3), 64, sublevel);
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
            BalloonNetwork.BindingPayload.CODEC.encode(buffer, payload);
            assertEquals(payload, BalloonNetwork.BindingPayload.CODEC.decode(buffer));
        }
        // A server player is wired to a client player by hand, so that sendToPlayer reaches local
        // without a script.
        ServerPlayer player = new ServerPlayer(new ServerLevel(Level.OVERWORLD), "alice");
        LocalPlayer local = new LocalPlayer(new ClientLevel(Level.OVERWORLD), player);
        player.connection.client = local;
        StringBuilder set = new StringBuilder();
        // Of these four ranges, only 8 and 64 leave a boundary set; 7 and 65 clear it.
        for (int range : new int[] {8, 7, 64, 65}) {
            PacketDistributor.sendToPlayer(player, new BalloonNetwork.BindingPayload(true, Level.OVERWORLD.location(), BlockPos.containing(0, 0, 0), range, null));
            set.append(TetherManager.boundaryFor(local) != null ? "set " : "clear ");
        }
        assertEquals("set clear set clear ", set.toString());
    }

    @Test
    void clientStakeHasTheOwnerAndServerLoadsStartUnowned() {
        String out = play(ALICE + "place 2 1 0 up\nlook 2 1 0\nunload 2 0\nload 2 0\nlook 2 1 0");
        // This is the offline-mode UUID: the name-based UUID of "OfflinePlayer:" followed by the
        // player name.
        UUID alice = UUID.nameUUIDFromBytes("OfflinePlayer:alice".getBytes(StandardCharsets.UTF_8));
        // Before the unload, the client copy is connected and names alice as Owner. After unload
        // and load, both copies read Active=false with no Owner.
        has(out.split("> unload")[0], "client builders_balloon:balloon_tether[direction=down,waterlogged=false,connected=true,color=white,spin=1] {Active=true, Owner=" + alice + "}");
        has(after(out, "look 2 1 0"), "server builders_balloon:balloon_tether[direction=down,waterlogged=false,connected=false,color=white,spin=1] {Active=false}",
                "client builders_balloon:balloon_tether[direction=down,waterlogged=false,connected=false,color=white,spin=1] {Active=false}");
    }

    @Test
    void popKeyReleasesOnlyOutsideMenusWhileTethered() {
        // Splitting on the pop prompt gives pops[1] for the pop inside the first menu, pops[2] for
        // the pop after the second menu command, and pops[3] for the pop after the release. Only
        // pops[2] may send a packet.
        String[] pops = play(ALICE + "place 2 1 0 up\nfly\nmenu\npop\nmenu\npop\npop").split("> pop\n");
        lacks(pops[1], "packet");
        has(pops[2], "packet from alice", "sound builders_balloon:balloon_pop", "alice at 0.50 1.00 0.50, airborne, tether none");
        lacks(pops[3], "packet");
    }

    @Test
    void clientLogoutClearsTheClientBoundary() {
        has(after(play(ALICE + "place 2 1 0 up\nlogout\nplayer alice"), "player alice"), "client tether none");
    }

    @Test
    void colourPropertyIsTheDyeId() {
        // The values are Minecraft's DyeColor ids: white 0, lime 5, red 14 and black 15. An
        // uncoloured metal bollard reads as white.
        String out = play("player alice\nhold builders_balloon:balloon_tether red\nhold builders_balloon:metal_balloon_tether lime\n"
                + "hold builders_balloon:bollard black\nhold builders_balloon:metal_bollard");
        has(out, "Red Balloon Tether builders_balloon:color=14.0", "Lime Metal Balloon Tether builders_balloon:color=5.0",
                "Black Bollard builders_balloon:color=15.0", "White Metal Bollard builders_balloon:color=0.0");
    }

    @Test
    void rendererDrawsTheRopeAndTheColouredBalloonOfAnOwnedStake() {
        String out = play("player alice\nhold builders_balloon:balloon_tether blue\nplace 6 1 0 up\nrender 6 1 0\n"
                + "hold builders_balloon:balloon_tether red\nplace 8 1 0 up\nrender 8 1 0\nrender 6 1 0");
        // The slice from the first hold up to the second covers the first render, which draws the
        // balloon model and two 100-vertex leash strips.
        has(out.split("> hold")[1], "model builders_balloon:block/balloon_tether/balloon (cutout)",
                "leash 100 vertices from 6.27 1.47 0.49 to 0.50 2.05 0.58", "leash 100 vertices from 0.51 2.07 0.57 to 0.49 3.55 0.07");
        has(after(out, "render 8 1 0"), "balloon_red (cutout)");
        // Placing at 8 moved alice's binding, so the blue stake at 6 no longer has an owner and
        // draws nothing.
        has(after(out, "render 6 1 0"), "drew nothing");
    }

    @Test
    void clientMovementIsClippedAtTheBoundary() {
        // The z move stops at 16.50, which is the stake centre z of 0.5 plus range 16.
        has(after(play(ALICE + "place 2 1 0 up\nmove 0 0 50"), "move 0 0 50"), "alice at 0.50 1.00 16.50");
    }
}
