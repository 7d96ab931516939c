// Stand-in for Minecraft 1.20.1 (client), written from this mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType);

    /** A source that draws each buffer's quads as they are completed. */
    static MultiBufferSource immediate() {
        return renderType -> new BufferBuilder(renderType.texture());
    }
}
