// Stand-in for Minecraft 1.20.1 (Mojang), written from this mod's calls; it records draws and renders nothing.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85817_ = new VertexFormat();
}
