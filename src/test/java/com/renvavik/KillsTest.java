/*
 * Drives kills through the shared test game with text commands and checks the results: the newest
 * entry in the HUD's kill history and the lines the host printed as chat. Tests that change
 * ServerConfig rely on the after-each reset, because every test runs in the same loaded game.
 * Distances are measured from Alex, who stands at 0 64 0.
 */
package com.renvavik;

import static com.renvavik.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvavik.client.KillMessage;
import com.renvavik.client.RenvaVikHUD;
import com.renvavik.config.ServerConfig;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Deaths, TACZ gun kills and chat, through the mod's handlers as the game runs them. */
class KillsTest {
    /**
     * The tests read the head of the history as the kill just made, so each check of it has to
     * follow its own kill command.
     */
    private static KillMessage lastKill() {
        return RenvaVikHUD.INSTANCE.getKillHistory().peekFirst();
    }

    /**
     * Keeps only the lines the host printed as chat, so render and other output never affects the
     * chat assertions.
     */
    private static List<String> chat(List<String> output) {
        return output.stream().filter(line -> line.startsWith("[chat] ")).toList();
    }

    /**
     * The config fields are static and the game is shared by every test, so a changed field would
     * otherwise leak into later tests.
     */
    @AfterEach
    void restoreServerConfig() {
        ServerConfig.chatPlayerKillsOnly = true;
        ServerConfig.killMessageFormat = "&a{killer} &7{weapon} &e{distance}m {headshot}&c☠ &c{victim}";
    }

    @Test
    void deathReachesTheHudWithItsFields() throws Exception {
        // Bea at 3 64 4 is sqrt(3² + 0² + 4²) = 5 blocks from Alex, which gives the distance
        // checked below; the weapon id is the held item's translation key.
        run("player Bea 3 64 4", "hold Alex minecraft:iron_sword", "kill Bea player Alex");
        KillMessage kill = lastKill();
        assertEquals("Alex", kill.getKillerName());
        assertEquals("Bea", kill.getVictimName());
        // Alex is this client's own player, so the killer's UUID must be the local player's.
        assertEquals(Minecraft.m_91087_().f_91074_.m_20148_(), kill.getKillerUUID());
        assertNotEquals(kill.getKillerUUID(), kill.getVictimUUID());
        assertEquals("player", kill.getDamageType());
        assertEquals("item.minecraft.iron_sword", kill.getWeaponId());
        assertEquals(5.0, kill.getDistance(), 1e-6);
        assertTrue(kill.isKillerPlayer() && kill.isVictimPlayer());
        assertFalse(kill.isHeadshot());
    }

    @Test
    void bulletDamageSendsNothing() throws Exception {
        run("mob Shot 5 64 0");
        // The count is taken first because the history keeps entries from earlier tests.
        int before = RenvaVikHUD.INSTANCE.getKillHistory().size();
        run("kill Shot tacz_bullet Alex", "kill Shot arrow_bullet Alex");
        assertEquals(before, RenvaVikHUD.INSTANCE.getKillHistory().size());
    }

    @Test
    void environmentalDeathNamesItsCause() throws Exception {
        run("mob Faller 0 64 0", "kill Faller outOfWorld");
        assertEquals("The Void", lastKill().getKillerName());
        assertEquals("outOfWorld", lastKill().getWeaponId());
        run("kill Faller cactus");
        assertEquals("Cactus", lastKill().getKillerName());
    }

    @Test
    void playerKillIsBroadcastInChat() throws Exception {
        // Cid at 0 64 12 gives 12m; the default format turns &a, &7, &e and &c into § codes, the
        // player weapon becomes ⚔, and the empty headshot slot leaves no marker.
        List<String> output = run("player Cid 0 64 12", "kill Cid player Alex");
        assertEquals(List.of("[chat] §aAlex §7⚔ §e12m §c☠ §cCid"), chat(output));
    }

    @Test
    void mobDeathsAndMobKillsStayOutOfChatByDefault() throws Exception {
        assertEquals(List.of(), chat(run("mob Dog 0 64 2", "kill Dog player Alex")));
        // With the default chatPlayerKillsOnly, a mob victim, a mob killer and a fall all print
        // nothing.
        assertEquals(List.of(), chat(run("player Dee 0 64 2", "kill Dee mob Dog", "kill Dee fall")));
    }

    @Test
    void deathFormatOnlyForTheFourEnvironmentalCauses() throws Exception {
        ServerConfig.chatPlayerKillsOnly = false;
        run("player Eve 0 64 0");
        // Drowning takes the victim-first death format with no distance, while fire still takes
        // the kill format with "Fire" as the killer.
        assertEquals(List.of("[chat] §cEve §7☠ §eWater"), chat(run("kill Eve drown")));
        assertEquals(List.of("[chat] §aFire §7🔥 §e0m §c☠ §cEve"), chat(run("kill Eve inFire")));
    }

    @Test
    void unknownColourCodeStaysLiteral() throws Exception {
        ServerConfig.killMessageFormat = "&zX &a{killer}&";
        // The unknown &z stays as typed, the trailing & with nothing after it disappears, and the
        // line starts with §f.
        assertEquals(List.of("[chat] §f&zX §aAlex"), chat(run("player Fay 0 64 1", "kill Fay player Alex")));
    }

    @Test
    void gunKillIsHandledOnceOnTheServerSideWithItsHudTexture() throws Exception {
        run("player Gus 0 64 7");
        int before = RenvaVikHUD.INSTANCE.getKillHistory().size();
        // The kill must add exactly one HUD entry; its icon comes from the display id ak47_gold,
        // while the weapon id stays the gun id, and the headshot adds §6⊕.
        List<String> output = run("gun Alex Gus tacz:ak47 tacz:ak47_gold headshot");
        assertEquals(before + 1, RenvaVikHUD.INSTANCE.getKillHistory().size());
        KillMessage kill = lastKill();
        assertTrue(kill.isGunKill() && kill.isHeadshot());
        assertEquals("tacz:ak47", kill.getWeaponId());
        assertEquals("tacz:textures/gun/hud/ak47_gold.png", kill.getWeaponIcon().toString());
        assertEquals(List.of("[chat] §aAlex §7🔫 §e7m §6⊕ §c☠ §cGus"), chat(output));
    }

    @Test
    void gunUnknownToTaczFallsBackToTheDefaultIcon() throws Exception {
        // A gun outside the tacz namespace gets no TACZ display, and without the headshot word the
        // kill is not a headshot.
        run("player Hal 0 64 7", "gun Alex Hal othermod:rifle");
        assertEquals("renvavik:textures/hud/default.png", lastKill().getWeaponIcon().toString());
        assertFalse(lastKill().isHeadshot());
    }

    @Test
    void vanillaDeathMessagesAreCancelled() throws Exception {
        // Death lines are dropped whatever their language, while plain chat, lines tagged
        // [RenvaVik] and player speech that mentions dying all pass.
        assertEquals(List.of(), run("chat Steve was slain by Alex", "chat Bob s'est noyé"));
        assertEquals(List.of("[chat] hello", "[chat] [RenvaVik] Bob died"), run("chat hello", "chat [RenvaVik] Bob died"));
        assertEquals(List.of("[chat] <Alex> I died again"), run("say Alex I died again"));
    }
}
