package com.renvavik.compat;

import com.renvavik.RenvaVikMod;
import com.renvavik.block.HologramManager;
import com.renvavik.config.ServerConfig;
import com.renvavik.network.NetworkHandler;
import com.renvavik.network.packets.RenvaVikPacket;

import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Handles TACZ gun kill events using reflection and subscribes to the event.
 * This maintains a soft dependency on TACZ.
 */
public class TaczEventHandler {
    private static boolean initialized = false;
    private static Class<?> gunKillEventClass;
    
    // Reflection cache for getting data from the event
    private static Method getAttackerMethod;
    private static Method getKilledEntityMethod;
    private static Method getGunIdMethod;
    private static Method getGunDisplayIdMethod;
    private static Method isHeadShotMethod;
    private static Method getLogicalSideMethod;
    private static Method isClientMethod;
    
    /**
     * Register the TACZ kill event handler.
     */
    public static void register() {
        try {
            // Get the TACZ EntityKillByGunEvent class
            gunKillEventClass = Class.forName("com.tacz.guns.api.event.common.EntityKillByGunEvent");
            
            // Get methods via reflection
            getAttackerMethod = gunKillEventClass.getMethod("getAttacker");
            getKilledEntityMethod = gunKillEventClass.getMethod("getKilledEntity");
            getGunIdMethod = gunKillEventClass.getMethod("getGunId");
            getGunDisplayIdMethod = gunKillEventClass.getMethod("getGunDisplayId");
            isHeadShotMethod = gunKillEventClass.getMethod("isHeadShot");
            getLogicalSideMethod = gunKillEventClass.getMethod("getLogicalSide");
            
            // Get LogicalSide class
            Class<?> logicalSideClass = Class.forName("net.minecraftforge.fml.LogicalSide");
            isClientMethod = logicalSideClass.getMethod("isClient");
            
            // Register on Forge event bus using EVENT_BUS.register()
            MinecraftForge.EVENT_BUS.register(new TaczEventHandler());
            
            // Set only after registration, so an exception earlier in this block leaves the
            // handler inert.
            initialized = true;
            RenvaVikMod.LOGGER.info("TACZ EntityKillByGunEvent handler registered successfully");
        } catch (Exception e) {
            RenvaVikMod.LOGGER.info("TACZ not detected or incompatible version: {}", e.getMessage());
        }
    }
    
    /**
     * Handle TACZ gun kill event using reflection.
     * Uses generic Event parameter to avoid compile-time dependency on TACZ classes.
     */
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public void onEvent(Event event) {
        // Guard against events delivered before or without successful reflection setup.
        if (!initialized || gunKillEventClass == null) {
            return;
        }
        
        // Check if this is an EntityKillByGunEvent using reflection
        if (!gunKillEventClass.isInstance(event)) {
            return;
        }
        
        try {
            // Get logical side using reflection
            Object logicalSide = getLogicalSideMethod.invoke(event);
            // The event fires on both logical sides; only the server builds and broadcasts
            // packets, avoiding duplicate feed entries.
            boolean isClient = (Boolean) isClientMethod.invoke(logicalSide);
            
            // Only handle server-side
            if (isClient) {
                return;
            }
            
            // Extract data using reflection
            LivingEntity attacker = (LivingEntity) getAttackerMethod.invoke(event);
            LivingEntity victim = (LivingEntity) getKilledEntityMethod.invoke(event);
            
            if (attacker == null || victim == null) {
                return;
            }
            
            // Get weapon info
            ResourceLocation gunId = (ResourceLocation) getGunIdMethod.invoke(event);
            ResourceLocation displayId = (ResourceLocation) getGunDisplayIdMethod.invoke(event);
            
            // Get headshot status
            boolean isHeadshot = (Boolean) isHeadShotMethod.invoke(event);
            // Distance is measured at the moment of the kill event.
            double distance = attacker.m_20270_(victim);
            
            String killerName = attacker.m_7755_().getString();
            UUID killerUUID = attacker.m_20148_();
            boolean killerIsPlayer = attacker instanceof Player;
            
            String victimName = victim.m_7755_().getString();
            UUID victimUUID = victim.m_20148_();
            boolean victimIsPlayer = victim instanceof Player;
            
            // Build display info - gun ID and display ID as strings
            String gunIdString = gunId != null ? gunId.toString() : "";
            String displayIdString = displayId != null ? displayId.toString() : "";
            
            // Create and send kill feed packet
            RenvaVikPacket packet = new RenvaVikPacket(
                killerName,
                victimName,
                killerUUID,
                victimUUID,
                "gun",  // weaponType
                isHeadshot,
                killerIsPlayer,
                victimIsPlayer,
                gunIdString,
                displayIdString,
                distance
            );
            
            // Broadcast to all players
            NetworkHandler.CHANNEL.send(
                PacketDistributor.ALL.noArg(),
                packet
            );
            
            // Always send to hologram blocks if either party is a player
            if (killerIsPlayer || victimIsPlayer) {
                // Positioned at the player so nearby holograms react; the killer is preferred when
                // both are players.
                LivingEntity hologramSource = killerIsPlayer ? attacker : victim;
                HologramManager.sendToNearbyHolograms(
                    hologramSource.m_9236_(),
                    hologramSource.m_20183_(),
                    killerName,
                    victimName,
                    killerUUID,
                    victimUUID,
                    gunIdString,
                    distance,
                    isHeadshot,
                    killerIsPlayer,
                    victimIsPlayer
                );
            }
            
            // Send custom death message to chat if enabled
            if (ServerConfig.enableChatMessages && victimIsPlayer && victim instanceof ServerPlayer serverVictim) {
                // Check if we should only send for player kills
                if (!ServerConfig.chatPlayerKillsOnly || killerIsPlayer) {
                    // killerIsPlayer already implies attacker is a Player; the pattern only gives
                    // a typed reference.
                    Player killerPlayer = (killerIsPlayer && attacker instanceof Player p) ? p : null;
                    // Distance is truncated toward zero, so 12.9 blocks shows as 12.
                    sendCustomDeathMessage(serverVictim, killerName, killerIsPlayer, killerPlayer, (int) distance, isHeadshot, displayIdString);
                }
            }
            
            RenvaVikMod.LOGGER.debug(
                "TACZ Kill: {} killed {} with {} (display: {}, headshot: {})",
                killerName,
                victimName,
                gunId,
                displayId,
                isHeadshot
            );
        } catch (Exception e) {
            RenvaVikMod.LOGGER.error("Error handling TACZ gun kill event: {}", e.getMessage());
        }
    }
    
