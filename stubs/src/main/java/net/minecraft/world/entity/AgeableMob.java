// Stand-in of the Minecraft/Forge API for running the mod here: a mob that grows up (negative age is a baby).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    protected int f_146733_;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public boolean m_6162_() {
        return this.f_146733_ < 0;
    }

    public void m_6863_(boolean baby) {
        this.f_146733_ = baby ? -24000 : 0;
    }
}
