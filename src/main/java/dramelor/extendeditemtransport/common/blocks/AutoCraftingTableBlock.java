/*
 * Defines a block that owns an AutoCraftingTableBlockEntity and carries one boolean state
 * property, ENABLED. The block creates its entity and passes it the placing stack's m_41786_
 * value. It attaches a ticker that calls AutoCraftingTableBlockEntity.pushItemsTick on the side
 * where f_46443_ is false, opens the entity's screen for the player on the server, and drops the
 * entity's contents when the block is replaced. ENABLED starts true and is rewritten by
 * checkPoweredState on every neighbour update. The comparator value is read from the block entity
 * at the same position.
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
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import dramelor.extendeditemtransport.common.blockentities.AutoCraftingTableBlockEntity;
import dramelor.extendeditemtransport.core.init.BlockEntityTypeInit;

public class AutoCraftingTableBlock extends BaseEntityBlock
{
    /**
     * The only property added in m_7926_, so every state of this block is either ENABLED true or
     * ENABLED false; the constructor and m_5573_ both start it at true.
     */
    public static final BooleanProperty ENABLED = BlockStateProperties.f_61431_;

    public AutoCraftingTableBlock(BlockBehaviour.Properties builder)
    {
        super(builder);
        // The default state is taken from the state definition with ENABLED forced to true, so a
        // new state reads as enabled until a neighbour update runs checkPoweredState.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(ENABLED, true));
    }

    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state)
    {
        // Each call builds a fresh entity bound to the given position and state; the table's
        // inventory and ticking logic live in that entity, not in the block.
        return new AutoCraftingTableBlockEntity(pos, state);
    }

    public void m_6402_(Level world, BlockPos pos, BlockState state, LivingEntity entity, ItemStack stack)
    {
        // Only stacks for which m_41788_ holds pass their m_41786_ value on. The instanceof check
        // also covers a missing entity, since null never matches instanceof.
        if (stack.m_41788_())
        {
            BlockEntity tileentity = world.m_7702_(pos);

            if (tileentity instanceof AutoCraftingTableBlockEntity)
            {
                ((AutoCraftingTableBlockEntity)tileentity).m_58638_(stack.m_41786_());
            }
        }
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type)
    {
        // No ticker is returned when f_46443_ is set. Otherwise m_152132_ yields the lambda only
        // when type matches AUTO_CRAFTING_BLOCK_ENTITY_TYPE.
        return level.f_46443_ ? null : m_152132_(type, BlockEntityTypeInit.AUTO_CRAFTING_BLOCK_ENTITY_TYPE.get(), (tickLevel, tickPos, tickState, blockEntity) -> {
            AutoCraftingTableBlockEntity.pushItemsTick(tickLevel, tickPos, tickState, blockEntity);
        });
    }

    public InteractionResult m_6227_(BlockState state, Level worldIn, BlockPos pos, Player player, InteractionHand handIn, BlockHitResult hit)
    {
        // On the client side SUCCESS is returned without opening anything. The cast to
        // ServerPlayer is made only on the server branch.
        if (worldIn.f_46443_)
        {
            return InteractionResult.SUCCESS;
        }
        else
        {
            BlockEntity tile = worldIn.m_7702_(pos);

            if (tile instanceof AutoCraftingTableBlockEntity)
            {
                NetworkHooks.openScreen((ServerPlayer)player, (AutoCraftingTableBlockEntity)tile, pos);
            }

            // CONSUME is returned on the server even when no matching block entity was found at
            // pos.
            return InteractionResult.CONSUME;
        }
    }

    public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState state1, boolean isMoving)
    {
        // The body runs only when the replacing state belongs to a different block, so a
        // state-only change such as ENABLED flipping keeps the inventory. Items are dropped while
        // the entity can still be found at pos, before super.m_6810_ runs.
        if (!state.m_60713_(state1.m_60734_()))
        {
            BlockEntity tileentity = world.m_7702_(pos);

            if (tileentity instanceof AutoCraftingTableBlockEntity)
            {
                Containers.m_19002_(world, pos, (AutoCraftingTableBlockEntity)tileentity);
                world.m_46717_(pos, this);
            }

            super.m_6810_(state, world, pos, state1, isMoving);
        }
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Placement always yields ENABLED true, whatever the surrounding power. The next neighbour
        // update corrects it through checkPoweredState.
        return this.m_49966_().m_61124_(ENABLED, true);
    }

    @Override
    public void m_6861_(BlockState state, Level world, BlockPos pos, Block block, BlockPos block2, boolean isMoving) {
        // Every neighbour change re-evaluates ENABLED, whichever block or position caused it.
        this.checkPoweredState(world, pos, state);
    }

    private void checkPoweredState(Level world, BlockPos pos, BlockState state) {
        // flag is the inverse of m_46753_ at pos. For example, if m_46753_ returns true, flag is
        // false and the block becomes disabled.
        boolean flag = !world.m_46753_(pos);
        // The state is written only when it differs from the stored value, so repeated neighbour
        // updates with an unchanged signal cause no writes.
        if (flag != state.m_61143_(ENABLED)) {
            world.m_7731_(pos, state.m_61124_(ENABLED, flag), 4);
        }
    }

    /**
     * Enables comparator output for this block
     */
    public boolean m_7278_(BlockState state)
    {
        return true;
    }

    /**
     * Renders the block as a regular model
     */
    public RenderShape m_7514_(BlockState state)
    {
        return RenderShape.MODEL;
    }

    public int m_6782_(BlockState state, Level world, BlockPos pos)
    {
        // Comparator strength comes from whatever m_7702_ returns at pos, computed by
        // AbstractContainerMenu.m_38918_.
        return AbstractContainerMenu.m_38918_(world.m_7702_(pos));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(ENABLED);
    }
}
