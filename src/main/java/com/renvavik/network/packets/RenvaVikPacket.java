/*
 * Carries one kill event to the client and turns it into a HUD entry there. The sender builds it
 * through one of the constructors, and encode writes its fields to the buffer. On the client,
 * decode reads them back in the same order, and handle queues handleClient, which picks a weapon
 * icon and pushes a KillMessage to the HUD.
 */
package com.renvavik.network.packets;

import com.renvavik.RenvaVikMod;
import com.renvavik.client.RenvaVikHUD;
import com.renvavik.client.KillMessage;
import com.renvavik.compat.TaczClientHelper;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class RenvaVikPacket {

    private final String killerName;
    private final String victimName;
    private final UUID killerUUID;
    private final UUID victimUUID;
    private final String damageType;

    private final boolean isHeadshot;
    private final boolean killerIsPlayer;
    private final boolean victimIsPlayer;
    private final String gunId;
    private final String displayId;
    private final double distance;

    /**
     * The shorter constructors fill the missing trailing fields with empty strings and a distance
     * of 0.0, so every path ends in the full constructor.
     */
    public RenvaVikPacket(String killerName, String victimName, UUID killerUUID, UUID victimUUID, 
                          String damageType, boolean isHeadshot, boolean killerIsPlayer, boolean victimIsPlayer) {
        this(killerName, victimName, killerUUID, victimUUID, damageType, isHeadshot, killerIsPlayer, victimIsPlayer, "", "", 0.0);
    }

    public RenvaVikPacket(String killerName, String victimName, UUID killerUUID, UUID victimUUID, 
                          String damageType, boolean isHeadshot, boolean killerIsPlayer, boolean victimIsPlayer,
                          String gunId) {
        this(killerName, victimName, killerUUID, victimUUID, damageType, isHeadshot, killerIsPlayer, victimIsPlayer, gunId, "", 0.0);
    }

    public RenvaVikPacket(String killerName, String victimName, UUID killerUUID, UUID victimUUID, 
                          String damageType, boolean isHeadshot, boolean killerIsPlayer, boolean victimIsPlayer,
                          String gunId, String displayId) {
        this(killerName, victimName, killerUUID, victimUUID, damageType, isHeadshot, killerIsPlayer, victimIsPlayer, gunId, displayId, 0.0);
    }

    public RenvaVikPacket(String killerName, String victimName, UUID killerUUID, UUID victimUUID, 
                          String damageType, boolean isHeadshot, boolean killerIsPlayer, boolean victimIsPlayer,
                          String gunId, String displayId, double distance) {
        this.killerName = killerName;
        this.victimName = victimName;
        this.killerUUID = killerUUID;
        this.victimUUID = victimUUID;
        this.damageType = damageType;
        this.isHeadshot = isHeadshot;
        this.killerIsPlayer = killerIsPlayer;
        this.victimIsPlayer = victimIsPlayer;
        // Null gun and display ids become empty strings, so encode always has a value to write and
        // the isEmpty check in handleClient needs no null test.
        this.gunId = gunId != null ? gunId : "";
        this.displayId = displayId != null ? displayId : "";
        this.distance = distance;
    }

    /**
     * The field order here is the wire format. decode reads the same eleven values in exactly this
     * order, so adding, removing or reordering a field must change both methods together.
     */
    public static void encode(RenvaVikPacket packet, FriendlyByteBuf buf) {
        buf.m_130070_(packet.killerName);
        buf.m_130070_(packet.victimName);
        buf.m_130077_(packet.killerUUID);
        buf.m_130077_(packet.victimUUID);
        buf.m_130070_(packet.damageType);
        buf.writeBoolean(packet.isHeadshot);
        buf.writeBoolean(packet.killerIsPlayer);
        buf.writeBoolean(packet.victimIsPlayer);
        buf.m_130070_(packet.gunId);
        buf.m_130070_(packet.displayId);
        buf.writeDouble(packet.distance);
    }

    /**
     * Java evaluates constructor arguments left to right, which is what lines each read up with
     * its matching write in encode.
     */
    public static RenvaVikPacket decode(FriendlyByteBuf buf) {
        return new RenvaVikPacket(
                buf.m_130136_(32767),
                buf.m_130136_(32767),
                buf.m_130259_(),
                buf.m_130259_(),
                buf.m_130136_(32767),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.m_130136_(32767),
                buf.m_130136_(32767),
                buf.readDouble()
        );
    }

    public static void handle(RenvaVikPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves handling off the network thread onto the main game thread.
        // DistExecutor then runs handleClient only on the physical client, so a dedicated server
        // never loads the client-only HUD classes.
        ctx.get().enqueueWork(() -> {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> handleClient(packet));
        });
        // Marking the packet handled at once tells Forge it was consumed, even though the queued
        // work runs later.
        ctx.get().setPacketHandled(true);
    }

    private static void handleClient(RenvaVikPacket packet) {
        ResourceLocation weaponIcon = null;
        
        // A gun icon is looked up only for gun damage with a non-empty gunId. For example,
        // damageType "gun" with an empty gunId skips the lookup and gets the default icon.
        if (!packet.gunId.isEmpty() && packet.damageType.equals("gun")) {
            weaponIcon = TaczClientHelper.getGunHudTexture(packet.displayId, packet.gunId);
        }
        
        // Falls back to the default texture both when no lookup happened and when the helper
        // returned null.
        if (weaponIcon == null) {
            weaponIcon = new ResourceLocation("renvavik", "textures/hud/default.png");
        }

        KillMessage message = new KillMessage(
                packet.killerName,
                packet.victimName,
                packet.killerUUID,
                packet.victimUUID,
                weaponIcon,
                packet.damageType,
                packet.isHeadshot,
                packet.killerIsPlayer,
                packet.victimIsPlayer,
                packet.gunId,
                packet.distance
        );

        RenvaVikHUD.INSTANCE.pushKill(message);
        // Distance is cast to int only for this log line, so 12.9 prints as 12. The KillMessage
        // keeps the full double.
        RenvaVikMod.LOGGER.info("Received kill feed: {} -> {} with {} (distance: {}m, headshot: {})", 
            packet.killerName, packet.victimName, packet.gunId, (int)packet.distance, packet.isHeadshot);
    }
}
