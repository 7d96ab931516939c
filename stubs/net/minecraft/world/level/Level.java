// Stand-in for Minecraft 1.20.1, written from this mod's calls.
package net.minecraft.world.level;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A level keeps only what this mod uses of it: its block entities. */
public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(null, new ResourceLocation("overworld"));
    public final boolean f_46443_;
    private final Map<BlockPos, BlockEntity> blockEntities = new ConcurrentHashMap<>();

    protected Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public ResourceKey<Level> m_46472_() {
        return f_46428_;
    }

    public MinecraftServer m_7654_() {
        return null;
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** The block entities in this level, for the renderer to draw. */
    public Collection<BlockEntity> blockEntities() {
        return List.copyOf(blockEntities.values());
    }

    /** Sets the block; a block with an entity gets a new one, and the one there before is removed. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        m_7471_(pos, false);
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.m_142194_(pos, state);
            if (blockEntity != null) m_151523_(blockEntity);
        }
        return true;
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) removed.m_7651_();
        return removed != null;
    }

    /** Adds the block entity to the level, which calls its onLoad. */
    public void m_151523_(BlockEntity blockEntity) {
        blockEntity.m_142339_(this);
        BlockEntity previous = blockEntities.put(blockEntity.m_58899_(), blockEntity);
        if (previous != null && previous != blockEntity) previous.m_7651_();
        blockEntity.onLoad();
    }

    public abstract void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags);
}
