// Stand-in for Minecraft 1.20.1 (NBT), written from this mod's calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Named values, each of a tag type; a getter of a missing or other-typed key gives the type's empty value. */
public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    @Override
    public byte m_7060_() {
        return 10;
    }

    public void m_128365_(String key, Tag tag) {
        tags.put(key, tag);
    }

    public void m_128359_(String key, String value) {
        tags.put(key, value);
    }

    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    public void m_128347_(String key, double value) {
        tags.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, (byte) (value ? 1 : 0));
    }

    public void m_128356_(String key, long value) {
        tags.put(key, value);
    }

    /** A UUID is stored as four ints, most significant first. */
    public void m_128362_(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        tags.put(key, new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public boolean m_128425_(String key, int type) {
        Object value = tags.get(key);
        return value != null && Tag.idOf(value) == type;
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof int[] ints && ints.length == 4;
    }

    public UUID m_128342_(String key) {
        int[] ints = (int[]) tags.get(key);
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof String value ? value : "";
    }

    public double m_128459_(String key) {
        return tags.get(key) instanceof Double value ? value : 0.0;
    }

    public boolean m_128471_(String key) {
        return tags.get(key) instanceof Byte value && value != 0;
    }

    public long m_128454_(String key) {
        return tags.get(key) instanceof Long value ? value : 0L;
    }

    /** The list under the key if its elements are of the given type, else an empty list. */
    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.elementType() == elementType)) {
            return list;
        }
        return new ListTag();
    }
}
