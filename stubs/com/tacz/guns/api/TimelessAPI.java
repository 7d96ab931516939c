// Stand-in for TACZ (Timeless and Classics Zero), written from this mod's calls.
package com.tacz.guns.api;

import com.tacz.guns.client.resource.GunDisplayInstance;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class TimelessAPI {
    /** The gun pack this stand-in has loaded: TACZ's default pack, whose ids are in the tacz namespace. */
    private static final String DEFAULT_PACK = "tacz";

    /** The display with that id, else the gun's own display, else none. */
    public static Optional<GunDisplayInstance> getGunDisplay(ResourceLocation displayId, ResourceLocation fallbackGunId) {
        for (ResourceLocation id : new ResourceLocation[]{displayId, fallbackGunId}) {
            if (id != null && DEFAULT_PACK.equals(id.m_135827_())) {
                return Optional.of(new GunDisplayInstance(id));
            }
        }
        return Optional.empty();
    }
}
