/*
 * Defines a block that owns an ItemTeleporterBlockEntity and is drawn from its model. Its ticker
 * exists only where f_46443_ is false and calls ItemTeleporterBlockEntity.pushItemsTick.
 */
package dramelor.extendeditemtransport.common.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import dramelor.extendeditemtransport.common.blockentities.ItemTeleporterBlockEntity;
import dramelor.extendeditemtransport.core.init.BlockEntityTypeInit;

public class ItemTeleporterBlock extends BaseEntityBlock
{
    public ItemTeleporterBlock(BlockBehaviour.Properties builder)
    {
        super(builder);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each call creates a fresh ItemTeleporterBlockEntity; all transport logic runs in that
        // entity's tick.
        return new ItemTeleporterBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Returns null where f_46443_ is true. Otherwise m_152132_ yields the lambda only when
        // type is ITEM_TELEPORTER_BLOCK_ENTITY_TYPE.
        return level.f_46443_ ? null : m_152132_(type, BlockEntityTypeInit.ITEM_TELEPORTER_BLOCK_ENTITY_TYPE.get(), (tickLevel, tickPos, tickState, blockEntity) -> {
            ItemTeleporterBlockEntity.pushItemsTick(tickLevel, tickPos, tickState, blockEntity);
        });
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Overrides the render shape inherited from BaseEntityBlock so that the block is drawn
        // from its model.
        return RenderShape.MODEL;
    }
}
