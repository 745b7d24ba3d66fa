// Stand-in for Minecraft 1.21.1's RegistryFriendlyByteBuf.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class RegistryFriendlyByteBuf {
    private final ByteBuf buffer;

    public RegistryFriendlyByteBuf(ByteBuf buffer) {
        this.buffer = buffer;
    }

    public boolean readBoolean() {
        return buffer.readBoolean();
    }

    public void writeBoolean(boolean value) {
        buffer.writeBoolean(value);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buffer.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
            if (shift >= 28) throw new IllegalStateException("VarInt too big");
        }
    }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            buffer.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buffer.writeByte(value);
    }

    public ResourceLocation readResourceLocation() {
        // This stub has no length cap or character check, while Minecraft reads a string of at
        // most 32767 characters and rejects invalid identifiers.
        byte[] bytes = new byte[readVarInt()];
        buffer.readBytes(bytes);
        return ResourceLocation.parse(new String(bytes, StandardCharsets.UTF_8));
    }

    public void writeResourceLocation(ResourceLocation id) {
        byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        buffer.writeBytes(bytes);
    }

    public BlockPos readBlockPos() {
        // Uses three ints in this stub; Minecraft packs the position into one long.
        return new BlockPos(buffer.readInt(), buffer.readInt(), buffer.readInt());
    }

    public void writeBlockPos(BlockPos pos) {
        buffer.writeInt(pos.getX()).writeInt(pos.getY()).writeInt(pos.getZ());
    }

    public UUID readUUID() {
        return new UUID(buffer.readLong(), buffer.readLong());
    }

    public void writeUUID(UUID id) {
        buffer.writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits());
    }

    public int readableBytes() {
        return buffer.readableBytes();
    }
}
