// Stand-in for Minecraft 1.20.1 (Mojang), written from this mod's calls; it records draws and renders nothing.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder(null);

    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    public BufferBuilder m_85915_() {
        return builder;
    }

    /** Ends the batch; its quads were recorded as they were completed. */
    public void m_85914_() {
    }
}
