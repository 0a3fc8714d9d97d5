/*
 * Dropper that stores items in a plain DispenserTileEntity and treats slotBlocker items as filler
 * that never counts as content. On each func_176439_d call, a dropper with no real content only
 * raises world event 1001. Otherwise InventoryCodeHooks.dropperInsertHook runs first. Only when
 * the hook returns true does the block look for an inventory in front of itself, and only when
 * none is found does it send every real stack through the shared DefaultDispenseItemBehavior.
 */
package dramelor.extendeditemtransport.common.blocks;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.DispenserBlock;
import net.minecraft.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.dispenser.IDispenseItemBehavior;
import net.minecraft.dispenser.ProxyBlockSource;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.DispenserTileEntity;
import net.minecraft.tileentity.HopperTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.server.ServerWorld;

import dramelor.extendeditemtransport.common.inventory.InventoryCodeHooks;
import dramelor.extendeditemtransport.core.init.ItemInit;

public class BlockGoldenDropper extends DispenserBlock {

    /**
     * Default behaviour used to drop items when there is no inventory in front of the dropper.
     */
    private static final IDispenseItemBehavior DISPENSE_BEHAVIOUR = new DefaultDispenseItemBehavior();

    public BlockGoldenDropper(AbstractBlock.Properties builder) {
        super(builder);
    }

    /**
     * Returns a plain DispenserTileEntity. The cast in func_176439_d depends on this type.
     */
    public TileEntity func_196283_a_(IBlockReader world)
    {
        return new DispenserTileEntity();
    }

    protected void func_176439_d(ServerWorld serverWorld, BlockPos pos) {
        ProxyBlockSource proxyblocksource = new ProxyBlockSource(serverWorld, pos);
        DispenserTileEntity dispensertileentity = (DispenserTileEntity)proxyblocksource.func_150835_j();
        // Set when any slot holds a non-empty stack other than slotBlocker. For example, a dropper
        // holding only blockers and empty slots leaves it false.
        boolean flag = false;

        for( int i = 0; i < dispensertileentity.func_70302_i_(); ++i )
        {
            ItemStack stack = dispensertileentity.func_70301_a( i );

            if( !stack.func_190926_b() && stack.func_77973_b() != ItemInit.slotBlocker.get() )
            {
                flag = true;
            }
        }

        if(!flag)
        {
            // Raised only when nothing real is inside. No item moves on this path.
            serverWorld.func_217379_c(1001, pos, 0);
        }

        else
        {
            // When the hook returns false, the fallback below is skipped entirely.
            if(InventoryCodeHooks.dropperInsertHook(serverWorld, pos, dispensertileentity))
            {
                // The facing comes from the block state at pos through the field_176441_a
                // property.
                Direction direction = (Direction)serverWorld.func_180495_p(pos).func_177229_b(field_176441_a);
                // Looks up an inventory at the block in front of the dropper. A null result means
                // there is none.
                IInventory iinventory = HopperTileEntity.func_195484_a(serverWorld, pos.func_177972_a(direction));

                for( int j = 0; j < dispensertileentity.func_70302_i_(); ++j )
                {
                    ItemStack itemstack2 = dispensertileentity.func_70301_a( j );
                    // With no inventory in front, each filled non-blocker slot goes through the
                    // default behaviour, one item per slot each time.
                    if( iinventory == null && !itemstack2.func_190926_b() && itemstack2.func_77973_b() != ItemInit.slotBlocker.get() )
                    {
                        DISPENSE_BEHAVIOUR.dispense( proxyblocksource, itemstack2 );
                    }
                }
            }
        }

    }

}
