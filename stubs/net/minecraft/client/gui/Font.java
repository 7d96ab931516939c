// Stand-in for Minecraft 1.20.1 (client), written from this mod's calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** A font of 9-pixel lines in which every character is 6 pixels wide. */
public class Font {
    public int m_92895_(String text) {
        return text.length() * 6;
    }

    /** Records the text at its place after the pose; a colour with no alpha is opaque. Returns the end x. */
    public int m_271703_(String text, float x, float y, int color, boolean dropShadow, Matrix4f pose,
                         MultiBufferSource bufferSource, DisplayMode displayMode, int backgroundColor, int packedLight) {
        int width = m_92895_(text);
        Vector3f corner = pose.transformPosition(new Vector3f(x, y, 0));
        Vector3f opposite = pose.transformPosition(new Vector3f(x + width, y + 9, 0));
        Vector3f min = new Vector3f(corner).min(opposite);
        Vector3f max = new Vector3f(corner).max(opposite);
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        RenderSystem.record(new RenderSystem.Draw("text \"" + text + "\"", min.x, min.y, min.z,
                max.x - min.x, max.y - min.y, max.z - min.z, argb));
        return (int) x + width + (dropShadow ? 1 : 0);
    }

    public enum DisplayMode {
        NORMAL, SEE_THROUGH, POLYGON_OFFSET
    }
}
