// Stand-in of the Minecraft/Forge API for running the mod here: an experience orb.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    public int f_20770_;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.EXPERIENCE_ORB, level);
        this.m_6034_(x, y, z);
        this.f_20770_ = value;
    }

    /**
     * Value is an int here, whereas Minecraft saves it as a short, along with Health, Age and
     * Count.
     */
    protected void m_7378_(CompoundTag tag) { this.f_20770_ = tag.m_128451_("Value"); }
    protected void m_7380_(CompoundTag tag) { tag.m_128405_("Value", this.f_20770_); }
    public Packet<?> m_5654_() { return new ClientboundAddEntityPacket(this); }
}
