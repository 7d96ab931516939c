package com.renvavik.block;

import com.renvavik.block.entity.HologramBlockEntity;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * Manager for tracking and sending kill messages to hologram blocks
 */
public class HologramManager {

    /**
     * Compared against squared block distance so no square root is taken per hologram; 100 * 100 =
     * 10000 means holograms up to 100 blocks from the killer receive the entry.
     */
    private static final double HOLOGRAM_RANGE_SQ = 100 * 100; // 100 block range squared

    // Track all hologram block positions per dimension
    private static final Map<ResourceKey<Level>, Set<BlockPos>> HOLOGRAM_REGISTRY = new ConcurrentHashMap<>();

    /**
     * Register a hologram block position (called when the block entity is loaded)
     */
    public static void registerHologram(Level level, BlockPos pos) {
        // Only the server side tracks holograms; client levels are ignored so the registry never
        // holds client positions.
        if (level == null || level.m_5776_()) return;

        // Positions are stored as immutable copies so a mutable position passed in cannot later
        // change a registry key; the copy-on-write set lets callers remove entries while another
        // loop iterates.
        HOLOGRAM_REGISTRY.computeIfAbsent(level.m_46472_(), k -> new CopyOnWriteArraySet<>())
                .add(pos.m_7949_());
    }

    /**
     * Unregister a hologram block position (called when block is removed)
     */
    public static void unregisterHologram(Level level, BlockPos pos) {
        if (level == null || level.m_5776_()) return;

        // Removal uses the position as given, relying on position equality rather than identity,
        // so an immutable copy still matches.
        Set<BlockPos> positions = HOLOGRAM_REGISTRY.get(level.m_46472_());
        if (positions != null) {
            positions.remove(pos);
        }
    }

    /**
     * Send a kill message to all nearby hologram blocks
     */
    public static void sendToNearbyHolograms(
            Level level,
            BlockPos killerPos,
            String killerName,
            String victimName,
            UUID killerUUID,
            UUID victimUUID,
            String weaponId,
            double distance,
            boolean isHeadshot,
            boolean killerIsPlayer,
            boolean victimIsPlayer) {

        if (level == null || level.m_5776_()) return;
        // The block entity lookup below needs a server level; any other level type drops the
        // message.
        if (!(level instanceof ServerLevel serverLevel)) return;

        Set<BlockPos> positions = HOLOGRAM_REGISTRY.get(level.m_46472_());
        if (positions == null || positions.isEmpty()) return;

        // Send to all holograms within range
        for (BlockPos pos : positions) {
            // Squared distance between block positions, e.g. a hologram 60 blocks east and 80
            // north gives 3600 + 6400 = 10000 and is still in range.
            double distSq = killerPos.m_123331_(pos);
            if (distSq <= HOLOGRAM_RANGE_SQ) {
                var blockEntity = serverLevel.m_7702_(pos);
                if (blockEntity instanceof HologramBlockEntity hologram) {
                    hologram.addEntry(
                        killerName, victimName,
                        killerUUID, victimUUID,
                        weaponId, distance, isHeadshot,
                        killerIsPlayer, victimIsPlayer
                    );
                } else {
                    // Block no longer exists, remove from registry
                    positions.remove(pos);
                }
            }
        }
    }

    /**
     * Clear all registrations
     */
    public static void clearAll() {
        // Drops every dimension's registrations; holograms only re-register when their block
        // entity loads again.
        HOLOGRAM_REGISTRY.clear();
    }
}
