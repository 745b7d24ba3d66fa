// Stand-in for DataFixerUpper's MapCodec as Minecraft 1.21.1 uses it: only what builders_balloon calls.
package com.mojang.serialization;

public class MapCodec<A> {
}
