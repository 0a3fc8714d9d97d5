// Stand-in of the Minecraft/Forge API for running the mod here: drops a container's contents as item entities.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    public static void m_19002_(Level level, BlockPos pos, Container container) {
        dropContents(level, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, container);
    }

    public static void m_19010_(Level level, Entity entity, Container container) {
        dropContents(level, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), container);
    }

    private static void dropContents(Level level, double x, double y, double z, Container container) {
        for (int i = 0; i < container.m_6643_(); ++i) {
            m_18992_(level, x, y, z, container.m_8020_(i));
        }
    }

    /**
     * One motionless item entity carries the whole stack here, whereas Minecraft scatters it in
     * randomly sized, randomly thrown pieces.
     */
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        if (!stack.m_41619_()) {
            level.m_7967_(new ItemEntity(level, x, y, z, stack.m_41620_(stack.m_41613_())));
        }
    }
}
