/*
 * Reuses everything from GoldenHopperBlock (placement naming, screen opening and inventory drops)
 * and changes only the block entity it creates and the entity type its ticker matches. Ticking
 * still goes through AbstractHopperBlockEntity.pushItemsTick with no side check.
 */
package dramelor.extendeditemtransport.common.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import dramelor.extendeditemtransport.common.blockentities.AbstractHopperBlockEntity;
import dramelor.extendeditemtransport.common.blockentities.NetherritHopperBlockEntity;
import dramelor.extendeditemtransport.core.init.BlockEntityTypeInit;

public class NetherritHopperBlock extends GoldenHopperBlock{
    public NetherritHopperBlock(BlockBehaviour.Properties builder) {
        super(builder);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Replaces the inherited GoldenHopperBlockEntity with a NetherritHopperBlockEntity for
        // each new block.
        return new NetherritHopperBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Only NETHERRIT_HOPPER_BLOCK_ENTITY_TYPE matches here, on both sides.
        return m_152132_(type, BlockEntityTypeInit.NETHERRIT_HOPPER_BLOCK_ENTITY_TYPE.get(), (tickLevel, tickPos, tickState, blockEntity) -> {
            // The tick body is the same AbstractHopperBlockEntity.pushItemsTick used by the golden
            // and diamond hoppers.
            AbstractHopperBlockEntity.pushItemsTick(tickLevel, tickPos, tickState, blockEntity);
        });
    }
}
