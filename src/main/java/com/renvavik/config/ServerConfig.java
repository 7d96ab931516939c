/*
 * Defines a second Forge spec that controls kill messages in chat: a master switch, a
 * player-kills-only filter, kill and death templates, and a headshot symbol. As in Config, SPEC is
 * built after every value, and onLoad copies the values into public static fields.
 * DeathEventHandler reads those fields when it fills a template and broadcasts it.
 */
package com.renvavik.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Server-side config for chat messages
 */
@Mod.EventBusSubscriber(modid = "renvavik", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ServerConfig {

    /**
     * Every value below must be defined before build() at the SPEC line.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // Chat Message Settings
    private static final ForgeConfigSpec.BooleanValue ENABLE_CHAT_MESSAGES = BUILDER
            .comment("Enable kill messages in chat")
            .define("enableChatMessages", true);

    /**
     * When true, DeathEventHandler sends a chat line only if the killer is a player; the victim
     * must be a player in either case.
     */
    private static final ForgeConfigSpec.BooleanValue CHAT_PLAYER_KILLS_ONLY = BUILDER
            .comment("Only show player kills in chat (no mob kills)")
            .define("chatPlayerKillsOnly", true);

    /**
     * DeathEventHandler fills each placeholder with String.replace, and any placeholder it doesn't
     * know stays as literal text. The handler swaps {weapon} for a symbol chosen from the damage
     * type and {distance} for whole metres, truncated, so 12.9 becomes 12.
     */
    private static final ForgeConfigSpec.ConfigValue<String> KILL_MESSAGE_FORMAT = BUILDER
            .comment("Format for kill messages in chat", 
                     "Placeholders: {killer}, {victim}, {weapon}, {distance}, {headshot}",
                     "Supports color codes with & (e.g., &a for green, &c for red)",
                     "Special symbols: {skull} = ☠, {sword} = ⚔, {arrow} = ➵, {headshot_icon} = ⊕")
            .define("killMessageFormat", "&a{killer} &7{weapon} &e{distance}m {headshot}&c☠ &c{victim}");

    /**
     * Used only when no player killed and the damage type is null, fall, lava, drown or starve;
     * {cause} then gets a readable name such as "Gravity" for fall.
     */
    private static final ForgeConfigSpec.ConfigValue<String> DEATH_MESSAGE_FORMAT = BUILDER
            .comment("Format for environmental death messages",
                     "Placeholders: {victim}, {cause}",
                     "Supports color codes with & (e.g., &a for green, &c for red)")
            .define("deathMessageFormat", "&c{victim} &7☠ &e{cause}");

    /**
     * Replaces {headshot} before color parsing, so the leading "&6" also colors the text that
     * follows the symbol.
     */
    private static final ForgeConfigSpec.ConfigValue<String> HEADSHOT_SYMBOL = BUILDER
            .comment("Symbol to display for headshots (empty to disable)")
            .define("headshotSymbol", "&6⊕ ");

    // Config spec
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    // Cached values
    public static boolean enableChatMessages = true;
    /**
     * These defaults repeat the spec defaults and apply until the first load event.
     */
    public static boolean chatPlayerKillsOnly = true;
    public static String killMessageFormat = "&a{killer} &7{weapon} &e{distance}m {headshot}&c☠ &c{victim}";
    public static String deathMessageFormat = "&c{victim} &7☠ &e{cause}";
    public static String headshotSymbol = "&6⊕ ";

    /**
     * Runs for every config event of the mod; only the server spec's events re-read the server
     * values.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Skips events for the client-side Config spec, which fire on the same bus.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }
        enableChatMessages = ENABLE_CHAT_MESSAGES.get();
        chatPlayerKillsOnly = CHAT_PLAYER_KILLS_ONLY.get();
        killMessageFormat = KILL_MESSAGE_FORMAT.get();
        deathMessageFormat = DEATH_MESSAGE_FORMAT.get();
        headshotSymbol = HEADSHOT_SYMBOL.get();
    }
}
