// Stand-in for Minecraft 1.20.1, written from this mod's calls.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The integrated server's level. Its client is in the same process, so what it sends to clients
 * reaches this process's client level at once.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    private static ClientLevel client() {
        return Minecraft.m_91087_().f_91073_;
    }

    /** The client level gets the block too, and its block entity loads the update tag. */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        super.m_7731_(pos, state, flags);
        BlockEntity blockEntity = m_7702_(pos);
        if (client() != null) {
            client().m_7731_(pos, state, flags);
            BlockEntity copy = client().m_7702_(pos);
            if (blockEntity != null && copy != null) copy.handleUpdateTag(blockEntity.m_5995_());
        }
        return true;
    }

    @Override
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        if (client() != null) client().m_7471_(pos, isMoving);
        return super.m_7471_(pos, isMoving);
    }

    /** Sends the block entity's update packet to the client's copy. */
    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity blockEntity = m_7702_(pos);
        if (blockEntity == null || client() == null) return;
        BlockEntity copy = client().m_7702_(pos);
        if (copy != null && blockEntity.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) {
            copy.onDataPacket(packet);
        }
    }
}
