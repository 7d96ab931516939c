// Stand-in for Minecraft 1.20.1 (client), written from this mod's calls.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** The chat panel's lines, oldest first. */
public class ChatComponent {
    private final List<Component> messages = new ArrayList<>();

    public synchronized void m_93785_(Component message) {
        messages.add(message);
    }

    /** The lines added since the last call, which are then taken off. */
    public synchronized List<Component> takeMessages() {
        List<Component> taken = List.copyOf(messages);
        messages.clear();
        return taken;
    }
}
