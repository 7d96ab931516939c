/*
 * Mod entry point, built once when the mod loads. The constructor attaches the block and block
 * entity registers to the mod bus and registers a client config spec and a server config spec. It
 * also adds the common setup listener and puts a DeathEventHandler on the Forge bus for death
 * events. Network and TaCZ hookup wait until common setup.
 */
package com.renvavik;

import com.renvavik.block.ModBlocks;
import com.renvavik.block.entity.ModBlockEntities;
import com.renvavik.compat.TaczCompat;
import com.renvavik.config.Config;
import com.renvavik.config.ServerConfig;
import com.renvavik.events.DeathEventHandler;
import com.renvavik.network.NetworkHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("renvavik")
public class RenvaVikMod {
    public static final Logger LOGGER = LoggerFactory.getLogger("renvavik");

    public RenvaVikMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlocks.register(modEventBus);
        ModBlockEntities.register(modEventBus);

        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);

        modEventBus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, this::commonSetup);

        MinecraftForge.EVENT_BUS.register(new DeathEventHandler());
    }

    /**
     * Runs on FMLCommonSetupEvent, after registration and config loading. Network setup comes
     * before the TaCZ hookup.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        NetworkHandler.init();
        TaczCompat.init();
    }
}
