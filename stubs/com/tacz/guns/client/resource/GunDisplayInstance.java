// Stand-in for TACZ (Timeless and Classics Zero), written from this mod's calls.
package com.tacz.guns.client.resource;

import net.minecraft.resources.ResourceLocation;

/** A gun's display as loaded from its gun pack. */
public class GunDisplayInstance {
    private final ResourceLocation hudTexture;

    public GunDisplayInstance(ResourceLocation displayId) {
        this.hudTexture = new ResourceLocation(displayId.m_135827_(), "textures/gun/hud/" + displayId.m_135815_() + ".png");
    }

    public ResourceLocation getHUDTexture() {
        return hudTexture;
    }
}