    /**
     * Broadcast a custom death message for the victim to all players' chat.
     */
    private void sendCustomDeathMessage(ServerPlayer victim, String killerName, boolean killerIsPlayer, Player killerPlayer, int distance, boolean isHeadshot, String weaponDisplayId) {
        String victimName = victim.m_7755_().getString();
        
        // Build message parts
        String format = ServerConfig.killMessageFormat;
        
        // Replace tokens
        format = format.replace("{killer}", killerName);
        // Replacements run in order, so a killer name containing "{victim}" would itself be
        // substituted.
        format = format.replace("{victim}", victimName);
        format = format.replace("{weapon}", "🔫");  // Just show generic gun icon, no texture lookup
        format = format.replace("{distance}", String.valueOf(distance));
        format = format.replace("{skull}", "☠");
        format = format.replace("{sword}", "⚔");
        format = format.replace("{arrow}", "➵");
        format = format.replace("{headshot_icon}", "⊕");
        
        // Handle headshot section
        if (isHeadshot) {
            // The configured symbol is inserted before color parsing, so any & codes in it are
            // applied.
            format = format.replace("{headshot}", ServerConfig.headshotSymbol);
        } else {
            format = format.replace("{headshot}", "");
        }
        
        // Parse color codes (&c, &a, etc.)
        Component message = parseColorCodes(format);
        
        // Broadcast to all players' chat
        if (victim.m_20194_() != null) {
            victim.m_20194_().m_6846_().m_240416_(message, false);
        }
    }
    
    /**
     * Parse Minecraft color codes (&c, &a, etc.) into a Component.
     */
    private Component parseColorCodes(String text) {
        MutableComponent result = Component.m_237119_();
        Style currentStyle = Style.f_131099_.m_131140_(ChatFormatting.WHITE);
        
        // split drops trailing empty strings, so a message ending in "&" loses that character.
        String[] parts = text.split("&");
        boolean first = true;
        
        for (String part : parts) {
            if (first) {
                // First part has no color code
                if (!part.isEmpty()) {
                    // Only the first piece is left uncoded; every later piece followed an & in the
                    // input.
                    result.m_7220_(Component.m_237113_(part).m_6270_(currentStyle));
                }
                first = false;
            } else if (!part.isEmpty()) {
                // First char is the color code
                char code = part.charAt(0);
                ChatFormatting format = getFormatFromCode(code);
                
                if (format != null) {
                    // A colour clears the styles before it, as legacy codes do, so "&l&c" yields
                    // red text without bold, and "&c&l" bold red text.
                    currentStyle = currentStyle.m_131157_(format);
                    // Rest of the part is the text
                    if (part.length() > 1) {
                        result.m_7220_(Component.m_237113_(part.substring(1)).m_6270_(currentStyle));
                    }
                } else {
                    // Invalid code, treat as literal text
                    result.m_7220_(Component.m_237113_("&" + part).m_6270_(currentStyle));
                }
            }
        }
        
        return result;
    }
    
    /**
     * Get a ChatFormatting from a color code character.
     */
    private ChatFormatting getFormatFromCode(char code) {
        return switch (code) {
            case '0' -> ChatFormatting.BLACK;
            case '1' -> ChatFormatting.DARK_BLUE;
            case '2' -> ChatFormatting.DARK_GREEN;
            case '3' -> ChatFormatting.DARK_AQUA;
            case '4' -> ChatFormatting.DARK_RED;
            case '5' -> ChatFormatting.DARK_PURPLE;
            case '6' -> ChatFormatting.GOLD;
            case '7' -> ChatFormatting.GRAY;
            case '8' -> ChatFormatting.DARK_GRAY;
            case '9' -> ChatFormatting.BLUE;
            case 'a' -> ChatFormatting.GREEN;
            case 'b' -> ChatFormatting.AQUA;
            case 'c' -> ChatFormatting.RED;
            case 'd' -> ChatFormatting.LIGHT_PURPLE;
            case 'e' -> ChatFormatting.YELLOW;
            case 'f' -> ChatFormatting.WHITE;
            case 'k' -> ChatFormatting.OBFUSCATED;
            case 'l' -> ChatFormatting.BOLD;
            case 'm' -> ChatFormatting.STRIKETHROUGH;
            case 'n' -> ChatFormatting.UNDERLINE;
            case 'o' -> ChatFormatting.ITALIC;
            case 'r' -> ChatFormatting.RESET;
            default -> null;
        };
    }
}
