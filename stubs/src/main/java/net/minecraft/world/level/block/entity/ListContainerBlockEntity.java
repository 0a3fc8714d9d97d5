// Stand-in of the Minecraft/Forge API for running the mod here: the saved item list shared by the stand-in's plain vanilla containers (not a vanilla class).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

abstract class ListContainerBlockEntity extends RandomizableContainerBlockEntity {
    private NonNullList<ItemStack> items;

    ListContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int size) {
        super(type, pos, state);
        this.items = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.items = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag, this.items);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, this.items);
    }

    public int m_6643_() { return this.items.size(); }
    protected NonNullList<ItemStack> m_7086_() { return this.items; }
    protected void m_6520_(NonNullList<ItemStack> items) { this.items = items; }

    protected AbstractContainerMenu m_6555_(int id, Inventory inventory) {
        // Every container built on this list throws when asked for its menu, whereas vanilla
        // containers such as chests and barrels return a container menu.
        throw new UnsupportedOperationException("the stand-in has no vanilla container menus");
    }
}
