// Stand-in of the Minecraft/Forge API for running the mod here: an item handler over a container, slot for slot.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemHandlerHelper;

/**
 * Unlike Forge's InvWrapper, this stub has no getInv and no equals or hashCode over the wrapped
 * container.
 */
public class InvWrapper implements IItemHandlerModifiable {
    private final Container inv;

    public InvWrapper(Container inv) {
        this.inv = inv;
    }

    public int getSlots() { return this.inv.m_6643_(); }
    public ItemStack getStackInSlot(int slot) { return this.inv.m_8020_(slot); }

    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_() || !this.inv.m_7013_(slot, stack)) return stack;
        return SidedInvWrapper.insert(this.inv, slot, stack, simulate, this.getSlotLimit(slot));
    }

    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return SidedInvWrapper.extract(this.inv, slot, amount, simulate);
    }

    public void setStackInSlot(int slot, ItemStack stack) { this.inv.m_6836_(slot, stack); }
    public int getSlotLimit(int slot) { return this.inv.m_6893_(); }
    public boolean isItemValid(int slot, ItemStack stack) { return this.inv.m_7013_(slot, stack); }
}
