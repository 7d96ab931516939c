// Stand-in for Minecraft 1.20.1, written from this mod's calls.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    /** Only the player of this process's client has a client to send to. */
    public void m_213846_(Component message) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null && minecraft.f_91074_.m_20148_().equals(m_20148_())) {
            minecraft.m_91403_().handleSystemChat(message);
        }
    }
}
