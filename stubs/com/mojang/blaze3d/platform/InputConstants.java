// Stand-in for Minecraft 1.21.1's InputConstants.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final Key UNKNOWN = new Key();

    public static final class Key {
    }
}
