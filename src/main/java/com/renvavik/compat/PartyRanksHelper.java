package com.renvavik.compat;

import com.renvavik.RenvaVikMod;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * Helper class for Party Ranks integration.
 * Accesses Party Ranks' rank icons, prestige icons and rank data via reflection,
 * so no compile-time dependency on Party Ranks is needed.
 */
public class PartyRanksHelper {
    /**
     * Set before any lookup is tried, so a failed init is never retried; every public method calls
     * init lazily through isAvailable.
     */
    private static boolean initialized = false;
    private static boolean available = false;
    
    // Reflection cache for Party Ranks API (optional - only for finding ranks by UUID)
    private static Class<?> clientRankCacheClass;
    private static Class<?> rankInfoClass;
    private static Method getPlayerRankMethod;
    private static Field levelField;
    private static Field prestigeField;
    
    // Party Ranks server capability reflection
    private static Class<?> rankCapabilityClass;
    private static Object rankDataCapability;
    private static Class<?> iRankDataClass;
    private static Method getLevelMethod;
    private static Method getPrestigeMethod;
    
    // Icon lookup reflection (for Party Ranks installations)
    private static Class<?> rankIconsClass;
    private static Method getRankFromLevelMethod;
    private static Method getIconPrefixMethod;
    private static Method getRankIconMethod;
    private static Method getPrestigeIconMethod;
    
    // Maximum number of rank icons (matches Party Ranks)
    private static final int MAX_RANK_ICONS = 22;
    private static final int MAX_PRESTIGE_ICONS = 10;
    
    /**
     * Initialize integration with Party Ranks.
     * Sets up reflection for icon access, the server capability and the client-side rank cache.
     */
    public static void init() {
        // Not synchronized: two threads entering together could both run the lookups, which only
        // repeats idempotent reflection.
        if (initialized) return;
        initialized = true;
        
        // Only the four RankIcons lookups decide availability; the capability and client cache
        // blocks below fail independently and leave their fields null.
        try {
            // Try to load Party Ranks RankIcons class for icon mapping
            rankIconsClass = Class.forName("com.partyranks.util.RankIcons");
            getRankFromLevelMethod = rankIconsClass.getMethod("getRankFromLevel", int.class);
            getIconPrefixMethod = rankIconsClass.getMethod("getIconPrefix", int.class, int.class);
            getRankIconMethod = rankIconsClass.getMethod("getRankIcon", int.class);
            getPrestigeIconMethod = rankIconsClass.getMethod("getPrestigeIcon", int.class);
            
            // Try to get the server capability (for when player data is available)
            try {
                rankCapabilityClass = Class.forName("com.partyranks.capability.RankCapability");
                Field rankDataField = rankCapabilityClass.getField("RANK_DATA");
                // Static field, so the instance argument is ignored and null is passed.
                rankDataCapability = rankDataField.get(null);
                
                iRankDataClass = Class.forName("com.partyranks.capability.IRankData");
                getLevelMethod = iRankDataClass.getMethod("getLevel");
                getPrestigeMethod = iRankDataClass.getMethod("getPrestige");
                
            } catch (Exception e) {
                // Server capability not available - that's okay, we just won't have live data
                RenvaVikMod.LOGGER.debug("Party Ranks server capability not available: {}", e.getMessage());
            }
            
            // Try to get the client rank cache for UUID-based lookups
            try {
                clientRankCacheClass = Class.forName("com.partyranks.client.ClientRankCache");
                getPlayerRankMethod = clientRankCacheClass.getMethod("getPlayerRank", UUID.class);
                
                rankInfoClass = Class.forName("com.partyranks.client.ClientRankCache$RankInfo");
                levelField = rankInfoClass.getField("level");
                prestigeField = rankInfoClass.getField("prestige");
            } catch (Exception e) {
                // Client-side rank cache not available - that's okay, server capability may still work
                RenvaVikMod.LOGGER.debug("Party Ranks client cache not available: {}", e.getMessage());
            }
            
            // Reached even when both inner blocks failed, so every caller still null-checks the
            // method or field it needs.
            available = true;
            RenvaVikMod.LOGGER.info("Party Ranks compatibility enabled");
        } catch (Exception e) {
            // Party Ranks is not loaded or API has changed
            available = false;
            RenvaVikMod.LOGGER.info("Party Ranks not detected: {}", e.getMessage());
        }
    }
    
