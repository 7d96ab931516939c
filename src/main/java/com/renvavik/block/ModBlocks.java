/*
 * Two deferred registers under the renvavik namespace, one for the block and one for its item. The
 * entries are created only when the registry events fire. The item's supplier calls
 * HOLOGRAM_BLOCK.get(), so the block registry has to fire first. register must be called on the
 * mod bus before those events, as the mod's constructor does.
 */
package com.renvavik.block;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "renvavik");
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "renvavik");

    public static final RegistryObject<Block> HOLOGRAM_BLOCK =
            BLOCKS.register("hologram_block", HologramBlock::new);

    /**
     * The block's item, under the block's name, so a player can hold and place it.
     */
    public static final RegistryObject<Item> HOLOGRAM_BLOCK_ITEM =
            ITEMS.register("hologram_block", () -> new BlockItem(HOLOGRAM_BLOCK.get(), new Item.Properties()));

    public static void register(IEventBus eventBus) {
        // Both registers go on the same bus; an unregistered one would never create its entries.
        BLOCKS.register(eventBus);
        ITEMS.register(eventBus);
    }
}
