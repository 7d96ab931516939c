// Stand-in for Minecraft Forge 47, written from this mod's calls.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Values by registry name; a name is registered once. */
public class IForgeRegistry<V> {
    private final String name;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

    IForgeRegistry(String name) {
        this.name = name;
    }

    public synchronized void register(ResourceLocation key, V value) {
        if (values.putIfAbsent(key, value) != null) {
            throw new IllegalStateException(name + " already holds " + key);
        }
    }

    public synchronized V getValue(ResourceLocation key) {
        // Gives null for an unknown key, whereas Forge's block and item registries give their
        // default, air.
        return values.get(key);
    }

    public synchronized ResourceLocation getKey(V value) {
        return values.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    @Override
    public String toString() {
        return name;
    }
}
