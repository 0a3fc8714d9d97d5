// Stand-in of the Minecraft/Forge API for running the mod here: container list helpers and their saving.
package net.minecraft.world;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
    public static ItemStack m_18969_(List<ItemStack> list, int index, int count) {
        return index >= 0 && index < list.size() && !list.get(index).m_41619_() && count > 0 ? list.get(index).m_41620_(count) : ItemStack.f_41583_;
    }

    public static ItemStack m_18966_(List<ItemStack> list, int index) {
        return index >= 0 && index < list.size() ? list.set(index, ItemStack.f_41583_) : ItemStack.f_41583_;
    }

    public static CompoundTag m_18973_(CompoundTag tag, NonNullList<ItemStack> items) {
        ListTag list = new ListTag();
        for (int i = 0; i < items.size(); ++i) {
            ItemStack stack = items.get(i);
            if (!stack.m_41619_()) {
                CompoundTag entry = new CompoundTag();
                entry.m_128344_("Slot", (byte) i);
                stack.m_41739_(entry);
                list.add(entry);
            }
        }
        tag.m_128365_("Items", list);
        return tag;
    }

    public static void m_18980_(CompoundTag tag, NonNullList<ItemStack> items) {
        ListTag list = tag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); ++i) {
            CompoundTag entry = list.m_128728_(i);
            int slot = entry.m_128445_("Slot") & 255;
            if (slot < items.size()) {
                items.set(slot, ItemStack.m_41712_(entry));
            }
        }
    }
}
