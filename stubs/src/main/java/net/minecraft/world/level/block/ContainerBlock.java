// Stand-in of the Minecraft/Forge API for running the mod here: a plain block whose block entity is a container, dropped when it is broken (furnaces, brewing stand).
package net.minecraft.world.level.block;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class ContainerBlock extends BaseEntityBlock {
    private final BiFunction<BlockPos, BlockState, BlockEntity> factory;

    public ContainerBlock(BlockBehaviour.Properties properties, BiFunction<BlockPos, BlockState, BlockEntity> factory) {
        super(properties);
        this.factory = factory;
    }

    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return this.factory.apply(pos, state);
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
}
