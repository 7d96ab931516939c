// Stand-in for Minecraft 1.20.1 (NBT), written from this mod's calls.
package net.minecraft.nbt;

import java.util.ArrayList;

/** Tags of one type in order. */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte m_7060_() {
        return 9;
    }

    byte elementType() {
        return isEmpty() ? 0 : get(0).m_7060_();
    }

    @Override
    public boolean add(Tag tag) {
        if (!isEmpty() && tag.m_7060_() != elementType()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + elementType());
        }
        return super.add(tag);
    }

    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
}
