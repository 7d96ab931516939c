/*
 * Tests the hologram block end to end: placed by a player, fed by kills on the server, read
 * through its copy in the client level. Each test works at its own x coordinate (1000, 3000 and so
 * on), so blocks and entities from different tests stay apart. Each test breaks its block at the
 * end, so no hologram is left behind for later kills.
 */
package com.renvavik;

import static com.renvavik.TestGame.run;
import static com.renvavik.TestGame.section;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvavik.block.HologramBlock;
import com.renvavik.block.entity.HologramBlockEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

import org.junit.jupiter.api.Test;

/** The hologram block, placed and fed by kills on the server, as its client copy sees it. */
class HologramTest {
    /**
     * Reads from the client level, so assertions see only what reached the client.
     */
    private static HologramBlockEntity clientCopy(int x, int y, int z) {
        return (HologramBlockEntity) Minecraft.m_91087_().f_91073_.m_7702_(new BlockPos(x, y, z));
    }

    private static List<String> victims(HologramBlockEntity hologram) {
        return hologram.getEntries().stream().map(HologramBlockEntity.HologramEntry::victimName).toList();
    }

    @Test
    void killsNearAPlacedHologramAreKeptNewestFirstThroughSaveAndLoad() throws Exception {
        run("player Ann 1000 64 0", "mob Rat 1000 64 2", "place Ann 1000 64 5");
        assertEquals(Direction.NORTH, clientCopy(1000, 64, 5).m_58900_().m_61143_(HologramBlock.FACING));
        run("kill Rat player Ann", "mob Bat 1000 64 2", "kill Bat player Ann", "reload 1000 64 5", "mob Cat 1000 64 2", "kill Cat player Ann");
        assertEquals(List.of("Cat", "Bat", "Rat"), victims(clientCopy(1000, 64, 5)));
        HologramBlockEntity.HologramEntry entry = clientCopy(1000, 64, 5).getEntries().getLast();
        assertEquals("Ann", entry.killerName());
        assertTrue(entry.killerIsPlayer() && !entry.victimIsPlayer());
        run("break 1000 64 5");
    }

    @Test
    void onlyKillsWithin100BlocksOfThePlayerCount() throws Exception {
        // The block is at z 5. Near stands 100 away from it and Far 101, while the victim Elk is 5
        // away. Only Near's kill is stored, so a distance of exactly 100 still counts.
        run("player Near 3000 64 105", "player Far 3000 64 106", "mob Elk 3000 64 0", "place Near 3000 64 5");
        run("kill Elk player Far");
        assertTrue(clientCopy(3000, 64, 5).getEntries().isEmpty());
        run("kill Elk player Near");
        assertEquals(1, clientCopy(3000, 64, 5).getEntries().size());
        run("break 3000 64 5");
    }

    @Test
    void aRemovedHologramGetsNothing() throws Exception {
        // The kill comes after the break, so no client copy exists, and the render prints nothing
        // under that hologram heading.
        run("player Bo 4000 64 0", "mob Yak 4000 64 1", "place Bo 4000 64 5", "break 4000 64 5", "kill Yak player Bo");
        assertNull(clientCopy(4000, 64, 5));
        assertEquals(List.of(), section(run("render"), "hologram at 4000"));
    }

    @Test
    void the26thEntryDropsTheOldest() throws Exception {
        run("player Cy 5000 64 0", "place Cy 5000 64 5");
        for (int i = 0; i < 26; i++) {
            run("mob Mob" + i + " 5000 64 1", "kill Mob" + i + " player Cy");
        }
        List<String> victims = victims(clientCopy(5000, 64, 5));
        assertEquals(25, victims.size());
        assertEquals("Mob25", victims.get(0));
        assertEquals("Mob1", victims.get(24));
        run("break 5000 64 5");
    }

    @Test
    void hologramDrawsTitleAndARowPerKill() throws Exception {
        run("player Di 6000 64 0", "player Ed 6000 64 3", "mob Zed 6000 64 2", "place Di 6000 64 5",
                "kill Ed player Di", "kill Zed player Di");
        List<String> draws = section(run("render"), "hologram at 6000 64 5");
        assertTrue(draws.stream().anyMatch(d -> d.startsWith("text \"Kill Log Serveur\"")));
        assertTrue(draws.stream().anyMatch(d -> d.startsWith("text \"Zed\"")));
        assertEquals(2, draws.stream().filter(d -> d.startsWith("texture renvavik:textures/hud/kill.png")).count());
        assertTrue(draws.stream().noneMatch(d -> d.startsWith("text \"Ed\"")));
        run("break 6000 64 5");
    }
}
