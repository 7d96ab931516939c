// Stand-in for Minecraft 1.20.1 (client), written from this mod's calls.
package net.minecraft.client.multiplayer;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;

/** The client's side of the connection: the player list and incoming chat. */
public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> playerInfo = new ConcurrentHashMap<>();

    public PlayerInfo m_104949_(UUID uuid) {
        return playerInfo.get(uuid);
    }

    /** The server lists a player. */
    public void handlePlayerInfoUpdate(PlayerInfo info) {
        playerInfo.put(info.getUuid(), info);
    }

    /** A system chat line arrives: Forge's event may cancel it, else the chat panel shows it. */
    public void handleSystemChat(Component message) {
        handleChat(message, ClientChatReceivedEvent.SYSTEM_SENDER);
    }

    /** A line that a player typed arrives, as the chat shows it. */
    public void handlePlayerChat(UUID sender, Component message) {
        handleChat(message, sender);
    }

    private void handleChat(Component message, UUID sender) {
        if (!MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent(message, sender))) {
            Minecraft.m_91087_().f_91065_.m_93076_().m_93785_(message);
        }
    }
}