    /**
     * Check if Party Ranks is loaded and available.
     */
    public static boolean isAvailable() {
        if (!initialized) init();
        return available;
    }
    
    /**
     * Get a player's rank info from the client rank cache.
     * 
     * @param playerUUID The player's UUID
     * @return int array [level, prestige] or null if not available
     */
    public static int[] getPlayerRankInfo(UUID playerUUID) {
        if (!isAvailable() || playerUUID == null) {
            return null;
        }
        
        try {
            // Null when the client cache lookup failed, which can happen even while available is
            // true.
            if (getPlayerRankMethod == null) return null;
            
            Object rankInfo = getPlayerRankMethod.invoke(null, playerUUID);
            if (rankInfo == null) return null;
            
            // levelField and prestigeField were set after getPlayerRankMethod in the same block,
            // so they are non-null whenever this point is reached.
            int level = levelField.getInt(rankInfo);
            int prestige = prestigeField.getInt(rankInfo);
            
            return new int[]{level, prestige};
        } catch (Exception e) {
            // Party Ranks not available - this is okay
            return null;
        }
    }
    
    /**
     * Get a player's rank level from Party Ranks capability.
     * Returns [level, prestige] array or null if not available.
     * 
     * @param player The player to get rank info for
     * @return int array [level, prestige] or null if not available
     */
    public static int[] getPlayerRankFromEntity(Player player) {
        if (!isAvailable() || player == null) {
            return null;
        }
        
        try {
            // getPrestigeMethod is not checked separately because it is assigned right after
            // getLevelMethod and both fail together.
            if (rankDataCapability == null || getLevelMethod == null) return null;
            
            // Get the capability from the player
            // The capability is attached to the player entity
            Method getCapabilityMethod = player.getClass().getMethod("getCapability", 
                Class.forName("net.minecraftforge.common.capabilities.Capability"));
            
            Object lazyOptional = getCapabilityMethod.invoke(player, rankDataCapability);
            
            // LazyOptional.orElse(null)
            Method orElseMethod = lazyOptional.getClass().getMethod("orElse", Object.class);
            // The cast to Object makes null a single argument instead of a null varargs array.
            Object rankData = orElseMethod.invoke(lazyOptional, (Object) null);
            
            if (rankData == null) return null;
            
            // Get level and prestige from IRankData
            int level = (int) getLevelMethod.invoke(rankData);
            // Unboxing a null result would throw here and be caught below, returning null.
            int prestige = (int) getPrestigeMethod.invoke(rankData);
            
            return new int[]{level, prestige};
        } catch (Exception e) {
            RenvaVikMod.LOGGER.debug("Failed to get player rank from entity: {}", e.getMessage());
            return null;
        }
    }
    
    /**
     * Get the rank icon index (01-22) for a given level.
     * Uses Party Ranks' level-to-icon mapping; returns 1 if Party Ranks is not available.
     * 
     * @param level The player's level
     * @return The rank index (1-22) for icon lookup
     */
    public static int getRankIconIndex(int level) {
        if (!isAvailable()) {
            return 1;
        }
        try {
            // Reached only when available is true, which guarantees getRankFromLevelMethod was
            // resolved.
            return (int) getRankFromLevelMethod.invoke(null, level);
        } catch (Exception e) {
            // Fallback: map level proportionally to 22 icons
            int maxLevel = 80;
            // Fallback for an invocation failure. Example: level 40 gives ceil(40/80*22) = 11;
            // level 0 or below clamps to 1, and anything above 80 clamps to 22.
            int index = (int) Math.ceil((double) level / maxLevel * MAX_RANK_ICONS);
            return Math.max(1, Math.min(index, MAX_RANK_ICONS));
        }
    }
    
    /**
     * Get the texture location for a rank icon based on level.
     * Uses Party Ranks' asset path structure.
     * 
     * @param level The player's level
     * @return ResourceLocation for the rank icon texture
     */
    public static ResourceLocation getRankTexture(int level) {
        int rankIndex = getRankIconIndex(level);
        // Zero-padded to two digits, so index 5 becomes rank_05.png.
        String filename = String.format("rank_%02d.png", rankIndex);
        return new ResourceLocation("partyranks", "textures/gui/ranks/" + filename);
    }
    
