// Stand-in for Minecraft 1.20.1, written from this mod's calls.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A key into a registry; keys are interned, so equal keys are the same object. */
public class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation location) {
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> m_135785_(ResourceKey<?> registry, ResourceLocation location) {
        String name = (registry == null ? "root" : registry.location) + " / " + location;
        return (ResourceKey<T>) VALUES.computeIfAbsent(name, k -> new ResourceKey<>(location));
    }

    @Override
    public String toString() {
        return "ResourceKey[" + location + "]";
    }
}
