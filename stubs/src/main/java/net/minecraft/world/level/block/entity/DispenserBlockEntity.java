// Stand-in of the Minecraft/Forge API for running the mod here: a dispenser (9 slots).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.network.chat.Component;

public class DispenserBlockEntity extends ListContainerBlockEntity {
    protected DispenserBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state, 9);
    }

    public DispenserBlockEntity(BlockPos pos, BlockState state) {
        this(BlockEntityType.DISPENSER, pos, state);
    }

    /** A random filled slot, or -1 when all are empty. */
    public int m_222761_(RandomSource random) {
        int chosen = -1;
        int seen = 0;
        for (int i = 0; i < this.m_6643_(); ++i) {
            if (!this.m_8020_(i).m_41619_() && random.m_188503_(++seen) == 0) chosen = i;
        }
        return chosen;
    }

    @Override
    protected Component m_6820_() { return Component.m_237115_("container.dispenser"); }
}
