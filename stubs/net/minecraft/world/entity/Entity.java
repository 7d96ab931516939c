// Stand-in for Minecraft 1.20.1, written from this mod's calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final Level level;
    private final String name;
    private final UUID uuid;
    private double x;
    private double y;
    private double z;
    private float yRot;

    protected Entity(Level level, String name, UUID uuid) {
        this.level = level;
        this.name = name;
        this.uuid = uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    /**
     * Only stores the coordinates; Minecraft also moves the bounding box.
     */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public float m_20270_(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public float m_146908_() {
        return yRot;
    }

    /**
     * Keeps any float; Minecraft ignores a non-finite angle.
     */
    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public Direction m_6350_() {
        return Direction.m_122364_(m_146908_());
    }

    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }
}
