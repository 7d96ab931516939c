package com.renvavik.events;

import com.renvavik.RenvaVikMod;
import com.renvavik.block.HologramManager;
import com.renvavik.config.ServerConfig;
import com.renvavik.network.NetworkHandler;
import com.renvavik.network.packets.RenvaVikPacket;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Handles entity death events to generate kill feed messages.
 * Hooks into LivingDeathEvent to capture kill information.
 * Skips TACZ bullet damage.
 */
public class DeathEventHandler {

    /**
     * HIGHEST priority runs this before other listeners, so it still fires when a later listener
     * cancels the death.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onLivingDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();

        // Only process on server side
        if (victim.m_9236_().m_5776_()) {
            // Client-side copies of the event are ignored so each death is broadcast exactly once
            // from the server.
            return;
        }

        DamageSource source = event.getSource();
        // The damage type message id drives filtering, weapon fallback and chat format choice
        // below.
        String damageType = source.m_269415_().f_268677_();

        // Skip TACZ damage
        if (isTaczDamage(damageType)) {
            // Skipped before any packet or chat message, so these deaths produce no feed entry
            // from this handler at all.
            return;
        }

        Entity attacker = source.m_7639_();
        String killerName;
        UUID killerUUID;
        boolean killerIsPlayer;
        // Stays 0 for environmental deaths, which then show as 0 m.
        double distance = 0;

        // Determine killer info
        if (attacker instanceof LivingEntity livingAttacker) {
            killerName = livingAttacker.m_7755_().getString();
            killerUUID = livingAttacker.m_20148_();
            killerIsPlayer = attacker instanceof Player;
            distance = livingAttacker.m_20270_(victim);
        } else {
            // Environmental death (fall, lava, etc.)
            killerName = getDamageSourceName(source);
            // An all-zero UUID marks "no entity killer"; receivers cannot match it to a real
            // entity.
            killerUUID = new UUID(0, 0);
            killerIsPlayer = false;
        }

        String victimName = victim.m_7755_().getString();
        UUID victimUUID = victim.m_20148_();
        boolean victimIsPlayer = victim instanceof Player;

        // Check for headshot (if applicable)
        boolean isHeadshot = checkHeadshot(source);

        // Get weapon type
        String weaponId = getWeaponType(source, attacker);

        // Create the packet
        RenvaVikPacket packet = new RenvaVikPacket(
                killerName,
                victimName,
                killerUUID,
                victimUUID,
                damageType,
                isHeadshot,
                killerIsPlayer,
                victimIsPlayer,
                weaponId,
                "", // No custom icon initially
                distance
        );

        // Send to all clients
        NetworkHandler.CHANNEL.send(PacketDistributor.ALL.noArg(), packet);

        // Send to nearby holograms if player is involved
        if (killerIsPlayer || victimIsPlayer) {
            // Find hologram blocks near either the killer or victim
            LivingEntity hologramSource = killerIsPlayer ? (LivingEntity) attacker : victim;
            HologramManager.sendToNearbyHolograms(
                    victim.m_9236_(),
                    hologramSource.m_20183_(),
                    killerName,
                    victimName,
                    killerUUID,
                    victimUUID,
                    weaponId,
                    distance,
                    isHeadshot,
                    killerIsPlayer,
                    victimIsPlayer
            );
        }

        // Send custom chat message if enabled and victim is a player
        if (ServerConfig.enableChatMessages && victimIsPlayer && victim instanceof ServerPlayer serverVictim) {
            // Only send player kills if that filter is enabled
            if (!ServerConfig.chatPlayerKillsOnly || killerIsPlayer) {
                // Can only be non-null when the attacker is a player; the pattern gives the typed
                // reference.
                Player killerPlayer = (killerIsPlayer && attacker instanceof Player p) ? p : null;
                sendCustomDeathMessage(serverVictim, killerName, killerIsPlayer, killerPlayer, (int) distance, isHeadshot, damageType);
            }
        }

        // Distance is truncated, not rounded: 12.9 logs as 12.
        RenvaVikMod.LOGGER.debug("Kill event: {} killed {} with {} (distance: {}m)",
                killerName, victimName, damageType, (int) distance);
    }

    /**
     * Sends custom formatted death message to chat
     */
    private void sendCustomDeathMessage(ServerPlayer victim, String killerName, boolean killerIsPlayer,
                                       Player killerPlayer, int distance, boolean isHeadshot, String damageType) {
        String victimName = victim.m_7755_().getString();
        String format;

        // A null type or one of four causes without a player killer uses the death format; other
        // environmental types such as inFire still use the kill format with the cause name as
        // killer.
        if (!killerIsPlayer && (damageType == null || damageType.equals("fall") || damageType.equals("lava")
                || damageType.equals("drown") || damageType.equals("starve"))) {
            // Environmental death format
            format = ServerConfig.deathMessageFormat;
            // Each placeholder is replaced in every occurrence; unknown placeholders stay as
            // literal text.
            format = format.replace("{victim}", victimName);
            format = format.replace("{cause}", killerName);
            format = format.replace("{skull}", "☠");
        } else {
            // Kill format
            format = ServerConfig.killMessageFormat;
            format = format.replace("{killer}", killerName);
            format = format.replace("{victim}", victimName);
            format = format.replace("{weapon}", getWeaponSymbol(damageType));
            format = format.replace("{distance}", String.valueOf(distance));

            // Insert special symbols
            format = format.replace("{skull}", "☠");
            format = format.replace("{sword}", "⚔");
            format = format.replace("{arrow}", "➵");
            format = format.replace("{headshot_icon}", "⊕");

            // Add headshot indicator
            if (isHeadshot) {
                // headshotSymbol is inserted before colour parsing, so its & codes apply.
                format = format.replace("{headshot}", ServerConfig.headshotSymbol);
            } else {
                format = format.replace("{headshot}", "");
            }
        }

        // Convert color codes and broadcast
        Component message = parseColorCodes(format);
        // The server can be absent while shutting down; then the message is dropped.
        if (victim.m_20194_() != null) {
            victim.m_20194_().m_6846_().m_240416_(message, false);
        }
    }

