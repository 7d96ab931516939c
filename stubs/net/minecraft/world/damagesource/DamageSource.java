// Stand-in for Minecraft 1.20.1, written from this mod's calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    private final Entity causingEntity;

    /**
     * Minecraft's takes a Holder of the type, and a direct entity too.
     */
    public DamageSource(DamageType type, Entity causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
    }

    public DamageType m_269415_() {
        return type;
    }

    public Entity m_7639_() {
        return causingEntity;
    }
}
