/*
 * Hides death messages from client chat. System messages whose text contains a known English or
 * French death phrase are cancelled, except those starting with "[RenvaVik]".
 */
package com.renvavik.client;

import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "renvavik", value = Dist.CLIENT)
public class DeathMessageFilter {

    /**
     * At HIGHEST priority this listener runs before lower-priority chat listeners, so a cancelled
     * death line is already cancelled when they see it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onChatReceived(ClientChatReceivedEvent event) {
        // Death messages come from the server; a player's chat line is never one
        if (!event.isSystem()) {
            return;
        }

        Component message = event.getMessage();
        String text = message.getString();

        // Don't filter our own kill feed messages
        if (text.startsWith("[RenvaVik]")) {
            // The check uses the plain text from getString, so the prefix must begin the rendered
            // message exactly, with no leading space.
            return;
        }

        // Check if this is a vanilla death message
        if (isVanillaDeathMessage(text)) {
            // Cancel the message from appearing in chat
            event.setCanceled(true);
        }
    }

    /**
     * Matches by substring after lowercasing, so any system chat line containing one of these
     * phrases counts.
     */
    private static boolean isVanillaDeathMessage(String text) {
        // English death message patterns
        String[] deathPatterns = {
                // Combat deaths
                " was slain by ",
                " was shot by ",
                " was killed by ",
                " was fireballed by ",
                " was pummeled by ",
                " was blown up by ",
                " was squashed by ",
                " was impaled by ",
                " was skewered by ",

                // Environmental deaths
                " drowned",
                " suffocated in a wall",
                " was squished",
                " experienced kinetic energy",
                " hit the ground too hard",
                " fell from a high place",
                " fell off",
                " fell out of the world",
                " fell while climbing",
                " was doomed to fall",
                " was impaled on a stalagmite",
                " walked into a cactus",
                " was pricked to death",
                " starved to death",
                " went up in flames",
                " burned to death",
                " was burnt to a crisp",
                " went off with a bang",
                " tried to swim in lava",
                " discovered the floor was lava",
                " walked into fire",
                " was struck by lightning",
                " froze to death",
                " was frozen to death",
                " was stung to death",
                " withered away",

                // Generic
                " was killed",
                " died",
                " was obliterated",
                " didn't want to live",
                " was roasted in dragon breath",
        };

        // French death message patterns
        String[] frenchDeathPatterns = {
                " a été tué par ",
                " s'est noyé",
                " a suffoqué",
                " a été écrasé",
                " a fait une chute mortelle",
                " est mort de faim",
                " a brûlé vif",
                " a essayé de nager dans la lave",
                " a été frappé par la foudre",
                " est mort de froid",
                " a dépéri",
        };

        // Both sides are lowercased, so "Alex Was Slain By Zombie" still matches " was slain by ".
        // Every listed pattern is already lowercase, so only the message text really changes.
        String lowerText = text.toLowerCase();

        // Check English patterns
        for (String pattern : deathPatterns) {
            // The first match returns at once. For example, "Steve fell off a ladder" stops at "
            // fell off" before any French pattern is tried.
            if (lowerText.contains(pattern.toLowerCase())) {
                return true;
            }
        }

        // Check French patterns
        for (String pattern : frenchDeathPatterns) {
            if (lowerText.contains(pattern.toLowerCase())) {
                return true;
            }
        }

        // A line reaches here only if no pattern in either list occurs in it, so it stays in chat.
        return false;
    }
}
