// Stand-in for Minecraft 1.20.1, written from this mod's calls.
package net.minecraft.network.protocol;

/** A packet for a listener of type T. */
public interface Packet<T> {
}
