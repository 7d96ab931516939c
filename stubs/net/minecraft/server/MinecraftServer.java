// Stand-in for Minecraft 1.20.1, written from this mod's calls.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    /**
     * Made with the server; Minecraft creates its levels later.
     */
    private final ServerLevel overworld = new ServerLevel(this);

    public PlayerList m_6846_() {
        return playerList;
    }

    public ServerLevel m_129783_() {
        return overworld;
    }
}
