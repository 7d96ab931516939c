// Stand-in for Minecraft Forge 47, written from this mod's calls.
package net.minecraftforge.client.event;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraftforge.eventbus.api.Event;

/** A chat line reaching the client; a cancelled one is not shown. */
public class ClientChatReceivedEvent extends Event {
    /** The sender of a system line, which no player typed. */
    public static final UUID SYSTEM_SENDER = new UUID(0, 0);
    private final Component message;
    private final UUID sender;

    public ClientChatReceivedEvent(Component message, UUID sender) {
        this.message = message;
        this.sender = sender;
    }

    public Component getMessage() {
        return message;
    }

    public boolean isSystem() {
        return sender.equals(SYSTEM_SENDER);
    }
}
