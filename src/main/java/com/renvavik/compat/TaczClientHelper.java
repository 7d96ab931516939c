package com.renvavik.compat;

import com.renvavik.RenvaVikMod;

import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side helper for getting TACZ gun textures and display information.
 * Uses reflection to avoid hard dependency on TACZ.
 */
@OnlyIn(Dist.CLIENT)
public class TaczClientHelper {
    private static boolean initialized = false;
    /**
     * initAttempted stops retries after a failure; initialized records whether the lookup actually
     * succeeded.
     */
    private static boolean initAttempted = false;
    
    // Reflection for TimelessAPI
    private static Method getGunDisplayMethod;
    private static Method getHUDTextureMethod;
    
    private static void initReflection() {
        if (initAttempted) return;
        initAttempted = true;
        
        try {
            // Get TimelessAPI class
            Class<?> timelessApiClass = Class.forName("com.tacz.guns.api.TimelessAPI");
            
            // Get getGunDisplay(ResourceLocation, ResourceLocation) method
            getGunDisplayMethod = timelessApiClass.getMethod("getGunDisplay", ResourceLocation.class, ResourceLocation.class);
            
            // Get GunDisplayInstance class and getHUDTexture method
            Class<?> gunDisplayClass = Class.forName("com.tacz.guns.client.resource.GunDisplayInstance");
            // If this lookup fails after getGunDisplayMethod was set, initialized stays false, so
            // the half-filled cache is never used.
            getHUDTextureMethod = gunDisplayClass.getMethod("getHUDTexture");
            
            initialized = true;
            RenvaVikMod.LOGGER.debug("TACZ client helper initialized successfully");
        } catch (Exception e) {
            RenvaVikMod.LOGGER.debug("TACZ client helper not available: {}", e.getMessage());
            initialized = false;
        }
    }
    
    /**
     * Gets the ResourceLocation for a gun's HUD texture.
     * Uses the gun ID, with optional display ID override from EntityKillByGunEvent.
     * 
     * @param displayIdString The display ID from the event
     * @param gunIdString The gun ID string
     * @return The gun's HUD texture ResourceLocation, or null if not found
     */
    public static ResourceLocation getGunHudTexture(String displayIdString, String gunIdString) {
        initReflection();
        
        if (!initialized) {
            return null;
        }
        
        // Checked after reflection, which loaded classes by name only; even if they resolve,
        // nothing is used unless the mod list reports TACZ.
        if (!TaczCompat.isTaczLoaded()) {
            return null;
        }
        
        if (gunIdString == null || gunIdString.isEmpty()) {
            return null;
        }
        
        try {
            // A malformed id throws here and is logged as a warning below, not propagated.
            ResourceLocation gunId = new ResourceLocation(gunIdString);
            
            // Use displayId if provided, otherwise fall back to gunId
            ResourceLocation displayId = (displayIdString != null && !displayIdString.isEmpty())
                ? new ResourceLocation(displayIdString)
                : gunId;
            
            // getGunDisplay(ResourceLocation displayId, ResourceLocation fallbackGunId) returns Optional<GunDisplayInstance>
            Optional<?> displayOpt = (Optional<?>) getGunDisplayMethod.invoke(null, displayId, gunId);
            
            if (displayOpt.isPresent()) {
                Object display = displayOpt.get();
                ResourceLocation hudTexture = (ResourceLocation) getHUDTextureMethod.invoke(display);
                if (hudTexture != null) {
                    RenvaVikMod.LOGGER.debug("Found TACZ HUD texture for {} (display: {}): {}", gunIdString, displayIdString, hudTexture);
                    return hudTexture;
                }
            }
            
            RenvaVikMod.LOGGER.debug("No HUD texture found for TACZ gun: {} (display: {})", gunIdString, displayIdString);
        } catch (Exception e) {
            RenvaVikMod.LOGGER.warn("Error getting TACZ gun texture for {}: {}", gunIdString, e.getMessage());
        }
        
        return null;
    }
    
    /**
     * Single-parameter variant that uses the gun ID as the display ID too.
     */
    public static ResourceLocation getGunHudTexture(String gunIdString) {
        // The gun id is passed as both display id and fallback, so the display lookup uses the
        // gun's own entry.
        return getGunHudTexture(gunIdString, gunIdString);
    }
    
    /**
     * Checks if TACZ client helper is available.
     */
    public static boolean isAvailable() {
        initReflection();
        return initialized && TaczCompat.isTaczLoaded();
    }
}
