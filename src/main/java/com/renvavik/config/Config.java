/*
 * Builds a Forge config spec for the kill-feed display, covering screen position, message count
 * and timing, text scale, background and icon toggles, name colors, margins, offsets and a filter
 * mode. Every value is defined on one shared builder, and SPEC is built only after all of them, so
 * a new setting must be declared above SPEC. Public static fields mirror each setting with
 * matching defaults, and onLoad overwrites them whenever a config event for SPEC arrives.
 * HUD_POSITION, OFFSET_X and OFFSET_Y are also public, so they can be read live from the spec.
 */
package com.renvavik.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Registers the class itself rather than an instance on the mod event bus, which is why onLoad is
 * static.
 */
@Mod.EventBusSubscriber(modid = "renvavik", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {

    /**
     * Static initializers run in textual order, so every define call below runs on this builder
     * before build() is called for SPEC.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // HUD Position Settings
    public static final ForgeConfigSpec.EnumValue<HudPosition> HUD_POSITION = BUILDER
            .comment("Position of the kill feed on screen")
            .defineEnum("hudPosition", HudPosition.BOTTOM_RIGHT);

    /**
     * Kept between 1 and 10, with a default of 5 that matches the cached maxMessages field.
     */
    private static final ForgeConfigSpec.IntValue MAX_MESSAGES = BUILDER
            .comment("Maximum number of kill messages to display (1-10)")
            .defineInRange("maxMessages", 5, 1, 10);

    /**
     * The lifetime and fade ranges are independent of each other, so a lifetime of 1000 ms with a
     * fade of 2000 ms passes both checks.
     */
    private static final ForgeConfigSpec.IntValue MESSAGE_LIFETIME = BUILDER
            .comment("How long each message stays visible in milliseconds")
            .defineInRange("messageLifetime", 5000, 1000, 30000);

    /**
     * Values are in milliseconds, from 100 to 2000, with a default of 500.
     */
    private static final ForgeConfigSpec.IntValue FADE_DURATION = BUILDER
            .comment("Duration of the fade out animation in milliseconds")
            .defineInRange("fadeDuration", 500, 100, 2000);

    // Display Settings
    private static final ForgeConfigSpec.DoubleValue TEXT_SCALE = BUILDER
            .comment("Scale of the text (0.5-2.0)")
            .defineInRange("textScale", 0.75, 0.5, 2.0);

    /**
     * Boolean settings have no range, and each cached copy below starts with the same default.
     */
    private static final ForgeConfigSpec.BooleanValue SHOW_BACKGROUND = BUILDER
            .comment("Show semi-transparent background behind messages")
            .define("showBackground", true);

    /**
     * The default true matches the cached showWeaponIcon field.
     */
    private static final ForgeConfigSpec.BooleanValue SHOW_WEAPON_ICON = BUILDER
            .comment("Show weapon/damage type icon in kill messages")
            .define("showWeaponIcon", true);

    // Color Settings
    private static final ForgeConfigSpec.BooleanValue HIGHLIGHT_LOCAL_PLAYER = BUILDER
            .comment("Highlight kills involving the local player")
            .define("highlightLocalPlayer", true);

    /**
     * Colors are 24-bit RGB with no alpha byte, so the range stops at 0xFFFFFF (16777215); the
     * default 0xFFFF00 is 16776960.
     */
    private static final ForgeConfigSpec.IntValue LOCAL_PLAYER_COLOR = BUILDER
            .comment("Color for local player name (hex: 0xRRGGBB)")
            .defineInRange("localPlayerColor", 0xFFFF00, 0x000000, 0xFFFFFF);

    /**
     * Uses the same RGB range as the other name colors.
     */
    private static final ForgeConfigSpec.IntValue ENEMY_COLOR = BUILDER
            .comment("Color for enemy names (hex: 0xRRGGBB)")
            .defineInRange("enemyColor", 0xFF5555, 0x000000, 0xFFFFFF);

    /**
     * Uses the same RGB range as the other name colors.
     */
    private static final ForgeConfigSpec.IntValue ALLY_COLOR = BUILDER
            .comment("Color for ally/teammate names (hex: 0xRRGGBB)")
            .defineInRange("allyColor", 0x55FF55, 0x000000, 0xFFFFFF);

    /**
     * Uses the same RGB range as the other name colors.
     */
    private static final ForgeConfigSpec.IntValue MOB_COLOR = BUILDER
            .comment("Color for mob names (hex: 0xRRGGBB)")
            .defineInRange("mobColor", 0xAAAAAA, 0x000000, 0xFFFFFF);

    // Position Offsets
    private static final ForgeConfigSpec.IntValue MARGIN_X = BUILDER
            .comment("Horizontal margin from screen edge")
            .defineInRange("marginX", 10, 0, 200);

    /**
     * Margins run from 0 to 200, while offsets further down may be negative.
     */
    private static final ForgeConfigSpec.IntValue MARGIN_Y = BUILDER
            .comment("Vertical margin from screen edge")
            .defineInRange("marginY", 13, 0, 200);

    /**
     * Ranges from 0 to 20, with a default of 1.
     */
    private static final ForgeConfigSpec.IntValue SPACING = BUILDER
            .comment("Vertical spacing between messages")
            .defineInRange("spacing", 1, 0, 20);

    // Manual Position Offsets
    public static final ForgeConfigSpec.IntValue OFFSET_X = BUILDER
            .comment("Horizontal offset from base position")
            .defineInRange("offsetX", 10, -500, 500);

    /**
     * Ranges from -500 to 500, so the offset can push in either direction; the default is 40.
     */
    public static final ForgeConfigSpec.IntValue OFFSET_Y = BUILDER
            .comment("Vertical offset from base position")
            .defineInRange("offsetY", 40, -500, 500);

    // Filter Settings
    private static final ForgeConfigSpec.EnumValue<DisplayMode> DISPLAY_MODE = BUILDER
            .comment("What kills to display")
            .defineEnum("displayMode", DisplayMode.ALL);

    // Config spec
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    // Cached values
    public static HudPosition hudPosition = HudPosition.BOTTOM_RIGHT;
    /**
     * These defaults repeat the spec defaults, and they are what readers see until the first load
     * event; a change to one spec default needs the same change here.
     */
    public static int maxMessages = 5;
    public static int messageLifetime = 5000;
    public static int fadeDuration = 500;
    /**
     * Held as a float, while the spec stores a double; onLoad narrows it.
     */
    public static float textScale = 0.75f;
    public static boolean showBackground = true;
    public static boolean showWeaponIcon = true;
    public static boolean highlightLocalPlayer = true;
    public static int localPlayerColor = 0xFFFF00;
    public static int enemyColor = 0xFF5555;
    public static int allyColor = 0x55FF55;
    public static int mobColor = 0xAAAAAA;
    public static int marginX = 10;
    public static int marginY = 13;
    public static int spacing = 1;
    public static int offsetX = 10;
    public static int offsetY = 40;
    public static DisplayMode displayMode = DisplayMode.ALL;

    /**
     * Fires for every ModConfigEvent of this mod; only the client spec's events re-read the
     * client values.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Config and ServerConfig both subscribe to the same events, so each must ignore events
        // for the other spec; the check compares references.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }
        hudPosition = HUD_POSITION.get();
        maxMessages = MAX_MESSAGES.get();
        messageLifetime = MESSAGE_LIFETIME.get();
        fadeDuration = FADE_DURATION.get();
        // Narrows the double to a float, so the default 0.75 stays exactly 0.75f.
        textScale = TEXT_SCALE.get().floatValue();
        showBackground = SHOW_BACKGROUND.get();
        showWeaponIcon = SHOW_WEAPON_ICON.get();
        highlightLocalPlayer = HIGHLIGHT_LOCAL_PLAYER.get();
        localPlayerColor = LOCAL_PLAYER_COLOR.get();
        enemyColor = ENEMY_COLOR.get();
        allyColor = ALLY_COLOR.get();
        mobColor = MOB_COLOR.get();
        marginX = MARGIN_X.get();
        marginY = MARGIN_Y.get();
        spacing = SPACING.get();
        offsetX = OFFSET_X.get();
        offsetY = OFFSET_Y.get();
        displayMode = DISPLAY_MODE.get();
    }

    /**
     * Five placements, with BOTTOM_RIGHT as the default in both the spec and the cached field.
     */
    public enum HudPosition {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        CENTER
    }

    /**
     * Three filter modes, with ALL as the default.
     */
    public enum DisplayMode {
        ALL,
        PLAYERS_ONLY,
        INVOLVING_LOCAL_PLAYER
    }
}
