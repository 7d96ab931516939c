/*
 * Draws a kill-feed toggle button on the chat screen after each render, and a left click inside it
 * flips the feature through RenvaVikHUD. The render handler recomputes the button bounds into
 * static fields on every frame. The click handler tests against those same fields, so a click is
 * matched against the position drawn most recently, and the bounds are all zero before the first
 * render.
 */
package com.renvavik.client;

import com.renvavik.config.Config;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Renders a clickable toggle button for the kill feed in the bottom-right
 * corner of the chat screen.
 */
@Mod.EventBusSubscriber(modid = "renvavik", value = Dist.CLIENT)
public class ChatRenvaVikOverlay {

    private static final int BUTTON_WIDTH = 90;
    private static final int BUTTON_HEIGHT = 12;

    /**
     * These fields are written on each chat render and read on click, so changes to the configured
     * margins or the screen size apply from the next frame.
     */
    private static int buttonX, buttonY, buttonW, buttonH;

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        if (!(event.getScreen() instanceof ChatScreen)) return;

        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics guiGraphics = event.getGuiGraphics();
        Font font = mc.f_91062_;

        int screenW = event.getScreen().f_96543_;
        int screenH = event.getScreen().f_96544_;

        int marginX = Config.marginX;
        int marginY = Config.marginY;

        buttonW = BUTTON_WIDTH;
        buttonH = BUTTON_HEIGHT;

        // Anchor the button to the bottom-right corner, inset by the configured margins
        buttonX = screenW - marginX - buttonW;
        // For a 480x270 screen with both margins at 5, buttonX is 385 and buttonY is 253.
        buttonY = screenH - marginY - buttonH;

        boolean enabled = RenvaVikHUD.isRenvaVikEnabled();
        // The high byte 0x80 is the alpha, giving a half-transparent green when the feature is on
        // and red when it is off.
        int bgColor = enabled ? 0x8055AA55 : 0x80AA5555; // Semi-transparent background
        String label = enabled ? "RenvaVik: ON" : "RenvaVik: OFF";

        // Draw background
        guiGraphics.m_280509_(buttonX, buttonY, buttonX + buttonW, buttonY + buttonH, bgColor);

        // Draw border
        guiGraphics.m_280637_(buttonX, buttonY, buttonW, buttonH, 0xFFFFFFFF);

        // Draw label, vertically centred using the font's line height of 9
        int textWidth = font.m_92895_(label);
        int textX = buttonX + (buttonW - textWidth) / 2;
        // With integer division, (12 - 9) / 2 is 1, and adding 1 puts the text 2 pixels below the
        // top of the button.
        int textY = buttonY + (buttonH - 9) / 2 + 1;
        guiGraphics.m_280056_(font, label, textX, textY, 0xFFFFFF, true);
    }

    @SubscribeEvent
    public static void onMouseClick(ScreenEvent.MouseButtonPressed.Post event) {
        if (!(event.getScreen() instanceof ChatScreen)) return;
        // Only button 0, the primary mouse button, can toggle the feature.
        if (event.getButton() != 0) return;

        double mouseX = event.getMouseX();
        double mouseY = event.getMouseY();

        // Both edges are inclusive, so a click exactly on the right or bottom edge still counts as
        // a hit.
        if (mouseX >= buttonX && mouseX <= buttonX + buttonW
                && mouseY >= buttonY && mouseY <= buttonY + buttonH) {
            RenvaVikHUD.toggleRenvaVik();
        }
    }
}
