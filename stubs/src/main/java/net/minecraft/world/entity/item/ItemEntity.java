// Stand-in of the Minecraft/Forge API for running the mod here: an item lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        this.m_6034_(x, y, z);
        this.item = stack;
    }

    public ItemStack m_32055_() { return this.item; }
    public void m_32045_(ItemStack stack) { this.item = stack; }

    /**
     * This tick only moves the item and removes an emptied stack, whereas Minecraft's tick also
     * applies gravity, merges nearby stacks and despawns old items.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.item.m_41619_()) this.m_146870_();
    }

    protected void m_7378_(CompoundTag tag) { this.item = ItemStack.m_41712_(tag.m_128469_("Item")); }

    protected void m_7380_(CompoundTag tag) {
        CompoundTag item = new CompoundTag();
        this.item.m_41739_(item);
        tag.m_128365_("Item", item);
    }

    public Packet<?> m_5654_() { return new ClientboundAddEntityPacket(this); }
}
