// Stand-in for Minecraft Forge 47, written from this mod's calls.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.gui.Gui;

public class ForgeGui extends Gui {
}