    /**
     * Get the texture location for a prestige icon.
     * 
     * @param prestige The player's prestige level (1-10)
     * @return ResourceLocation for the prestige icon texture, or null if prestige is outside 1-10
     */
    public static ResourceLocation getPrestigeTexture(int prestige) {
        // Prestige 0 means no prestige and has no icon, so callers must handle null.
        if (prestige < 1 || prestige > MAX_PRESTIGE_ICONS) {
            return null;
        }
        
        String filename = String.format("prestige_%02d.png", prestige);
        return new ResourceLocation("partyranks", "textures/gui/prestiges/" + filename);
    }
    
    /**
     * Get the color associated with a prestige level.
     * 
     * @param prestige The prestige level (0-10)
     * @return RGB color value
     */
    public static int getPrestigeColor(int prestige) {
        // Values outside 0-10 fall through to white.
        return switch (prestige) {
            case 0 -> 0x55FF55; // Green
            case 1 -> 0x5555FF; // Blue
            case 2 -> 0xAA00AA; // Purple
            case 3 -> 0xFFAA00; // Orange
            case 4 -> 0xFF5555; // Red
            case 5 -> 0x55FFFF; // Cyan
            case 6 -> 0xFF55FF; // Magenta
            case 7 -> 0xFFFF55; // Yellow
            case 8 -> 0xFFFFFF; // White
            case 9 -> 0xAAFFFF; // Aquamarine
            case 10 -> 0xFFD700; // Gold
            default -> 0xFFFFFF;
        };
    }
    
    /**
     * Get a Minecraft ChatFormatting color for prestige.
     * 
     * @param prestige The prestige level (0-10)
     * @return ChatFormatting color
     */
    public static ChatFormatting getPrestigeChatFormatting(int prestige) {
        return switch (prestige) {
            case 0 -> ChatFormatting.GREEN;
            case 1 -> ChatFormatting.BLUE;
            case 2 -> ChatFormatting.DARK_PURPLE;
            case 3 -> ChatFormatting.GOLD;
            case 4 -> ChatFormatting.RED;
            case 5 -> ChatFormatting.AQUA;
            case 6 -> ChatFormatting.LIGHT_PURPLE;
            case 7 -> ChatFormatting.YELLOW;
            case 8 -> ChatFormatting.WHITE;
            // 9 and 10 share AQUA and GOLD with 5 and 3, since the chat palette has no closer
            // match for the RGB colours above.
            case 9 -> ChatFormatting.AQUA;
            case 10 -> ChatFormatting.GOLD;
            default -> ChatFormatting.WHITE;
        };
    }
    
    /**
     * Format rank display text for when icons are not available.
     * Format: [P# Lv.Level] or [Lv.Level] for no prestige
     * 
     * @param level Player level
     * @param prestige Player prestige
     * @return Formatted rank string
     */
    public static String formatRankText(int level, int prestige) {
        // Zero or negative prestige prints only the level, for example [Lv.12]; prestige 2 at
        // level 12 prints [P2 Lv.12].
        if (prestige > 0) {
            return "[P" + prestige + " Lv." + level + "]";
        }
        return "[Lv." + level + "]";
    }
    
    /**
     * Get the icon prefix for a level and prestige combination.
     * 
     * @param level The player's level
     * @param prestige The player's prestige
     * @return Icon prefix string, or empty if not available
     */
    public static String getIconPrefix(int level, int prestige) {
        // An empty string, never null, means no prefix, so callers can concatenate without
        // checking.
        if (!isAvailable() || getIconPrefixMethod == null) return "";
        try {
            return (String) getIconPrefixMethod.invoke(null, level, prestige);
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * Get the icon character for a rank index.
     * 
     * @param rankIndex The rank index (1-22)
     * @return The icon character, or 0 if not available
     */
    public static char getRankIcon(int rankIndex) {
        if (isAvailable() && getRankIconMethod != null) {
            try {
                // Cast through the boxed Character return value; a null result throws and yields
                // 0.
                return (char) getRankIconMethod.invoke(null, rankIndex);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }
    
    /**
     * Get the icon character for a prestige level.
     * 
     * @param prestige The prestige level (1-10)
     * @return The icon character, or 0 if not available
     */
    public static char getPrestigeIcon(int prestige) {
        if (isAvailable() && getPrestigeIconMethod != null) {
            try {
                return (char) getPrestigeIconMethod.invoke(null, prestige);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }
}
