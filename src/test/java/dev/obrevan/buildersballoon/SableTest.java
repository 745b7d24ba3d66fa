/*
 * Plays scripts with Sable loaded, where a stake inside a sub-level's plot binds in that
 * sub-level's frame. SUBLEVEL builds one sub-level and places alice's red stake at block x 262150,
 * which is chunk x 16384 (1 << 14), inside the plot grid.
 */
package dev.obrevan.buildersballoon;

import static dev.obrevan.buildersballoon.Games.after;
import static dev.obrevan.buildersballoon.Games.has;
import static dev.obrevan.buildersballoon.Games.lacks;
import static dev.obrevan.buildersballoon.Games.playWithSable;

import org.junit.jupiter.api.Test;

/** Anchors on Sable sub-levels, played with Sable loaded. */
class SableTest {
    private static final String SUBLEVEL = "player alice\nsublevel make 262150 6 10 1 10 90\n"
            + "hold builders_balloon:balloon_tether red\nplace 262150 1 6 up\n";

    @Test
    void placingAndBindingUseTheSubLevelFrame() {
        String out = playWithSable(SUBLEVEL);
        // The sub-level UUID is read as the 36 characters that follow the first printed sublevel
        // line.
        String id = out.split("\nsublevel ")[1].substring(0, 36);
        // The same up placement gives spin=2 here, where the plain world gives spin=1, and the
        // binding carries the sub-level id.
        has(out, "spin=2]", "range=16, sublevel=" + id + "]",
                "alice at 0.50 1.00 0.50, walking, may fly, tether TetherBoundary[x=262150.5, y=1.5, z=6.5, range=16]");
    }

    @Test
    void tetherFollowsTheMovingFrame() {
        String out = playWithSable(SUBLEVEL + "walk 8 1 10\ntick\nsublevel move 262150 6 5 0 0 180\nwalk 40 1 40\ntick");
        has(after(out, "tick"), "alice at 15.00 1.00 12.00");
    }

    @Test
    void anchorInThePlotGridOutsideAnySubLevelIsUnavailable() {
        // Block x 262200 is chunk 16387, inside the plot grid, but no sub-level holds it, so use
        // is refused and no packet is sent.
        String out = playWithSable("player alice\nhold builders_balloon:balloon_tether\nplace 262200 1 6 up\nhold empty\nuse 262200 1 6");
        has(out, "action bar for alice: This stake can't hold a balloon here");
        lacks(out, "packet");
    }

    @Test
    void removingTheSubLevelReleasesOnTheNextTick() {
        has(after(playWithSable(SUBLEVEL + "sublevel remove 262150 6\ntick"), "tick"), "active=false", "tether none");
    }

    @Test
    void clientUsesOnlyTheBoundFrameAndTheRendererUndoesItsRotation() {
        String out = playWithSable(SUBLEVEL + "render 262150 1 6\nmove 0 0 50\nsublevel remove 262150 6\n"
                + "sublevel make 262150 6 10 1 10 90\nmove 0 0 50");
        has(out, "leash 100 vertices from 10.28 2.47 9.49 to 0.49 2.05 0.58");
        // The first move stops at z 25.50 in the bound frame. After the sub-level is removed and
        // remade, the second move runs the full 50 to 75.50, because only the bound frame clips.
        has(out.split("> move 0 0 50\n")[1], "alice at 0.50 1.00 25.50,");
        has(after(out, "move 0 0 50"), "alice at 0.50 1.00 75.50,");
    }
}
