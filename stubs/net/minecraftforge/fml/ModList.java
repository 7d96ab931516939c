// Stand-in for Minecraft Forge 47 (FML), written from this mod's calls.
package net.minecraftforge.fml;

import java.util.List;
import java.util.Set;

public class ModList {
    private static ModList INSTANCE;
    private final Set<String> modIds;

    private ModList(List<String> modIds) {
        this.modIds = Set.copyOf(modIds);
    }

    /** The loader builds the list once every mod file is found. */
    public static ModList of(List<String> modIds) {
        INSTANCE = new ModList(modIds);
        return INSTANCE;
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }
}
