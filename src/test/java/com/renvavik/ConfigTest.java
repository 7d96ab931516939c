/*
 * Checks the config files: values read from written files, defaults filled in, bad values
 * corrected, and a spec change written back to its file. Each test ends by deleting both files and
 * reloading, so the next one starts from freshly written defaults.
 */
package com.renvavik;

import static com.renvavik.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvavik.config.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The config files as the game loads them, and a value saved from the config screen. */
class ConfigTest {
    /**
     * Loads the shared game first, so the run folder exists before a file in it is touched.
     */
    private static Path file(String name) throws Exception {
        TestGame.host();
        return TestGame.runDir.resolve(name);
    }

    @AfterEach
    void backToDefaults() throws Exception {
        Files.deleteIfExists(file("renvavik-client.toml"));
        Files.deleteIfExists(file("renvavik-server.toml"));
        TestGame.host().loadConfigs();
    }

    @Test
    void serverFileChangesTheChatLine() throws Exception {
        // Setting chatPlayerKillsOnly to false lets a mob's kill reach chat. The & colour code is
        // expected back as § in the line.
        Files.writeString(file("renvavik-server.toml"), "chatPlayerKillsOnly = false\nkillMessageFormat = \"&b{victim} by {killer}\"\n");
        TestGame.host().loadConfigs();
        List<String> output = run("player Pia 0 64 1", "mob Wolf 0 64 2", "kill Pia mob Wolf");
        assertEquals(List.of("[chat] §bPia by Wolf"), output.stream().filter(l -> l.startsWith("[chat]")).toList());
        // Keys missing from the written file are added to it with their defaults.
        assertTrue(Files.readString(file("renvavik-server.toml")).contains("deathMessageFormat"));
    }

    @Test
    void outOfRangeAndUnreadableValuesAreCorrected() throws Exception {
        // Example: maxMessages 50 is brought back to 10 and spacing -3 to 0. The unreadable
        // textScale falls back to 0.75, and the lower-case position name still reads as TOP_LEFT.
        Files.writeString(file("renvavik-client.toml"), "maxMessages = 50\nspacing = -3\ntextScale = \"big\"\nhudPosition = \"top_left\"\n");
        TestGame.host().loadConfigs();
        assertEquals(10, Config.maxMessages);
        assertEquals(0, Config.spacing);
        assertEquals(0.75f, Config.textScale);
        assertEquals(Config.HudPosition.TOP_LEFT, Config.hudPosition);
        assertTrue(Files.readString(file("renvavik-client.toml")).contains("maxMessages = 10"));
    }

    @Test
    void aValueSetThroughTheSpecIsSavedToItsFile() throws Exception {
        // No reload is needed: the file's autosave writes the change at once.
        Config.OFFSET_Y.set(-120);
        assertTrue(Files.readString(file("renvavik-client.toml")).contains("offsetY = -120"));
    }
}
