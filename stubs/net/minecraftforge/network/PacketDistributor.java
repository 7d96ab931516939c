// Stand-in for Minecraft Forge 47 (SimpleImpl networking), written from this mod's calls.
package net.minecraftforge.network;

public class PacketDistributor<T> {
    /** Every client; a single-player game has one. */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>();

    public PacketTarget noArg() {
        return new PacketTarget(this);
    }

    public record PacketTarget(PacketDistributor<?> distributor) {
    }
}
