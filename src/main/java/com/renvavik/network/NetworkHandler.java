/*
 * Creates one Forge network channel and registers the kill-feed packet on it, so kill events can
 * be sent to clients. init must run before anything is sent on CHANNEL.
 */
package com.renvavik.network;

import com.renvavik.RenvaVikMod;
import com.renvavik.network.packets.RenvaVikPacket;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {

    private static final String PROTOCOL_VERSION = "1.0";
    /**
     * Client and server each accept only a peer that reports exactly this version string, so
     * changing PROTOCOL_VERSION makes older peers refuse the channel.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("renvavik", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private static int packetId = 0;

    public static void init() {
        CHANNEL.registerMessage(packetId++, RenvaVikPacket.class,
                RenvaVikPacket::encode,
                RenvaVikPacket::decode,
                RenvaVikPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
        RenvaVikMod.LOGGER.info("Network channel registered");
    }
}
