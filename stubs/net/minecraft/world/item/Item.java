// Stand-in for Minecraft 1.20.1, written from this mod's calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    public Item(Properties properties) {
    }

    /** item.NAMESPACE.PATH of the item's registry name, such as item.minecraft.diamond_sword. */
    public String m_5524_() {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
        return "item." + key.m_135827_() + "." + key.m_135815_().replace('/', '.');
    }

    public static class Properties {
    }
}
