// Stand-in of the Minecraft/Forge API for running the mod here: item handler helpers.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    public static boolean canItemStacksStack(ItemStack a, ItemStack b) {
        if (a.m_41619_() || a.m_41720_() != b.m_41720_() || a.m_41782_() != b.m_41782_()) return false;
        return !a.m_41782_() || a.m_41783_().equals(b.m_41783_());
    }

    public static ItemStack copyStackWithSize(ItemStack stack, int size) {
        if (size == 0) return ItemStack.f_41583_;
        ItemStack copy = stack.m_41777_();
        copy.m_41764_(size);
        return copy;
    }
}
