// Stand-in of the Minecraft/Forge API for running the mod here: a saved list of compounds.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public CompoundTag m_128728_(int i) {
        return get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : this) copy.add(tag.m_6426_());
        return copy;
    }
}
