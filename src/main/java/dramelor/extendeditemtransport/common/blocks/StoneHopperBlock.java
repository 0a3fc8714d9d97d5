/*
 * Ties a hopper-style block to StoneHopperBlockEntity. It creates that entity for each placement
 * and passes the placing stack's m_41786_ value to it. Off the f_46443_ side it installs a ticker
 * that forwards to the shared AbstractHopperBlockEntity.pushItemsTick. On use it opens the
 * entity's menu from the server, and it drops the entity's contents when the block is replaced by
 * a different block.
 */
package dramelor.extendeditemtransport.common.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import dramelor.extendeditemtransport.common.blockentities.AbstractHopperBlockEntity;
import dramelor.extendeditemtransport.common.blockentities.StoneHopperBlockEntity;
import dramelor.extendeditemtransport.core.init.BlockEntityTypeInit;

public class StoneHopperBlock extends HopperBlock {
    public StoneHopperBlock(BlockBehaviour.Properties builder) {
        super(builder);
    }

    
    /**
     * Every placement gets a new StoneHopperBlockEntity, which is the type that the instanceof
     * checks further down look for.
     */
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new StoneHopperBlockEntity(pPos, pState);
    }

    @Override
    public void m_6402_(Level world, BlockPos pos, BlockState state, LivingEntity player, ItemStack stack) {
        // Only stacks that pass m_41788_ touch the block entity. If the entity at pos is some
        // other type, the m_41786_ value is dropped without error.
        if (stack.m_41788_()) {
            BlockEntity blockEntity = world.m_7702_(pos);
            if (blockEntity instanceof StoneHopperBlockEntity)
                ((StoneHopperBlockEntity) blockEntity).m_58638_(stack.m_41786_());
        }
    }

    /**
     * The requested type and the registered stone hopper type both go to m_152132_ with a lambda.
     * That lambda forwards every tick to AbstractHopperBlockEntity.pushItemsTick, so item movement
     * lives in the shared block entity class, not here.
     */
    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned when level.f_46443_ is set.
        return level.f_46443_ ? null : m_152132_(type, BlockEntityTypeInit.STONE_HOPPER_BLOCK_ENTITY_TYPE.get(),
                (tickLevel, tickPos, tickState, blockEntity) -> AbstractHopperBlockEntity.pushItemsTick(tickLevel, tickPos, tickState, blockEntity));
    }

    
    @Override
    public InteractionResult m_6227_(BlockState state, Level worldIn, BlockPos pos, Player player, InteractionHand handIn, BlockHitResult hit) {
        // With f_46443_ set, this returns SUCCESS without opening anything.
        if (worldIn.f_46443_)
            return InteractionResult.SUCCESS;

        BlockEntity tile = worldIn.m_7702_(pos);
        // The cast to ServerPlayer depends on the f_46443_ guard above. The block entity acts as
        // the menu provider, and pos is sent along so StoneHopperMenu can read it back with
        // m_130135_.
        if (tile instanceof StoneHopperBlockEntity)
            NetworkHooks.openScreen((ServerPlayer) player, (StoneHopperBlockEntity) tile, pos);
        // CONSUME is returned even when no StoneHopperBlockEntity was found at pos.
        return InteractionResult.CONSUME;
    }

     
    @Override
    @SuppressWarnings("deprecation")
    public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
        // The whole body, super call included, is skipped when state passes m_60713_ for
        // newState's block. Contents are dropped only when that check fails.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity blockEntity = world.m_7702_(pos);
            if (blockEntity instanceof StoneHopperBlockEntity) {
                // The drop and the m_46717_ call run before the super call, while the entity is
                // still fetched from pos.
                Containers.m_19002_(world, pos, (StoneHopperBlockEntity) blockEntity);
                world.m_46717_(pos, this);
            }

            super.m_6810_(state, world, pos, newState, isMoving);
        }
    }
}
