// Stand-in for Minecraft 1.20.1, written from this mod's calls.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    /** The plain text of this part and its siblings. */
    String getString();

    List<Component> m_7360_();

    Style m_7383_();

    static MutableComponent m_237119_() {
        return new MutableComponent("");
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    /** A translatable text; with no language loaded it reads as its key. */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key);
    }
}
