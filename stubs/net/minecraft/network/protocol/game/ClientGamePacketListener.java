// Stand-in for Minecraft 1.20.1, written from this mod's calls.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
