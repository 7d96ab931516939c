/*
 * On each client key input event, opens RenvaVikConfigScreen when OPEN_CONFIG was pressed, but
 * only if f_91074_ is set and f_91080_ is null. OPEN_CONFIG is checked for null because it stays
 * null until ModKeyBindings registers it.
 */
package com.renvavik.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "renvavik", value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        // Only process if in-game (not in a menu)
        if (mc.f_91074_ == null || mc.f_91080_ != null) return;

        // Open config screen
        if (ModKeyBindings.OPEN_CONFIG != null && ModKeyBindings.OPEN_CONFIG.m_90859_()) {
            mc.m_91152_(new RenvaVikConfigScreen());
        }
    }
}
