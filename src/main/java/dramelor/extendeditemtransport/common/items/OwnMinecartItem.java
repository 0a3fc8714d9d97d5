package dramelor.extendeditemtransport.common.items;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MinecartItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import dramelor.extendeditemtransport.common.entities.GoldenHopperMinecartEntity;

/**
 * Places a golden hopper minecart on the rail it is used on. Anywhere else it does nothing.
 */
public class OwnMinecartItem extends MinecartItem {
    public OwnMinecartItem(AbstractMinecart.Type type, Properties properties) {
        super(type, properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        if (!level.m_8055_(pos).m_204336_(BlockTags.f_13034_)) {
            return InteractionResult.FAIL;
        }
        ItemStack stack = context.m_43722_();
        if (!level.f_46443_) {
            // The cart stands on the rail, a sixteenth above the rail block's bottom.
            level.m_7967_(new GoldenHopperMinecartEntity(level, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.0625D, pos.m_123343_() + 0.5D));
        }
        stack.m_41774_(1);
        return InteractionResult.SUCCESS;
    }
}
