// Stand-in of the Minecraft/Forge API for running the mod here: drops one item in front of the dispenser.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockSource;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;

public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
    public final ItemStack m_6115_(BlockSource source, ItemStack stack) {
        ItemStack result = this.m_7498_(source, stack);
        source.m_7727_().m_46796_(1000, source.m_7961_(), 0);
        source.m_7727_().m_46796_(2000, source.m_7961_(), source.m_6414_().m_61143_(DispenserBlock.f_52659_).ordinal());
        return result;
    }

    protected ItemStack m_7498_(BlockSource source, ItemStack stack) {
        Direction direction = source.m_6414_().m_61143_(DispenserBlock.f_52659_);
        ItemStack one = stack.m_41620_(1);
        double x = source.m_7096_() + 0.7D * direction.m_122429_();
        double y = source.m_7098_() + 0.7D * direction.m_122430_() - (direction.isVertical() ? 0.125D : 0.15625D);
        double z = source.m_7094_() + 0.7D * direction.m_122431_();
        // This stub sets no motion on the dropped item; Minecraft's behaviour gives it a random
        // push outward along the facing.
        source.m_7727_().m_7967_(new ItemEntity(source.m_7727_(), x, y, z, one));
        return stack;
    }
}
