/*
 * Holds the client-only listeners on the mod event bus. One logs at client setup. Another adds
 * RenvaVikHUD.INSTANCE as the "kill_feed_overlay" GUI layer, and a third attaches
 * HologramBlockEntityRenderer to the hologram block entity type so the synced entries can be
 * drawn.
 */
package com.renvavik.client;

import com.renvavik.RenvaVikMod;
import com.renvavik.block.entity.ModBlockEntities;
import com.renvavik.client.renderer.HologramBlockEntityRenderer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "renvavik", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        RenvaVikMod.LOGGER.info("Kill Feed client setup complete");
    }

    @SubscribeEvent
    public static void onRegisterGuiOverlays(RegisterGuiOverlaysEvent event) {
        // Registering above CHAT_PANEL draws the kill feed after the chat panel, so the feed
        // covers any chat it overlaps.
        event.registerAbove(
                VanillaGuiOverlay.CHAT_PANEL.id(),
                "kill_feed_overlay",
                RenvaVikHUD.INSTANCE
        );
        RenvaVikMod.LOGGER.info("Kill Feed HUD overlay registered");
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The renderer factory is keyed by the registered type, so this needs ModBlockEntities to
        // have filled in HOLOGRAM_BLOCK_ENTITY first.
        event.registerBlockEntityRenderer(
                ModBlockEntities.HOLOGRAM_BLOCK_ENTITY.get(),
                HologramBlockEntityRenderer::new
        );
        RenvaVikMod.LOGGER.info("Hologram renderer registered");
    }
}
