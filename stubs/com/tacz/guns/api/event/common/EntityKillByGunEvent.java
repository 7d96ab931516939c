// Stand-in for TACZ (Timeless and Classics Zero), written from this mod's calls.
package com.tacz.guns.api.event.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;

/** Posted on the Forge bus when a gun's bullet kills an entity, once on each logical side. */
public class EntityKillByGunEvent extends Event {
    private final LivingEntity killedEntity;
    private final LivingEntity attacker;
    private final ResourceLocation gunId;
    private final ResourceLocation gunDisplayId;
    private final boolean isHeadShot;
    private final LogicalSide logicalSide;

    public EntityKillByGunEvent(LivingEntity killedEntity, LivingEntity attacker, ResourceLocation gunId,
                                ResourceLocation gunDisplayId, boolean isHeadShot, LogicalSide logicalSide) {
        this.killedEntity = killedEntity;
        this.attacker = attacker;
        this.gunId = gunId;
        this.gunDisplayId = gunDisplayId;
        this.isHeadShot = isHeadShot;
        this.logicalSide = logicalSide;
    }

    public LivingEntity getKilledEntity() {
        return killedEntity;
    }

    public LivingEntity getAttacker() {
        return attacker;
    }

    public ResourceLocation getGunId() {
        return gunId;
    }

    public ResourceLocation getGunDisplayId() {
        return gunDisplayId;
    }

    public boolean isHeadShot() {
        return isHeadShot;
    }

    public LogicalSide getLogicalSide() {
        return logicalSide;
    }
}
