/*
 * Holds one kill for the client-side feed, with fixed values set at construction. The two shorter
 * constructors pass "" for weaponId and 0.0 for distance to the full one. creationTime is stamped
 * when the object is built, and getAge measures time since then.
 */
package com.renvavik.client;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class KillMessage {
    private final String killerName;
    private final String victimName;
    private final UUID killerUUID;
    private final UUID victimUUID;
    private final ResourceLocation weaponIcon;
    private final String damageType;
    private final boolean isHeadshot;
    private final boolean killerIsPlayer;
    private final boolean victimIsPlayer;
    /**
     * This is never null after construction, because a null argument becomes "". That lets
     * isGunKill call isEmpty without a null check.
     */
    private final String weaponId;  // Full weapon ID
    private final double distance;  // Kill distance
    private final long creationTime;

    public KillMessage(String killerName, String victimName,
                       UUID killerUUID, UUID victimUUID,
                       ResourceLocation weaponIcon, String damageType, boolean isHeadshot,
                       boolean killerIsPlayer, boolean victimIsPlayer) {
        this(killerName, victimName, killerUUID, victimUUID, weaponIcon, damageType, isHeadshot,
             killerIsPlayer, victimIsPlayer, "", 0.0);
    }

    public KillMessage(String killerName, String victimName,
                       UUID killerUUID, UUID victimUUID,
                       ResourceLocation weaponIcon, String damageType, boolean isHeadshot,
                       boolean killerIsPlayer, boolean victimIsPlayer, String weaponId) {
        this(killerName, victimName, killerUUID, victimUUID, weaponIcon, damageType, isHeadshot,
             killerIsPlayer, victimIsPlayer, weaponId, 0.0);
    }

    public KillMessage(String killerName, String victimName,
                       UUID killerUUID, UUID victimUUID,
                       ResourceLocation weaponIcon, String damageType, boolean isHeadshot,
                       boolean killerIsPlayer, boolean victimIsPlayer, String weaponId, double distance) {
        this.killerName = killerName;
        this.victimName = victimName;
        this.killerUUID = killerUUID;
        this.victimUUID = victimUUID;
        this.weaponIcon = weaponIcon;
        this.damageType = damageType;
        this.isHeadshot = isHeadshot;
        this.killerIsPlayer = killerIsPlayer;
        this.victimIsPlayer = victimIsPlayer;
        this.weaponId = weaponId != null ? weaponId : "";
        this.distance = distance;
        // This marks when the message object was created, not when the kill happened, so age
        // counts from its arrival in the feed.
        this.creationTime = System.currentTimeMillis();
    }

    public String getKillerName() {
        return killerName;
    }

    public String getVictimName() {
        return victimName;
    }

    public UUID getKillerUUID() {
        return killerUUID;
    }

    public UUID getVictimUUID() {
        return victimUUID;
    }

    public ResourceLocation getWeaponIcon() {
        return weaponIcon;
    }

    public String getDamageType() {
        return damageType;
    }

    public boolean isHeadshot() {
        return isHeadshot;
    }

    public boolean isKillerPlayer() {
        return killerIsPlayer;
    }

    public boolean isVictimPlayer() {
        return victimIsPlayer;
    }

    public String getWeaponId() {
        return weaponId;
    }

    public boolean isGunKill() {
        // Both conditions must hold. A kill with damageType "gun" but weaponId "" gives false, as
        // does a non-empty weaponId with any other damage type.
        return !weaponId.isEmpty() && damageType.equals("gun");
    }

    public double getDistance() {
        return distance;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public long getAge() {
        // Elapsed milliseconds. For example, created at 1000 and read at 4500 gives 3500.
        return System.currentTimeMillis() - creationTime;
    }
}
