// Stand-in for Minecraft 1.20.1 (Mojang), written from this mod's calls; it records draws and renders nothing.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * The render state this mod sets, and the list of what has been drawn: each text and each quad,
 * with its place after the pose (the corner nearest the origin and the extent on each axis) and
 * its ARGB colour. Blending, depth and shaders only matter to a GPU, so they are not kept.
 */
public class RenderSystem {
    public record Draw(String what, float x, float y, float z, float width, float height, float depth, int argb) {}

    private static final List<Draw> DRAWN = Collections.synchronizedList(new ArrayList<>());
    private static final float[] shaderColor = {1.0f, 1.0f, 1.0f, 1.0f};
    private static ResourceLocation shaderTexture;

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static float[] getShaderColor() {
        return shaderColor.clone();
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTexture = texture;
    }

    public static ResourceLocation getShaderTexture() {
        return shaderTexture;
    }

    public static void setShader(Supplier<?> shader) {
    }

    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void record(Draw draw) {
        DRAWN.add(draw);
    }

    /** Everything drawn since the last call, which empties the list. */
    public static List<Draw> takeDrawn() {
        synchronized (DRAWN) {
            List<Draw> drawn = List.copyOf(DRAWN);
            DRAWN.clear();
            return drawn;
        }
    }
}
