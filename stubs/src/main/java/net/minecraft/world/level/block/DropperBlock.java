// Stand-in of the Minecraft/Forge API for running the mod here: the dropper: one item into the container in front, or dropped.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.BlockSourceImpl;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.entity.DropperBlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Moves one item into the container in front or drops it, without the Forge item-handler insert
 * hook that Forge's own dropper tries first.
 */
public class DropperBlock extends DispenserBlock {
    public DropperBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DropperBlockEntity(pos, state);
    }

    @Override
    protected void m_5824_(ServerLevel level, BlockPos pos) {
        BlockSourceImpl source = new BlockSourceImpl(level, pos);
        DispenserBlockEntity dropper = source.m_8118_();
        int slot = dropper.m_222761_(level.f_46441_);
        if (slot < 0) {
            level.m_46796_(1001, pos, 0);
            return;
        }
        ItemStack stack = dropper.m_8020_(slot);
        Direction direction = level.m_8055_(pos).m_61143_(f_52659_);
        Container container = HopperBlockEntity.m_59390_(level, pos.m_121945_(direction));
        ItemStack rest;
        if (container == null) {
            rest = new DefaultDispenseItemBehavior().m_6115_(source, stack);
        } else {
            rest = stack.m_41777_();
            if (HopperBlockEntity.m_59326_(dropper, container, stack.m_41777_().m_41620_(1), direction.m_122424_()).m_41619_()) rest.m_41774_(1);
        }
        dropper.m_6836_(slot, rest);
    }
}
