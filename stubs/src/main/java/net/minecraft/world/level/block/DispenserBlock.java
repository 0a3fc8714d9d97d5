// Stand-in of the Minecraft/Forge API for running the mod here: the dispenser block: a rising redstone edge dispenses once.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.BlockSourceImpl;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.core.Direction;

/**
 * Unlike Minecraft's dispenser, this one reports no comparator output.
 */
public class DispenserBlock extends BaseEntityBlock {
    public static final DirectionProperty f_52659_ = BlockStateProperties.FACING;
    public static final BooleanProperty f_52660_ = BlockStateProperties.TRIGGERED;

    public DispenserBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_52659_, Direction.NORTH).m_61124_(f_52660_, false));
    }

    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DispenserBlockEntity(pos, state);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(f_52659_, context.m_7820_().m_122424_());
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        boolean powered = level.m_46753_(pos) || level.m_46753_(pos.m_7494_());
        boolean triggered = state.m_61143_(f_52660_);
        if (powered && !triggered) {
            level.m_186460_(pos, this, 4);
            level.m_7731_(pos, state.m_61124_(f_52660_, true), 4);
        } else if (!powered && triggered) {
            level.m_7731_(pos, state.m_61124_(f_52660_, false), 4);
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        this.m_5824_(level, pos);
    }

    /** Drops one item of a random filled slot in front. */
    protected void m_5824_(ServerLevel level, BlockPos pos) {
        BlockSourceImpl source = new BlockSourceImpl(level, pos);
        DispenserBlockEntity dispenser = source.m_8118_();
        int slot = dispenser.m_222761_(level.f_46441_);
        if (slot < 0) {
            level.m_46796_(1001, pos, 0);
        } else {
            // Every item takes the default drop behaviour here; Minecraft picks a registered
            // behaviour per item, so arrows, buckets and the like act differently.
            dispenser.m_6836_(slot, new DefaultDispenseItemBehavior().m_6115_(source, dispenser.m_8020_(slot)));
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (!state.m_60713_(newState.m_60734_())) {
            if (level.m_7702_(pos) instanceof Container container) Containers.m_19002_(level, pos, container);
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Override
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_52659_, f_52660_);
    }
}
