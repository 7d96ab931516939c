// Stand-in for Minecraft 1.20.1 (Mojang), written from this mod's calls; it records draws and renders nothing.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Takes vertices four at a time and records each quad as drawn: a texture quad in white or a
 * fill in its vertex colour, times the shader colour.
 */
public class BufferBuilder implements VertexConsumer {
    private ResourceLocation texture;
    private final List<Vector3f> corners = new ArrayList<>();
    private int vertexColor = 0xFFFFFFFF;

    /** A builder for quads of this texture, or for fills where it is null. */
    public BufferBuilder(ResourceLocation texture) {
        this.texture = texture;
    }

    /** Starts a batch with the shader's texture. */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        texture = RenderSystem.getShaderTexture();
        corners.clear();
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        corners.add(pose.transformPosition(new Vector3f(x, y, z)));
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        vertexColor = alpha << 24 | red << 16 | green << 8 | blue;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    @Override
    public VertexConsumer m_85969_(int packedLight) {
        return this;
    }

    @Override
    public void m_5752_() {
        if (corners.size() < 4) return;
        Vector3f min = new Vector3f(Float.MAX_VALUE);
        Vector3f max = new Vector3f(-Float.MAX_VALUE);
        corners.forEach(corner -> {
            min.min(corner);
            max.max(corner);
        });
        float[] shader = RenderSystem.getShaderColor();
        int alpha = Math.round((vertexColor >>> 24) * shader[3]);
        String what = texture == null ? "fill" : "texture " + texture;
        RenderSystem.record(new RenderSystem.Draw(what, min.x, min.y, min.z, max.x - min.x, max.y - min.y, max.z - min.z,
                alpha << 24 | vertexColor & 0xFFFFFF));
        corners.clear();
        vertexColor = 0xFFFFFFFF;
    }
}
