// Stand-in for Minecraft 1.20.1 (NBT), written from this mod's calls.
package net.minecraft.nbt;

public interface Tag {
    /** The tag type id: 1 byte, 4 long, 6 double, 8 string, 9 list, 10 compound, 11 int array. */
    byte m_7060_();

    static byte idOf(Object value) {
        if (value instanceof Tag tag) return tag.m_7060_();
        if (value instanceof Byte) return 1;
        if (value instanceof Integer) return 3;
        if (value instanceof Long) return 4;
        if (value instanceof Double) return 6;
        if (value instanceof String) return 8;
        if (value instanceof int[]) return 11;
        throw new IllegalArgumentException("Not a tag value: " + value);
    }
}
