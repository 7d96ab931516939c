/*
 * Creates a deferred register for block entity types under the "renvavik" namespace and adds one
 * type, built from HologramBlockEntity::new, for ModBlocks.HOLOGRAM_BLOCK.
 */
package com.renvavik.block.entity;

import com.renvavik.block.ModBlocks;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "renvavik");

    public static final RegistryObject<BlockEntityType<HologramBlockEntity>> HOLOGRAM_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("hologram_block_entity", () ->
                    BlockEntityType.Builder.m_155273_(HologramBlockEntity::new, ModBlocks.HOLOGRAM_BLOCK.get())
                            .m_58966_(null));

    /**
     * This must be called on the mod event bus. Until that register runs,
     * HOLOGRAM_BLOCK_ENTITY.get() has no value, and both the HologramBlockEntity constructor and
     * the renderer setup depend on it.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
