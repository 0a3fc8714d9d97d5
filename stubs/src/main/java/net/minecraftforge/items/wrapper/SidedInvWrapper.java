// Stand-in of the Minecraft/Forge API for running the mod here: an item handler over the slots a container offers on one face.
package net.minecraftforge.items.wrapper;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemHandlerHelper;

/**
 * Unlike Forge's SidedInvWrapper, whose equals and hashCode compare the container and side, this
 * stub keeps Object identity, so two wrappers of one face are never equal.
 */
public class SidedInvWrapper implements IItemHandlerModifiable {
    private final WorldlyContainer inv;
    @Nullable
    private final Direction side;

    public SidedInvWrapper(WorldlyContainer inv, @Nullable Direction side) {
        this.inv = inv;
        this.side = side;
    }

    @SuppressWarnings("unchecked")
    public static LazyOptional<IItemHandlerModifiable>[] create(WorldlyContainer inv, Direction... sides) {
        LazyOptional<IItemHandlerModifiable>[] handlers = new LazyOptional[sides.length];
        for (int i = 0; i < sides.length; i++) {
            final Direction side = sides[i];
            handlers[i] = LazyOptional.of(() -> new SidedInvWrapper(inv, side));
        }
        return handlers;
    }

    private int slot(int slot) {
        int[] slots = this.inv.m_7071_(this.side);
        return slot < slots.length ? slots[slot] : -1;
    }

    public int getSlots() { return this.inv.m_7071_(this.side).length; }

    public ItemStack getStackInSlot(int slot) {
        int i = this.slot(slot);
        return i == -1 ? ItemStack.f_41583_ : this.inv.m_8020_(i);
    }

    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        int i = this.slot(slot);
        if (stack.m_41619_() || i == -1 || !this.inv.m_7013_(i, stack) || !this.inv.m_7155_(i, stack, this.side)) return stack;
        return insert(this.inv, i, stack, simulate, this.getSlotLimit(slot));
    }

    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        int i = this.slot(slot);
        // Unlike Forge, which returns empty for amount zero or an empty slot before asking the
        // container, this stub calls m_7157_ first, even with an empty stack.
        if (i == -1 || !this.inv.m_7157_(i, this.inv.m_8020_(i), this.side)) return ItemStack.f_41583_;
        return extract(this.inv, i, amount, simulate);
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        int i = this.slot(slot);
        if (i != -1) this.inv.m_6836_(i, stack);
    }

    public int getSlotLimit(int slot) { return this.inv.m_6893_(); }

    public boolean isItemValid(int slot, ItemStack stack) {
        int i = this.slot(slot);
        return i != -1 && this.inv.m_7013_(i, stack);
    }

    /** Puts the stack into one container slot up to the limit; returns what did not fit. */
    static ItemStack insert(Container inv, int slot, ItemStack stack, boolean simulate, int slotLimit) {
        ItemStack present = inv.m_8020_(slot);
        int limit = Math.min(stack.m_41741_(), slotLimit);
        if (!present.m_41619_()) {
            if (present.m_41613_() >= Math.min(present.m_41741_(), slotLimit) || !ItemHandlerHelper.canItemStacksStack(stack, present)) return stack;
            limit -= present.m_41613_();
        }
        if (limit <= 0) return stack;
        int moved = Math.min(limit, stack.m_41613_());
        if (!simulate) {
            ItemStack put = present.m_41619_() && moved == stack.m_41613_() ? stack : ItemHandlerHelper.copyStackWithSize(stack, moved + present.m_41613_());
            inv.m_6836_(slot, put);
            inv.m_6596_();
        }
        return moved == stack.m_41613_() ? ItemStack.f_41583_ : ItemHandlerHelper.copyStackWithSize(stack, stack.m_41613_() - moved);
    }

    static ItemStack extract(Container inv, int slot, int amount, boolean simulate) {
        ItemStack present = inv.m_8020_(slot);
        if (amount == 0 || present.m_41619_()) return ItemStack.f_41583_;
        if (simulate) return ItemHandlerHelper.copyStackWithSize(present, Math.min(present.m_41613_(), amount));
        ItemStack taken = inv.m_7407_(slot, Math.min(present.m_41613_(), amount));
        inv.m_6596_();
        return taken;
    }
}
