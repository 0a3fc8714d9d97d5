// Stand-in of the Minecraft/Forge API for running the mod here: a living entity.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    protected void m_7378_(CompoundTag tag) {}
    protected void m_7380_(CompoundTag tag) {}
    public Packet<?> m_5654_() { return new ClientboundAddEntityPacket(this); }
}
