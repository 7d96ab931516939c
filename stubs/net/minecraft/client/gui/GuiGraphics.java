// Stand-in for Minecraft 1.20.1 (client), written from this mod's calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/** Draws GUI rectangles, textures and texts through the pose into the recorded draws. */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource bufferSource = MultiBufferSource.immediate();

    public PoseStack m_280168_() {
        return pose;
    }

    private void quad(ResourceLocation texture, float x1, float y1, float x2, float y2, int color) {
        Matrix4f matrix = pose.m_85850_().m_252922_();
        BufferBuilder builder = new BufferBuilder(texture);
        builder.m_252986_(matrix, x1, y1, 0).m_6122_(color >> 16 & 255, color >> 8 & 255, color & 255, color >>> 24);
        builder.m_252986_(matrix, x1, y2, 0);
        builder.m_252986_(matrix, x2, y2, 0);
        builder.m_252986_(matrix, x2, y1, 0);
        builder.m_5752_();
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        quad(null, Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color);
    }

    /** A one-pixel frame: four fills. */
    public void m_280637_(int x, int y, int width, int height, int color) {
        m_280509_(x, y, x + width, y + 1, color);
        m_280509_(x, y + height - 1, x + width, y + height, color);
        m_280509_(x, y + 1, x + 1, y + height - 1, color);
        m_280509_(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        return font.m_271703_(text, x, y, color, dropShadow, pose.m_85850_().m_252922_(), bufferSource,
                Font.DisplayMode.NORMAL, 0, 15728880);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        String string = text.getString();
        m_280056_(font, string, x - font.m_92895_(string) / 2, y, color, true);
    }

    /**
     * Ignores u, v and the texture size and records the whole quad, whereas Minecraft samples only
     * that region of the texture.
     */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        quad(texture, x, y, x + width, y + height, 0xFFFFFFFF);
    }

    /**
     * The UV region and texture size are ignored here too, whereas Minecraft stretches the uWidth
     * by vHeight region over the quad.
     */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int uWidth, int vHeight, int textureWidth, int textureHeight) {
        quad(texture, x, y, x + width, y + height, 0xFFFFFFFF);
    }
}
