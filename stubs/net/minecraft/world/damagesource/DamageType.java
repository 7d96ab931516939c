// Stand-in for Minecraft 1.20.1, written from this mod's calls.
package net.minecraft.world.damagesource;

/** A damage type; its message id names it, such as fall or player. */
public record DamageType(String f_268677_) {
}
