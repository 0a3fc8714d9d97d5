// Stand-in of the Minecraft/Forge API for running the mod here: a container block entity over an item list (the stand-in has no loot tables to unpack).
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {
    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * This is empty in this stub, so no loot is ever rolled into the items. Vanilla fills them
     * from the container's loot table on first access and then drops the table.
     */
    public void m_59640_(@Nullable Player player) {
    }

    protected abstract NonNullList<ItemStack> m_7086_();

    protected abstract void m_6520_(NonNullList<ItemStack> items);

    public boolean m_7983_() {
        this.m_59640_(null);
        return this.m_7086_().stream().allMatch(ItemStack::m_41619_);
    }

    public ItemStack m_8020_(int slot) {
        this.m_59640_(null);
        return this.m_7086_().get(slot);
    }

    public ItemStack m_7407_(int slot, int count) {
        this.m_59640_(null);
        ItemStack stack = ContainerHelper.m_18969_(this.m_7086_(), slot, count);
        if (!stack.m_41619_()) this.m_6596_();
        return stack;
    }

    public ItemStack m_8016_(int slot) {
        this.m_59640_(null);
        return ContainerHelper.m_18966_(this.m_7086_(), slot);
    }

    public void m_6836_(int slot, ItemStack stack) {
        this.m_59640_(null);
        this.m_7086_().set(slot, stack);
        if (stack.m_41613_() > this.m_6893_()) stack.m_41764_(this.m_6893_());
        this.m_6596_();
    }

    public boolean m_6542_(Player player) {
        if (this.f_58857_ == null || this.f_58857_.m_7702_(this.f_58858_) != this) return false;
        double dx = player.m_20185_() - (this.f_58858_.m_123341_() + 0.5D);
        double dy = player.m_20186_() - (this.f_58858_.m_123342_() + 0.5D);
        double dz = player.m_20189_() - (this.f_58858_.m_123343_() + 0.5D);
        return dx * dx + dy * dy + dz * dz <= 64.0D;
    }

    public void m_6211_() {
        this.m_7086_().replaceAll(s -> ItemStack.f_41583_);
    }
}
