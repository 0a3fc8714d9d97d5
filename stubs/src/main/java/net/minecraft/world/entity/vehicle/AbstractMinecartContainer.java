// Stand-in of the Minecraft/Forge API for running the mod here: a minecart that holds items.
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public abstract class AbstractMinecartContainer extends AbstractMinecart implements ContainerEntity {
    private NonNullList<ItemStack> itemStacks = NonNullList.m_122780_(36, ItemStack.f_41583_);

    protected AbstractMinecartContainer(EntityType<?> type, Level level) {
        super(type, level);
    }

    protected AbstractMinecartContainer(EntityType<?> type, double x, double y, double z, Level level) {
        super(type, level, x, y, z);
    }

    public boolean m_7983_() { return this.itemStacks.stream().allMatch(ItemStack::m_41619_); }
    /**
     * No loot table is unpacked before items are read or taken, unlike Minecraft's container
     * minecarts.
     */
    public ItemStack m_8020_(int slot) { return this.itemStacks.get(slot); }
    public ItemStack m_7407_(int slot, int count) { return ContainerHelper.m_18969_(this.itemStacks, slot, count); }
    public ItemStack m_8016_(int slot) { return ContainerHelper.m_18966_(this.itemStacks, slot); }

    public void m_6836_(int slot, ItemStack stack) {
        this.itemStacks.set(slot, stack);
        if (!stack.m_41619_() && stack.m_41613_() > this.m_6893_()) stack.m_41764_(this.m_6893_());
    }

    public void m_6596_() {}

    public boolean m_6542_(Player player) {
        double dx = player.m_20185_() - this.m_20185_(), dy = player.m_20186_() - this.m_20186_(), dz = player.m_20189_() - this.m_20189_();
        return this.m_6084_() && dx * dx + dy * dy + dz * dz <= 64.0D;
    }

    public void m_6211_() { this.itemStacks.replaceAll(s -> ItemStack.f_41583_); }

    @Override
    public void m_7617_(DamageSource source) {
        super.m_7617_(source);
        if (this.f_19853_.m_46469_().m_46207_(GameRules.f_46137_)) {
            Containers.m_19010_(this.f_19853_, this, this);
        }
    }

    protected void m_7380_(CompoundTag tag) { ContainerHelper.m_18973_(tag, this.itemStacks); }

    protected void m_7378_(CompoundTag tag) {
        this.itemStacks = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag, this.itemStacks);
    }

    /**
     * This always returns SUCCESS on either side, whereas Minecraft returns CONSUME on the server,
     * where it also angers nearby piglins.
     */
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        player.m_5893_(this);
        return InteractionResult.SUCCESS;
    }

    public Component m_5446_() { return Component.m_237115_("entity." + this.m_6095_().toString().replace(':', '.')); }

    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return this.m_7402_(id, inventory);
    }

    protected abstract AbstractContainerMenu m_7402_(int id, Inventory inventory);
}
