package dev.obrevan.buildersballoon;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import standin.StandInGame;

/** Plays scripts in the stand-in game and checks what it printed. */
final class Games {
    private Games() {
    }

    static String play(String commands) {
        return new StandInGame(Path.of("target"), false).run(commands);
    }

    static String playWithSable(String commands) {
        return new StandInGame(Path.of("target"), true).run(commands);
    }

    /** The output from the last time the command was typed. */
    static String after(String out, String command) {
        return out.substring(out.lastIndexOf("> " + command + "\n"));
    }

    static void has(String out, String... expected) {
        for (String text : expected) assertTrue(out.contains(text), () -> "missing: " + text + "\nin:\n" + out);
    }

    static void lacks(String out, String... unexpected) {
        for (String text : unexpected) assertFalse(out.contains(text), () -> "unexpected: " + text + "\nin:\n" + out);
    }
}
