// Stand-in for Minecraft Forge 47 (FML), written from this mod's calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** A single-player game runs the client distribution. */
    public static Dist dist = Dist.CLIENT;
}
