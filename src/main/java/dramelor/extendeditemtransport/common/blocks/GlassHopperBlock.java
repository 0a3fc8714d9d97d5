/*
 * Extends HopperBlock with a GlassHopperBlockEntity whose ticking is sent to
 * GlassHopperBlockEntity.pushItemsTick, and only where f_46443_ is false. On placement, the entity
 * receives a stack's m_41786_ value when m_41788_ holds. m_6227_ opens the entity's screen on the
 * server only, and m_6810_ drops its contents when another block replaces it. Block creation,
 * naming, screen opening and drops follow the same pattern as DiamondHopperBlock; the ticker and
 * m_7892_ differ.
 */
package dramelor.extendeditemtransport.common.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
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
import dramelor.extendeditemtransport.common.blockentities.GlassHopperBlockEntity;
import dramelor.extendeditemtransport.core.init.BlockEntityTypeInit;

public class GlassHopperBlock extends HopperBlock
{
    public GlassHopperBlock(BlockBehaviour.Properties builder)
    {
        super(builder);
    }

    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state)
    {
        // Each call creates a fresh GlassHopperBlockEntity for the given position and state.
        return new GlassHopperBlockEntity(pos, state);
    }

    public void m_6402_(Level world, BlockPos pos, BlockState state, LivingEntity player, ItemStack stack)
    {
        // Only a stack for which m_41788_ holds hands over its m_41786_ value. Any other entity
        // type, or none, at pos is ignored.
        if (stack.m_41788_())
        {
            BlockEntity blockEntity = world.m_7702_(pos);

            if (blockEntity instanceof GlassHopperBlockEntity)
            {
                ((GlassHopperBlockEntity)blockEntity).m_58638_(stack.m_41786_());
            }
        }
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type)
    {
        // The lambda is returned only for GLASS_HOPPER_BLOCK_ENTITY_TYPE.
        return level.f_46443_ ? null : m_152132_(type, BlockEntityTypeInit.GLASS_HOPPER_BLOCK_ENTITY_TYPE.get(), (tickLevel, tickPos, tickState, blockEntity) -> {
            // Ticking goes to the static pushItemsTick on GlassHopperBlockEntity, not
            // AbstractHopperBlockEntity as in the diamond and golden hoppers. Where f_46443_ is
            // true, no ticker is returned at all.
            GlassHopperBlockEntity.pushItemsTick(tickLevel, tickPos, tickState, blockEntity);
        });
    }

    public InteractionResult m_6227_(BlockState state, Level worldIn, BlockPos pos, Player player, InteractionHand handIn, BlockHitResult hit)
    {
        if (worldIn.f_46443_)
        {
            // The client returns SUCCESS without opening a screen; only the server branch casts to
            // ServerPlayer.
            return InteractionResult.SUCCESS;
        }
        else
        {
            BlockEntity tile = worldIn.m_7702_(pos);

            if (tile instanceof GlassHopperBlockEntity)
            {
                NetworkHooks.openScreen((ServerPlayer)player, (GlassHopperBlockEntity)tile, pos);
            }

            // CONSUME is returned on the server even if no GlassHopperBlockEntity was found.
            return InteractionResult.CONSUME;
        }
    }

    public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState state1, boolean isMoving)
    {
        // Drops happen only when the block itself changes, not on a state change. The entity is
        // emptied before super.m_6810_ runs, while it can still be looked up at pos.
        if (!state.m_60713_(state1.m_60734_()))
        {
            BlockEntity blockEntity = world.m_7702_(pos);

            if (blockEntity instanceof GlassHopperBlockEntity)
            {
                Containers.m_19002_(world, pos, (GlassHopperBlockEntity)blockEntity);
                world.m_46717_(pos, this);
            }

            super.m_6810_(state, world, pos, state1, isMoving);
        }
    }

    // Entities inside the block are ignored
    @Override
    public void m_7892_(BlockState state, Level world, BlockPos pos, Entity entity) {}
}
