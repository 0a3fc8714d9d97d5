// Stand-in of the Minecraft/Forge API for running the mod here: a level as blocks and containers see it.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.gameevent.GameEvent;

public interface LevelAccessor extends BlockAndTintGetter, CollisionGetter, EntityGetter, LevelWriter {
    void m_46796_(int type, BlockPos pos, int data);

    void m_142346_(@Nullable Entity entity, GameEvent event, BlockPos pos);
}
