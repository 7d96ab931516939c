/*
 * Keeps a bounded, newest-first list of kill entries for one hologram block and keeps the client
 * copy in step with it. When loaded on a level where m_5776_ is false, it registers its position
 * with HologramManager, and it unregisters in m_7651_, so that
 * HologramManager.sendToNearbyHolograms can find it and call addEntry. addEntry pushes the new
 * entry to the front, trims the list to 25 and requests a block update. m_183515_ writes the list
 * to the NBT list "entries" and m_142466_ reads it back in the same order. m_5995_ and m_58483_
 * reuse that writing so the client receives the same list.
 */
package com.renvavik.block.entity;

import com.renvavik.block.HologramManager;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class HologramBlockEntity extends BlockEntity {
    /**
     * With a cap of 25, the 26th kill pushes out the oldest entry.
     */
    private static final int MAX_ENTRIES = 25;
    /**
     * Index 0 is the newest entry. Saving walks front to back and loading appends each entry at
     * the back, so the order survives a save and load. getEntries hands out this same deque.
     */
    private final Deque<HologramEntry> entries = new ArrayDeque<>();

    public HologramBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.HOLOGRAM_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    public void onLoad() {
        // Registration happens only after super.onLoad and only when f_58857_ is set, so an entity
        // with no level is never added to HologramManager.
        super.onLoad();
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            HologramManager.registerHologram(f_58857_, f_58858_);
        }
    }

    @Override
    public void m_7651_() {
        // Unregisters before calling super, while f_58857_ and f_58858_ still describe this block.
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            HologramManager.unregisterHologram(f_58857_, f_58858_);
        }
        super.m_7651_();
    }

    public void addEntry(String killerName, String victimName,
                         UUID killerUUID, UUID victimUUID,
                         String weaponId, double distance,
                         boolean isHeadshot, boolean killerIsPlayer, boolean victimIsPlayer) {
        // The timestamp is taken here, in milliseconds, when the kill reaches this block, not when
        // it happened.
        HologramEntry entry = new HologramEntry(
            killerName, victimName,
            killerUUID, victimUUID,
            weaponId, distance,
            isHeadshot, killerIsPlayer, victimIsPlayer,
            System.currentTimeMillis()
        );

        // Add to front, remove from back if over limit
        entries.addFirst(entry);
        // Each call adds one entry, so this usually removes at most one. The loop still restores
        // the cap even if the deque was already over it.
        while (entries.size() > MAX_ENTRIES) {
            entries.removeLast();
        }

        // Marks the data as changed so it gets saved, then sends the block update that carries the
        // new list to clients.
        m_6596_();
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            // 3 = notify neighbours and send to clients
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    public Deque<HologramEntry> getEntries() {
        return entries;
    }

    public void tick() {
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);

        ListTag list = new ListTag();
        for (HologramEntry entry : entries) {
            CompoundTag entryTag = new CompoundTag();
            entryTag.m_128359_("killer", entry.killerName());
            entryTag.m_128359_("victim", entry.victimName());
            // The UUIDs are optional. They are written only when present, and m_142466_ turns a
            // missing key back into null.
            if (entry.killerUUID() != null) {
                entryTag.m_128362_("killerUUID", entry.killerUUID());
            }
            if (entry.victimUUID() != null) {
                entryTag.m_128362_("victimUUID", entry.victimUUID());
            }
            entryTag.m_128359_("weapon", entry.weaponId());
            entryTag.m_128347_("distance", entry.distance());
            entryTag.m_128379_("headshot", entry.isHeadshot());
            entryTag.m_128379_("killerIsPlayer", entry.killerIsPlayer());
            entryTag.m_128379_("victimIsPlayer", entry.victimIsPlayer());
            entryTag.m_128356_("time", entry.timestamp());
            list.add(entryTag);
        }
        tag.m_128365_("entries", list);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);

        // Clearing first makes a load replace the list rather than append to it, which matters
        // when the client applies repeated update packets.
        entries.clear();

        // 9 = list tag, 10 = compound tag
        if (tag.m_128425_("entries", 9)) {
            ListTag list = tag.m_128437_("entries", 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag entryTag = list.m_128728_(i);
                // m_128403_ tests for the key, so entries saved without a UUID load with null
                // instead of failing.
                UUID killerUUID = entryTag.m_128403_("killerUUID") ? entryTag.m_128342_("killerUUID") : null;
                UUID victimUUID = entryTag.m_128403_("victimUUID") ? entryTag.m_128342_("victimUUID") : null;
                entries.addLast(new HologramEntry(
                    entryTag.m_128461_("killer"),
                    entryTag.m_128461_("victim"),
                    killerUUID, victimUUID,
                    entryTag.m_128461_("weapon"),
                    entryTag.m_128459_("distance"),
                    entryTag.m_128471_("headshot"),
                    entryTag.m_128471_("killerIsPlayer"),
                    entryTag.m_128471_("victimIsPlayer"),
                    entryTag.m_128454_("time")
                ));
            }
        }
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        // The update tag holds the full entry list, so a client that loads the chunk sees the same
        // history as the server.
        m_183515_(tag);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /**
     * timestamp holds milliseconds from System.currentTimeMillis. distance and the other fields
     * are stored as given to addEntry.
     */
    public record HologramEntry(
        String killerName,
        String victimName,
        UUID killerUUID,
        UUID victimUUID,
        String weaponId,
        double distance,
        boolean isHeadshot,
        boolean killerIsPlayer,
        boolean victimIsPlayer,
        long timestamp
    ) {}
}
