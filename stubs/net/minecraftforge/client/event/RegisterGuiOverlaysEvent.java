// Stand-in for Minecraft Forge 47, written from this mod's calls.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

/** Adds overlays to the ordered list the HUD draws; this stand-in has no vanilla overlays, so each goes last. */
public class RegisterGuiOverlaysEvent extends Event {
    private final List<IGuiOverlay> orderedOverlays;

    public RegisterGuiOverlaysEvent(List<IGuiOverlay> orderedOverlays) {
        this.orderedOverlays = orderedOverlays;
    }

    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        orderedOverlays.add(overlay);
    }
}