    /**
     * Parses & color codes into a chat component
     */
    private Component parseColorCodes(String text) {
        // Simple color code parser - supports &a, &c, &e, etc.
        MutableComponent result = Component.m_237119_();
        // Text before the first & is white; a colour then persists across following parts until
        // another code changes it.
        Style currentStyle = Style.f_131099_.m_131140_(ChatFormatting.WHITE);

        // split drops trailing empty strings, so a trailing "&" vanishes; "&&" gives an empty part
        // that is skipped, losing one &.
        String[] parts = text.split("&");
        boolean first = true;

        for (String part : parts) {
            if (first) {
                if (!part.isEmpty()) {
                    result.m_7220_(Component.m_237113_(part).m_6270_(currentStyle));
                }
                first = false;
            } else if (!part.isEmpty()) {
                // Codes are case sensitive: "&A" is not recognised and is kept literally as "&A".
                char code = part.charAt(0);
                ChatFormatting format = getFormatFromCode(code);
                if (format != null) {
                    currentStyle = currentStyle.m_131157_(format);
                    if (part.length() > 1) {
                        // A code with no following text just changes the format, e.g. "&c&lX" sets
                        // red, then adds bold, giving bold red X.
                        result.m_7220_(Component.m_237113_(part.substring(1)).m_6270_(currentStyle));
                    }
                } else {
                    // Not a valid color code, just append it
                    result.m_7220_(Component.m_237113_("&" + part).m_6270_(currentStyle));
                }
            }
        }

        return result;
    }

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

    /**
     * Gets weapon symbol for formatted messages
     */
    private String getWeaponSymbol(String damageType) {
        if (damageType == null) return "⚔";
        return switch (damageType.toLowerCase()) {
            case "player", "mob", "player_attack", "mob_attack" -> "⚔";
            case "arrow" -> "➵";
            case "trident" -> "🔱";
            case "magic", "indirectmagic" -> "✦";
            case "explosion", "explosion.player" -> "💥";
            case "infire", "onfire", "lava" -> "🔥";
            default -> "⚔";
        };
    }

    /**
     * Gets death symbol for environmental deaths
     */
    private String getDeathSymbol(String damageType) {
        if (damageType == null) return "💀";
        return switch (damageType.toLowerCase()) {
            case "fall" -> "⬇";
            case "lava" -> "🔥";
            case "drown" -> "💧";
            case "starve" -> "🍖";
            case "freeze" -> "❄";
            case "lightningbolt" -> "⚡";
            default -> "💀";
        };
    }

    /**
     * Gets formatting code for distance
     */
    private ChatFormatting getDistanceFormatting(int distance) {
        // Boundaries are inclusive: 10 is green, 11..50 yellow, above 50 red.
        if (distance <= 10) return ChatFormatting.GREEN;
        if (distance <= 50) return ChatFormatting.YELLOW;
        return ChatFormatting.RED;
    }

    /**
     * Gets the weapon type used for the kill
     */
    private String getWeaponType(DamageSource source, Entity attacker) {
        String msgId = source.m_269415_().f_268677_();

        // Check if attacker is a player with main hand item
        if (attacker instanceof Player player) {
            // A held item wins even for ranged kills, so a bow kill reports the bow's description
            // id rather than "arrow".
            ItemStack mainHand = player.m_21205_();
            if (!mainHand.m_41619_()) {
                return mainHand.m_41720_().m_5524_();
            }
        }

        // Fallback to damage type
        return switch (msgId) {
            case "player", "mob" -> "melee";
            case "arrow" -> "arrow";
            case "trident" -> "trident";
            case "fireball", "dragonBreath" -> "magic";
            case "explosion", "explosion.player" -> "explosion";
            case "fall" -> "fall";
            case "inFire", "onFire" -> "fire";
            // Unlisted types pass through unchanged, so the client receives the raw message id.
            default -> msgId;
        };
    }

    /**
     * Gets a human-readable name for a damage source
     */
    private String getDamageSourceName(DamageSource source) {
        String msgId = source.m_269415_().f_268677_();

        return switch (msgId) {
            case "fall" -> "Gravity";
            case "lava" -> "Lava";
            case "inFire", "onFire" -> "Fire";
            case "drown" -> "Water";
            case "starve" -> "Starvation";
            case "cactus" -> "Cactus";
            case "explosion", "explosion.player" -> "Explosion";
            case "lightningBolt" -> "Lightning";
            case "magic" -> "Magic";
            case "wither" -> "Wither";
            case "fallingBlock" -> "Falling Block";
            case "freeze" -> "Freeze";
            case "outOfWorld" -> "The Void";
            // Any type not listed, including "cactus"-like modded causes, shows as "Unknown".
            default -> "Unknown";
        };
    }

    /**
     * Checks if the damage was a headshot
     */
    private boolean checkHeadshot(DamageSource source) {
        // Headshots are not detected here
        return false;
    }

    /**
     * Checks if this is TACZ bullet damage
     */
    private boolean isTaczDamage(String damageType) {
        // Any type containing "bullet" matches, not only those with the tacz prefix.
        if (damageType == null) return false;
        
        // Check for TACZ bullet damage types
        return damageType.contains("bullet") || 
               damageType.equals("tacz_bullet") || 
               damageType.equals("tacz_bullet_ignore_armor") ||
               damageType.startsWith("tacz");
    }
}
