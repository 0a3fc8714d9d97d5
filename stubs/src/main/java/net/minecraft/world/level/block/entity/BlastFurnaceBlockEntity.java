// Stand-in of the Minecraft/Forge API for running the mod here: a blast furnace.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

public class BlastFurnaceBlockEntity extends AbstractFurnaceBlockEntity {
    public BlastFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.BLAST_FURNACE, pos, state);
    }

    protected Component m_6820_() { return Component.m_237115_("container.blast_furnace"); }
}
