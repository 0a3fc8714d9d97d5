// Stand-in of the Minecraft/Forge API for running the mod here: a powered or activator rail, POWERED while it has redstone power.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class PoweredRailBlock extends BaseRailBlock {
    public static final BooleanProperty f_55214_ = BlockStateProperties.POWERED;
    private final boolean isActivator;

    public PoweredRailBlock(BlockBehaviour.Properties properties, boolean isActivator) {
        super(properties);
        this.isActivator = isActivator;
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_55214_, false));
    }

    public boolean isActivatorRail() { return this.isActivator; }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        // Only this rail's own redstone signal counts in this stub; in Minecraft, power also
        // passes along a line of connected rails of the same kind.
        boolean powered = level.m_46753_(pos);
        if (powered != state.m_61143_(f_55214_)) level.m_7731_(pos, state.m_61124_(f_55214_, powered), 3);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_55214_);
    }
}
