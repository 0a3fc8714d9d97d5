// Stand-in of the Minecraft/Forge API for running the mod here: a dropper (9 slots).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

public class DropperBlockEntity extends DispenserBlockEntity {
    public DropperBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.DROPPER, pos, state);
    }

    @Override
    protected Component m_6820_() { return Component.m_237115_("container.dropper"); }
}
