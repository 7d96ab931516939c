// Stand-in for Minecraft 1.20.1, written from this mod's calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private ItemStack mainHand = ItemStack.f_41583_;
    private ItemStack offHand = ItemStack.f_41583_;

    protected LivingEntity(Level level, String name, UUID uuid) {
        super(level, name, uuid);
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    /**
     * Only stores the stack; a real player keeps it in its inventory.
     */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }
}
