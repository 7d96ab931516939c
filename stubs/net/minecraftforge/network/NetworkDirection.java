// Stand-in for Minecraft Forge 47 (SimpleImpl networking), written from this mod's calls.
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_SERVER, PLAY_TO_CLIENT
}
