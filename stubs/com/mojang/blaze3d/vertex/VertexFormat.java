// Stand-in for Minecraft 1.20.1 (Mojang), written from this mod's calls; it records draws and renders nothing.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode {
        QUADS
    }
}
