/*
 * Plays server-side scripts through StandInGame and checks its printed log. The tests cover
 * registration, creative tabs, item names, binding on placement, use by hand, pull-back and
 * clipping on each tick, the release paths, flight and fall handling, mining speed, bollard ropes,
 * pick block and the server config. Most assertions search a slice of the log cut at a command
 * prompt.
 */
package dev.obrevan.buildersballoon;

import static dev.obrevan.buildersballoon.Games.after;
import static dev.obrevan.buildersballoon.Games.has;
import static dev.obrevan.buildersballoon.Games.lacks;
import static dev.obrevan.buildersballoon.Games.play;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInGame;

/** The server-side jobs, played through the stand-in game. */
class StandInGameTest {
    private static final String STAKE = "hold builders_balloon:balloon_tether\n";

    @Test
    void loadingRegistersEveryPart() {
        // The whole log must match, which fixes the registration order and the text of each line.
        assertEquals("""
                > registries
                block builders_balloon:balloon_tether
                block builders_balloon:bollard
                block builders_balloon:metal_balloon_tether
                block builders_balloon:metal_bollard
                item builders_balloon:balloon_tether
                item builders_balloon:bollard
                item builders_balloon:metal_balloon_tether
                item builders_balloon:metal_bollard
                block entity type builders_balloon:balloon_tether for builders_balloon:balloon_tether, builders_balloon:metal_balloon_tether
                sound builders_balloon:balloon_inflate
                sound builders_balloon:balloon_pop
                config SERVER
                payload builders_balloon:pop to server, version 2
                payload builders_balloon:binding to client, version 2
                server stopped
                """, play("registries"));
    }

    @Test
    void creativeTabsListBothMaterialsPerDyeInOrder() {
        String out = play("tab functional\ntab building");
        // Within each tab, each dye gives its plain item and then its metal one, running from
        // white to black.
        has(out, "\nWhite Balloon Tether, White Metal Balloon Tether, Orange Balloon Tether, ",
                ", Black Balloon Tether, Black Metal Balloon Tether\n",
                "\nWhite Bollard, White Metal Bollard, Orange Bollard, ", ", Black Bollard, Black Metal Bollard\n");
    }

    @Test
    void itemsAreNamedByColourAndPlainStacksAreWhite() {
        has(play("player alice\nhold builders_balloon:metal_bollard light_blue\n" + STAKE),
                "holding Light Blue Metal Bollard", "holding White Balloon Tether");
    }

    @Test
    void placingAStakeBindsThePlacer() {
        String out = play("player alice\nset water 2 1 0\nhold builders_balloon:balloon_tether red\nplace 2 1 0 north\n"
                + "hold builders_balloon:metal_balloon_tether\nplace 60 1 0 up\nset stone 86 1 -2 91 6 3\nplace 120 1 0 up");
        // Placing against north gives direction=south, and the water block makes the stake
        // waterlogged. The boundary centres on block 2 1 0 with range 16.
        has(after(out, "place 2 1 0 north"), "[direction=south,waterlogged=true,connected=true,color=red,spin=1]",
                "alice at 0.50 1.00 0.50, walking, may fly, tether TetherBoundary[x=2.5, y=1.5, z=0.5, range=16]");
        // The metal stake at 60 has range 32, so alice is pulled from 0.5 to 28.50, which is 60.5
        // minus 32.
        has(after(out, "place 60 1 0 up"), "alice at 28.50 1.00 0.50", "range=32]");
        // Stone fills x 86 to 91, which covers 88.5, the near x edge of the new reach. Placing at
        // 120 therefore reports no free space, leaves that stake unconnected and keeps alice bound
        // at 60.5.
        has(after(out, "place 120 1 0 up"), "action bar for alice: No free space inside the tether's reach",
                "connected=false", "tether TetherBoundary[x=60.5");
    }

    @Test
    void activatingByHand() {
        String out = play("player alice\n" + STAKE + "place 40 1 0 up\nwalk 0.5 1 0.5\nplace 10 1 0 up\nplace 2 1 0 up\nhold empty\n"
                + "use 10 1 0\nuse 10 1 0\nplayer bob\nuse 10 1 0\nuse 40 1 0\nhold minecraft:stick\nuse 40 1 0\nhold empty\nfakeuse 40 1 0");
        // uses[1] is the first use of the stake at 10, which rebinds alice from 2. uses[2] repeats
        // that use and must print nothing before bob joins. uses[3] is bob's use.
        String[] uses = out.split("> use 10 1 0\n");
        has(uses[1], "active=true, dimension=minecraft:overworld, stake=10 1 0", "use CONSUME");
        lacks(uses[2].split("> player bob")[0], "packet", "action bar");
        has(uses[3], "action bar for bob: This stake already holds another player's balloon");
        // Bob stands at x 0.5 and the stake is at 40, so his empty-hand use gets the too-far
        // message.
        has(out, "action bar for bob: You are too far from this stake");
        // after picks the last use of 40, which is made with a stick; it passes and leaves bob
        // unbound.
        has(after(out, "use 40 1 0"), "use PASS", "bob at 0.50 1.00 0.50, walking, tether none");
        has(after(out, "fakeuse 40 1 0"), "use PASS");
    }

