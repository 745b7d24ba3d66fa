// Stand-in for NeoForge 21.1's KeyConflictContext.
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext {
    IN_GAME
}
