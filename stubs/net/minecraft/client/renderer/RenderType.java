// Stand-in for Minecraft 1.20.1 (client), written from this mod's calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only a texture, unlike Minecraft's.
 */
public class RenderType {
    private final ResourceLocation texture;

    private RenderType(ResourceLocation texture) {
        this.texture = texture;
    }

    public static RenderType m_110497_(ResourceLocation texture) {
        return new RenderType(texture);
    }

    public ResourceLocation texture() {
        return texture;
    }
}
