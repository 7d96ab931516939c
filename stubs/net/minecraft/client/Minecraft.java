// Stand-in for Minecraft 1.20.1 (client), written from this mod's calls.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.gui.overlay.ForgeGui;

/** The client: its player and level once in a world, the open screen, and a window whose GUI is 427x240. */
public class Minecraft {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final Gui f_91065_ = new ForgeGui();
    private final ClientPacketListener connection = new ClientPacketListener();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public ClientPacketListener m_91403_() {
        return connection;
    }

    /** Opens a screen, which is then initialised at the GUI size; null closes the open one. */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }
}
