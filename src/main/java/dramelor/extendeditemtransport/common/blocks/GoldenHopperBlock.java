/*
 * Extends HopperBlock so that it creates a GoldenHopperBlockEntity and routes its ticking to
 * AbstractHopperBlockEntity.pushItemsTick on both sides. On placement, the entity receives the
 * stack's m_41786_ value when m_41788_ holds. m_6227_ opens the entity's screen on the server, and
 * m_6810_ drops the inventory when a different block replaces it. NetherritHopperBlock inherits
 * all of these and replaces only m_142194_ and m_142354_.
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
import dramelor.extendeditemtransport.common.blockentities.GoldenHopperBlockEntity;
import dramelor.extendeditemtransport.core.init.BlockEntityTypeInit;

public class GoldenHopperBlock extends HopperBlock
{
    public GoldenHopperBlock(BlockBehaviour.Properties builder)
    {
        super(builder);
    }

    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state)
    {
        // Each call creates a fresh GoldenHopperBlockEntity; NetherritHopperBlock overrides this
        // to create its own entity instead.
        return new GoldenHopperBlockEntity(pos, state);
    }

    public void m_6402_(Level world, BlockPos pos, BlockState state, LivingEntity player, ItemStack stack)
    {
        // Only a stack for which m_41788_ holds passes its m_41786_ value on, and only to a
        // GoldenHopperBlockEntity found at pos.
        if (stack.m_41788_())
        {
            BlockEntity blockEntity = world.m_7702_(pos);

            if (blockEntity instanceof GoldenHopperBlockEntity)
            {
                ((GoldenHopperBlockEntity)blockEntity).m_58638_(stack.m_41786_());
            }
        }
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No f_46443_ check, so the ticker is offered on both sides. m_152132_ yields it only for
        // GOLDEN_HOPPER_BLOCK_ENTITY_TYPE.
        return m_152132_(type, BlockEntityTypeInit.GOLDEN_HOPPER_BLOCK_ENTITY_TYPE.get(), (tickLevel, tickPos, tickState, blockEntity) -> {
            AbstractHopperBlockEntity.pushItemsTick(tickLevel, tickPos, tickState, blockEntity);
        });
    }

    public InteractionResult m_6227_(BlockState state, Level worldIn, BlockPos pos, Player player, InteractionHand handIn, BlockHitResult hit)
    {
        if (worldIn.f_46443_)
        {
            // The client returns SUCCESS and opens nothing; the ServerPlayer cast and the screen
            // happen only on the server.
            return InteractionResult.SUCCESS;
        }
        else
        {
            BlockEntity tile = worldIn.m_7702_(pos);

            if (tile instanceof GoldenHopperBlockEntity)
            {
                NetworkHooks.openScreen((ServerPlayer)player, (GoldenHopperBlockEntity)tile, pos);
            }

            // CONSUME is returned on the server even if the entity at pos is not a
            // GoldenHopperBlockEntity.
            return InteractionResult.CONSUME;
        }
    }

    public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState state1, boolean isMoving)
    {
        // Contents drop only when the replacing state is a different block. They drop before
        // super.m_6810_ runs, while the entity is still at pos.
        if (!state.m_60713_(state1.m_60734_()))
        {
            BlockEntity blockEntity = world.m_7702_(pos);

            if (blockEntity instanceof GoldenHopperBlockEntity)
            {
                Containers.m_19002_(world, pos, (GoldenHopperBlockEntity)blockEntity);
                world.m_46717_(pos, this);
            }

            super.m_6810_(state, world, pos, state1, isMoving);
        }
    }
}
