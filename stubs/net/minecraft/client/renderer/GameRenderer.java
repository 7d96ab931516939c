// Stand-in for Minecraft 1.20.1 (client), written from this mod's calls.
package net.minecraft.client.renderer;

public class GameRenderer {
    /** The position-texture shader; this stand-in draws nothing, so its name stands for it. */
    public static Object m_172817_() {
        return "position_tex";
    }
}
