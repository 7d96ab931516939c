package com.renvavik.compat;

import com.renvavik.RenvaVikMod;

import net.minecraftforge.fml.ModList;

/**
 * Compatibility detection for TACZ (Timeless and Classics Zero).
 * Uses runtime detection to avoid hard dependencies.
 */
public class TaczCompat {
    /**
     * Cached after the first query; ModList must already be populated by then, or a false result
     * stays fixed.
     */
    private static boolean taczLoaded = false;
    private static boolean checkedTacz = false;
    
    /**
     * Check if TACZ mod is loaded.
     */
    public static boolean isTaczLoaded() {
        if (!checkedTacz) {
            taczLoaded = ModList.get().isLoaded("tacz");
            checkedTacz = true;
            
            if (taczLoaded) {
                RenvaVikMod.LOGGER.info("TACZ detected - gun kill feed icons enabled");
            }
        }
        return taczLoaded;
    }
    
    /**
     * Initialize TACZ compatibility if TACZ is present.
     */
    public static void init() {
        // Registration runs only when TACZ is loaded, so the handler's reflection never runs
        // without it.
        if (isTaczLoaded()) {
            // Register TACZ kill event handler
            TaczEventHandler.register();
        }
    }
}
