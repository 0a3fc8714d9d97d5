// Stand-in of the Minecraft/Forge API for running the mod here: a player's 36 slots (0-8 hotbar, 9-35 main).
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.network.chat.Component;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Nameable;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container, Nameable {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final Player f_35978_;
    public int f_35977_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public Component m_7755_() { return Component.m_237115_("container.inventory"); }

    public ItemStack m_36056_() { return this.f_35974_.get(this.f_35977_); }

    /** Merges the stack into matching stacks, then into empty slots; true when all of it fit. */
    public boolean m_36054_(ItemStack stack) {
        // Minecraft first tops up the selected hotbar slot and the offhand, but this merge just
        // scans the slots in order.
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < this.f_35974_.size() && !stack.m_41619_(); i++) {
                ItemStack slot = this.f_35974_.get(i);
                if (pass == 0 && !slot.m_41619_() && slot.m_150930_(stack.m_41720_()) && ItemStack.m_41658_(slot, stack)) {
                    int moved = Math.min(stack.m_41613_(), Math.min(slot.m_41741_(), this.m_6893_()) - slot.m_41613_());
                    if (moved > 0) {
                        slot.m_41769_(moved);
                        stack.m_41774_(moved);
                    }
                } else if (pass == 1 && slot.m_41619_()) {
                    this.f_35974_.set(i, stack.m_41620_(stack.m_41613_()));
                }
            }
        }
        return stack.m_41619_();
    }

    /**
     * This counts only the 36 main slots, whereas Minecraft's inventory also holds four armor
     * slots and an offhand slot, 41 in all.
     */
    public int m_6643_() { return this.f_35974_.size(); }
    public boolean m_7983_() { return this.f_35974_.stream().allMatch(ItemStack::m_41619_); }
    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < this.f_35974_.size() ? this.f_35974_.get(slot) : ItemStack.f_41583_; }
    public ItemStack m_7407_(int slot, int count) { return ContainerHelper.m_18969_(this.f_35974_, slot, count); }
    public ItemStack m_8016_(int slot) { return ContainerHelper.m_18966_(this.f_35974_, slot); }
    public void m_6836_(int slot, ItemStack stack) { this.f_35974_.set(slot, stack); }
    public void m_6596_() {}
    public boolean m_6542_(Player player) { return this.f_35978_.m_6084_(); }
    public void m_6211_() { this.f_35974_.replaceAll(s -> ItemStack.f_41583_); }
}
