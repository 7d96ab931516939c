// Stand-in for Minecraft 1.20.1 (client), written from this mod's calls.
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    private final UUID uuid;

    public PlayerInfo(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    /** With no skin downloaded a player wears a default one, Alex or Steve by the UUID's hash. */
    public ResourceLocation m_105337_() {
        return new ResourceLocation((uuid.hashCode() & 1) == 1 ? "textures/entity/player/slim/alex.png" : "textures/entity/player/wide/steve.png");
    }
}
