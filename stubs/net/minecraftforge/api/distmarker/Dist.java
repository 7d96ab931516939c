// Stand-in for Minecraft Forge 47 (FML), written from this mod's calls.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
