/*
 * Defines a dispenser-type block that keeps its items in a plain DispenserBlockEntity and replaces
 * the dispense step, m_5824_. A pulse first scans every slot for a stack that is neither empty nor
 * ItemInit.slotBlocker; if none is found, it fires level event 1001 and stops. Otherwise
 * InventoryCodeHooks.dropperInsertHook is called. Only when the hook returns true does the block
 * look for a Container in front of its facing, and if there is none, it passes each qualifying
 * stack to a shared DefaultDispenseItemBehavior.
 */
package dramelor.extendeditemtransport.common.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.BlockSourceImpl;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import dramelor.extendeditemtransport.common.inventory.InventoryCodeHooks;
import dramelor.extendeditemtransport.core.init.ItemInit;

public class GoldenDropperBlock extends DispenserBlock
{
    /**
     * A static field, so one behaviour instance serves every GoldenDropperBlock.
     */
    private static final DispenseItemBehavior DISPENSE_BEHAVIOUR = new DefaultDispenseItemBehavior();

    public GoldenDropperBlock(BlockBehaviour.Properties builder)
    {
        super(builder);
    }

    public BlockEntity m_142194_(BlockPos pos, BlockState state)
    {
        // A plain DispenserBlockEntity holds the items; m_5824_ reads it back through the block
        // source's m_8118_.
        return new DispenserBlockEntity(pos, state);
    }

    protected void m_5824_(ServerLevel serverWorld, BlockPos pos)
    {
        BlockSourceImpl proxyblocksource = new BlockSourceImpl(serverWorld, pos);
        DispenserBlockEntity dispensertileentity = proxyblocksource.m_8118_();
        // flag turns true on the first slot holding something other than an empty stack or
        // slotBlocker. For example, slots that hold only slotBlocker stacks and empties leave it
        // false.
        boolean flag = false;

        for (int i = 0; i < dispensertileentity.m_6643_(); i++)
        {
            ItemStack stack = dispensertileentity.m_8020_(i);

            if (!stack.m_41619_() && stack.m_41720_() != ItemInit.slotBlocker.get())
            {
                flag =  true;
            }
        }

        if (!flag)
        {
            // Nothing to dispense: level event 1001 is fired at pos with data 0, and
            // dropperInsertHook is never called.
            serverWorld.m_46796_(1001, pos, 0);
        }
        else if (InventoryCodeHooks.dropperInsertHook(serverWorld, pos, dispensertileentity))
        {
            // Reached only when dropperInsertHook returned true. The facing is read from f_52659_
            // in the current state at pos, and the container is looked up one block away in that
            // direction.
            Direction direction = serverWorld.m_8055_(pos).m_61143_(f_52659_);
            Container iinventory = HopperBlockEntity.m_59390_(serverWorld, pos.m_121945_(direction));

            for (int j = 0; j < dispensertileentity.m_6643_(); j++)
            {
                ItemStack itemstack = dispensertileentity.m_8020_(j);
                // Dispensing happens only when nothing sits in front. Every filled slot except
                // slotBlocker stacks is then passed to DISPENSE_BEHAVIOUR in the same pulse.
                if (iinventory == null && !itemstack.m_41619_() && itemstack.m_41720_() != ItemInit.slotBlocker.get())
                {
                    GoldenDropperBlock.DISPENSE_BEHAVIOUR.m_6115_(proxyblocksource, itemstack);
                }
            }
        }
    }
}
