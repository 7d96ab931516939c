/*
 * Tests the kill-feed overlay by rendering frames and clicking, and checks what is drawn and
 * where. Covered are the entity toggle, the players-only mode, fading, the chat screen's on/off
 * button, the K key that opens the config screen, and rank icons. Each test starts with an empty
 * feed. Afterwards the screen is closed and the changed config fields, their spec values and both
 * toggles are put back.
 */
package com.renvavik;

import static com.renvavik.TestGame.run;
import static com.renvavik.TestGame.section;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvavik.client.RenvaVikConfigScreen;
import com.renvavik.client.RenvaVikHUD;
import com.renvavik.config.Config;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The kill-feed overlay, the chat toggle, the config screen and rank icons, by frame and click. */
class HudTest {
    @BeforeEach
    void emptyFeed() throws Exception {
        TestGame.host();
        RenvaVikHUD.INSTANCE.clear();
    }

    @AfterEach
    void restore() throws Exception {
        run("close");
        Config.displayMode = Config.DisplayMode.ALL;
        Config.messageLifetime = 5000;
        Config.fadeDuration = 500;
        Config.hudPosition = Config.HudPosition.BOTTOM_RIGHT;
        Config.HUD_POSITION.set(Config.HudPosition.BOTTOM_RIGHT);
        Config.offsetX = 10;
        Config.OFFSET_X.set(10);
        // The toggles only flip, so each is flipped back only if a test left it off.
        if (!RenvaVikHUD.isShowEntityKills()) RenvaVikHUD.toggleEntityKills();
        if (!RenvaVikHUD.isRenvaVikEnabled()) RenvaVikHUD.toggleRenvaVik();
    }

    private static List<String> hud() throws Exception {
        return section(run("render"), "hud");
    }

    /** The x and y of a printed draw such as: text "Alex" at 358,192.13 size ... */
    private static float[] at(String draw) {
        // Takes the text between " at " and " size " and splits it on commas. A 3D draw's z is
        // ignored.
        String[] xy = draw.substring(draw.indexOf(" at ") + 4, draw.indexOf(" size ")).split(",");
        return new float[]{Float.parseFloat(xy[0]), Float.parseFloat(xy[1])};
    }

    @Test
    void killIsDrawnAtTheBottomRightWithBothNames() throws Exception {
        run("player Kai 0 64 6", "kill Kai player Alex");
        List<String> draws = hud();
        String killer = draws.stream().filter(d -> d.startsWith("text \"Alex\"")).findFirst().orElseThrow();
        String victim = draws.stream().filter(d -> d.startsWith("text \"Kai\"")).findFirst().orElseThrow();
        // The killer's name lies right of 300 and below 150; the victim's lies to its right and
        // stays left of 427.
        assertTrue(at(killer)[0] > 300 && at(killer)[1] > 150);
        assertTrue(at(victim)[0] > at(killer)[0] && at(victim)[0] < 427);
        assertEquals(2, draws.stream().filter(d -> d.startsWith("texture minecraft:textures/entity/")).distinct().count());
    }

    @Test
    void entityToggleAndPlayersOnlyFilterMobKills() throws Exception {
        run("mob Owl 0 64 1");
        RenvaVikHUD.toggleEntityKills();
        run("kill Owl player Alex");
        assertEquals(List.of(), hud());
        RenvaVikHUD.toggleEntityKills();
        Config.displayMode = Config.DisplayMode.PLAYERS_ONLY;
        run("kill Owl player Alex", "player Lia 0 64 1", "kill Lia player Alex");
        List<String> draws = hud();
        assertTrue(draws.stream().anyMatch(d -> d.startsWith("text \"Lia\"")));
        assertTrue(draws.stream().noneMatch(d -> d.startsWith("text \"Owl\"")));
    }

    @Test
    void messageFadesAfterItsLifetimeThenGoes() throws Exception {
        // Example: a lifetime of 300 and a fade of 600. After 500 ms the message is 200 ms into
        // its fade, so its alpha is strictly between 00 and FF. After another 500 ms, 1000 exceeds
        // 900 and the message is gone.
        Config.messageLifetime = 300;
        Config.fadeDuration = 600;
        run("player Max 0 64 1", "kill Max player Alex", "wait 500");
        String name = hud().stream().filter(d -> d.startsWith("text \"Max\"")).findFirst().orElseThrow();
        // The alpha is the first two of the last eight hex digits, the argb value printed at the
        // end of the draw line.
        int alpha = Integer.parseInt(name.substring(name.length() - 8, name.length() - 6), 16);
        assertTrue(alpha > 0 && alpha < 0xFF, name);
        run("wait 500");
        assertEquals(List.of(), hud());
    }

    @Test
    void chatButtonTogglesTheFeedOnlyWhenClicked() throws Exception {
        run("player Ned 0 64 1", "kill Ned player Alex", "open chat");
        // The chat screen shows the button's label while the feed is on.
        assertTrue(section(run("render"), "screen ChatScreen").stream().anyMatch(d -> d.startsWith("text \"RenvaVik: ON\"")));
        // A click at 10,10 leaves the feed on; only the click at 380,220 turns it off. After
        // closing, no frame draws the feed.
        run("click 10 10");
        assertTrue(RenvaVikHUD.isRenvaVikEnabled());
        run("click 380 220", "close");
        assertFalse(RenvaVikHUD.isRenvaVikEnabled());
        assertEquals(List.of(), hud());
    }

    @Test
    void keyKOpensTheConfigScreenWhoseControlsSetTheConfig() throws Exception {
        // K opens the config screen, and each click below lands on a control in turn. The position
        // is set in both the field and the spec, the x offset is set to 0, and the last click
        // closes the screen.
        run("key K");
        assertInstanceOf(RenvaVikConfigScreen.class, Minecraft.m_91087_().f_91080_);
        run("click 213 105");
        assertEquals(Config.HudPosition.CENTER, Config.hudPosition);
        assertEquals(Config.HudPosition.CENTER, Config.HUD_POSITION.get());
        run("click 213 130");
        assertEquals(0, Config.offsetX);
        run("click 213 195");
        assertNull(Minecraft.m_91087_().f_91080_);
    }

    @Test
    void keyKDoesNothingWhileAScreenIsOpen() throws Exception {
        // K is ignored while the chat screen is open, and Q opens nothing once it is closed.
        run("open chat", "key K", "close", "key Q");
        assertNull(Minecraft.m_91087_().f_91080_);
    }

    @Test
    void rankedPlayerRowsDrawRankAndPrestigeIcons() throws Exception {
        // Both players get ranks through the client rank cache. Only Alex's prestige value is
        // nonzero, and exactly one prestige icon is expected.
        run("player Oli 0 64 1", "rank Alex 40 2", "rank Oli 1 0", "kill Oli player Alex");
        List<String> draws = hud();
        assertTrue(draws.stream().anyMatch(d -> d.startsWith("texture partyranks:textures/gui/ranks/rank_11.png")));
        assertTrue(draws.stream().anyMatch(d -> d.startsWith("texture partyranks:textures/gui/ranks/rank_01.png")));
        assertEquals(1, draws.stream().filter(d -> d.startsWith("texture partyranks:textures/gui/prestiges/")).count());
    }
}
