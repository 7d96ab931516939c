/*
 * Loads the mod once through the shared test host and checks what loading registered: the hologram
 * block, its item and block entity type, the client and server config specs, and a working path to
 * the kill HUD. It does this by sending one packet on the network channel and then causing one
 * death.
 */
package com.renvavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvavik.block.HologramBlock;
import com.renvavik.client.RenvaVikHUD;
import com.renvavik.config.Config;
import com.renvavik.config.ServerConfig;
import com.renvavik.network.NetworkHandler;
import com.renvavik.network.packets.RenvaVikPacket;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class ModLoadingTest {
    @Test
    void loadingTheModRegistersEachPart() throws Exception {
        // Starting the host loads the mod the first time in this JVM; later calls reuse that game.
        TestGame.host();
        var block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("renvavik", "hologram_block"));
        assertInstanceOf(HologramBlock.class, block);
        var item = assertInstanceOf(BlockItem.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation("renvavik", "hologram_block")));
        // The registered item has to place the same block instance that the block registry holds.
        assertEquals(block, item.m_40614_());
        assertNotNull(ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(new ResourceLocation("renvavik", "hologram_block_entity")));

        var configs = ModLoadingContext.get().getConfigs();
        assertTrue(configs.stream().anyMatch(c -> c.getType() == ModConfig.Type.CLIENT && c.getSpec() == Config.SPEC));
        assertTrue(configs.stream().anyMatch(c -> c.getType() == ModConfig.Type.SERVER && c.getSpec() == ServerConfig.SPEC));

        int before = RenvaVikHUD.INSTANCE.getKillHistory().size();
        NetworkHandler.CHANNEL.send(PacketDistributor.ALL.noArg(),
                new RenvaVikPacket("A", "B", UUID.randomUUID(), UUID.randomUUID(), "fall", false, false, false));
        TestGame.run("mob LoadVictim 0 64 3", "kill LoadVictim fall");
        // Two entries: one from the packet sent straight on the channel and one from the mob's
        // fall death, which shows that both the network handler and the death handler are live.
        assertEquals(before + 2, RenvaVikHUD.INSTANCE.getKillHistory().size());
    }
}