    @Test
    void eachTickPullsBackRefreshesAndClips() {
        String out = play("player alice\n" + STAKE + "place 2 1 0 up\nwalk 5 1 5\ntick\nwalk 40 1 0\ntick\npush 0 0 50\ntick\n"
                + "set stone 5 1 5\nwalk 40 1 0\ntick\nset stone 1 1 2 8 7 9\nwalk 40 1 0\ntick");
        // ticks[n] holds the nth tick's output plus the commands typed before the next tick.
        String[] ticks = out.split("> tick\n");
        // Walking out to 40 is undone on the next tick, returning alice to 5 1 5, where she stood
        // at the previous tick.
        has(ticks[2], "alice at 5.00 1.00 5.00");
        // The push of 50 on z is cut to 11.50, the gap from z 5 to the edge at 0.5 plus 16.
        has(ticks[3], "velocity 0.00 0.00 11.50");
        // With stone now at 5 1 5, the pull-back lands beside it at 4 1 5.
        has(ticks[4], "alice at 4.00 1.00 5.00");
        // After the stone box is set, the next tick releases the tether instead of pulling alice
        // back, and she stays at 40.
        has(ticks[5], "active=false", "alice at 40.00 1.00 0.00, walking, velocity 0.00 0.00 11.50, tether none");
    }

    @Test
    void releaseOnDeathDimensionUnloadBreakLogoutAndStop() {
        String out = play("player a\n" + STAKE + "place 2 1 0 up\ndie\nplayer b\n" + STAKE + "place 4 1 0 up\nnether\n"
                + "player c\n" + STAKE + "place 6 1 40 up\nunload 6 40\nplayer d\n" + STAKE + "place 8 1 0 up\nbreak 8 1 0\n"
                + "player e\n" + STAKE + "place 10 1 0 up\nlogout\nplayer f\nlook 10 1 0\n" + STAKE + "place 12 1 0 up\nstop");
        // Death, a dimension change, a chunk unload and breaking the stake each release at once.
        // The output up to the next prompt must show the stake inactive, the pop sound and no
        // tether.
        for (String command : new String[] {"die", "nether", "unload 6 40", "break 8 1 0"})
            has(after(out, command).split("\n> ")[0], "active=false", "sound builders_balloon:balloon_pop", ", tether none");
        lacks(after(out, "logout").split("\n> ")[0], "packet");
        // The stake that e was bound to before logging out reads connected=false when f looks at
        // it.
        has(after(out, "look 10 1 0"), "connected=false");
        has(after(out, "stop"), "f at 0.50 1.00 0.50, walking, may fly, tether none");
    }

    @Test
    void releaseEndsFlightUnlessItIsAllowedAndResetsTheFall() {
        String out = play("player alice\n" + STAKE + "place 2 1 0 up\nwalk 2 9 0\nwalk 2 5 0\nfly\n"
                + "place 4 1 0 up\npop\nplayer bob\nmode creative\nfly\n" + STAKE + "place 6 1 0 up\nbreak 6 1 0");
        // Falling from y 9 to y 5 records a fall of 4.0.
        has(after(out, "walk 2 5 0"), "fall 4.0");
        has(after(out, "place 4 1 0 up"), "alice at 2.00 5.00 0.00, flying, may fly");
        String[] pops = out.split("> pop\n");
        // The pop ends alice's flight and leaves her airborne, since she may not fly without the
        // tether.
        has(pops[1], "alice at 2.00 5.00 0.00, airborne, tether none");
        // Bob is in creative and may fly anyway, so he keeps flying after the break.
        has(after(out, "break 6 1 0"), "bob at 0.50 1.00 0.50, flying, may fly, tether none");
    }

    @Test
    void miningIsFiveTimesFasterForTetheredFliers() {
        String out = play("player alice\nwalk 0.5 5 0.5\nmine 0 0 0\n" + STAKE + "place 2 1 0 up\nmine 0 0 0\nfly\nmine 0 0 0");
        String[] speeds = out.split("mining speed ");
        // Each speed is read from its first three characters. Alice mines at 0.2 untethered and at
        // 0.2 tethered without flying, and at 1.0 in tethered flight.
        assertEquals("0.2 0.2 1.0", speeds[1].substring(0, 3) + " " + speeds[2].substring(0, 3) + " " + speeds[3].substring(0, 3));
    }

    @Test
    void bollardFacesItsMountAndTogglesItsRope() {
        String out = play("player alice\nhold builders_balloon:metal_bollard orange\nplace 1 1 1 east\nhold minecraft:lead\n"
                + "use 1 1 1\nuse 1 1 1\nhold minecraft:stick\nuse 1 1 1\nhold minecraft:lead\nmode adventure\nuse 1 1 1");
        // Placing against east faces the bollard west. The first lead use plays the knot place
        // sound and the second plays the knot break sound.
        has(out, "placed builders_balloon:metal_bollard[direction=west,spin=0,color=orange,waterlogged=false,roped=false]",
                "sound minecraft:entity.leash_knot.place\nuse CONSUME", "sound minecraft:entity.leash_knot.break\nuse CONSUME");
        has(after(out, "hold minecraft:stick"), "use PASS", "use FAIL");
    }

    @Test
    void pickBlockKeepsTheColour() {
        String out = play("player alice\nhold builders_balloon:bollard cyan\nplace 1 1 1 up\npick 1 1 1\n"
                + "hold builders_balloon:metal_balloon_tether purple\nplace 3 1 1 up\npick 3 1 1");
        has(out, "picked Cyan Bollard", "picked Purple Metal Balloon Tether");
    }

    @Test
    void serverConfigSetsTheRangeAndOutOfRangeValuesFallBack(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("serverconfig"));
        // range 20 is accepted, while metalRange 99 falls back to 32, the metal range seen when no
        // config file exists.
        Files.writeString(dir.resolve("serverconfig/builders_balloon-server.toml"), "range = 20\nmetalRange = 99\n");
        String out = new StandInGame(dir, false).run("player alice\n" + STAKE
                + "place 2 1 0 up\nhold builders_balloon:metal_balloon_tether\nplace 4 1 0 up");
        has(out, "stake=2 1 0, range=20", "stake=4 1 0, range=32");
    }
}
