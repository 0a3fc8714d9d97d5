// Stand-in of the Minecraft/Forge API for running the mod here: a container block entity: name, menu, and its item handler capability.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.Nameable;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container, MenuProvider, Nameable {
    @Nullable
    private Component name;
    private LazyOptional<?> itemHandler = LazyOptional.of(() -> this.createUnSidedHandler());
    private LazyOptional<?>[] sidedHandlers = this instanceof WorldlyContainer worldly ? SidedInvWrapper.create(worldly, Direction.values()) : null;

    protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // This stub reads and writes CustomName as plain text, whereas Minecraft stores it as a
        // JSON text component and so keeps its styling.
        if (tag.m_128441_("CustomName")) this.name = Component.m_237113_(tag.m_128461_("CustomName"));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (this.name != null) tag.m_128359_("CustomName", this.name.getString());
    }

    public void m_58638_(Component name) { this.name = name; }

    public Component m_7755_() { return this.name != null ? this.name : this.m_6820_(); }

    public Component m_5446_() { return this.m_7755_(); }

    @Nullable
    public Component m_7770_() { return this.name; }

    protected abstract Component m_6820_();

    @Nullable
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        // There is no lock check here; Minecraft returns null, and tells the player, when the
        // container's lock key does not match.
        return this.m_6555_(id, inventory);
    }

    protected abstract AbstractContainerMenu m_6555_(int id, Inventory inventory);

    protected IItemHandler createUnSidedHandler() {
        return new InvWrapper(this);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (!this.f_58859_ && cap == ForgeCapabilities.ITEM_HANDLER) {
            return side != null && this.sidedHandlers != null ? this.sidedHandlers[side.ordinal()].cast() : this.itemHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        this.itemHandler.invalidate();
        if (this.sidedHandlers != null) for (LazyOptional<?> handler : this.sidedHandlers) handler.invalidate();
    }

    @Override
    public void m_6339_() {
        super.m_6339_();
        this.itemHandler = LazyOptional.of(() -> this.createUnSidedHandler());
        if (this instanceof WorldlyContainer worldly) this.sidedHandlers = SidedInvWrapper.create(worldly, Direction.values());
    }
}
