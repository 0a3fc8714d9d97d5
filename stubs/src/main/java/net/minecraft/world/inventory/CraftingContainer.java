// Stand-in of the Minecraft/Forge API for running the mod here: the crafting grid container.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class CraftingContainer implements Container {
    private final NonNullList<ItemStack> items;
    private final int width;
    private final int height;
    private final AbstractContainerMenu menu;

    public CraftingContainer(AbstractContainerMenu menu, int width, int height) {
        this.items = NonNullList.m_122780_(width * height, ItemStack.f_41583_);
        this.menu = menu;
        this.width = width;
        this.height = height;
    }

    public int m_6643_() { return this.items.size(); }
    public boolean m_7983_() { return this.items.stream().allMatch(ItemStack::m_41619_); }
    public ItemStack m_8020_(int slot) { return slot >= this.m_6643_() ? ItemStack.f_41583_ : this.items.get(slot); }
    public ItemStack m_8016_(int slot) { return ContainerHelper.m_18966_(this.items, slot); }

    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = ContainerHelper.m_18969_(this.items, slot, count);
        if (!stack.m_41619_()) this.menu.m_6199_(this);
        return stack;
    }

    public void m_6836_(int slot, ItemStack stack) {
        this.items.set(slot, stack);
        this.menu.m_6199_(this);
    }

    public void m_6596_() {}
    public boolean m_6542_(Player player) { return true; }
    public void m_6211_() { this.items.replaceAll(s -> ItemStack.f_41583_); }
    public int m_39347_() { return this.width; }
    public int m_39346_() { return this.height; }
}
