/*
 * Creates the OPEN_CONFIG key mapping, bound to K by default under "key.categories.renvavik", and
 * registers it during RegisterKeyMappingsEvent on the mod event bus.
 */
package com.renvavik.client;

import com.renvavik.RenvaVikMod;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "renvavik", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModKeyBindings {

    public static final String CATEGORY = "key.categories.renvavik";

    /**
     * This stays null until registerKeyMappings runs, which is why ClientEvents checks it before
     * use.
     */
    public static KeyMapping OPEN_CONFIG;

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        OPEN_CONFIG = new KeyMapping(
                "key.renvavik.open_config",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_K,
                CATEGORY
        );
        event.register(OPEN_CONFIG);

        RenvaVikMod.LOGGER.info("RenvaVik keybindings registered");
    }
}
