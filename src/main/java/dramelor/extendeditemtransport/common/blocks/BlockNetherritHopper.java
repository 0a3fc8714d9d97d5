/*
 * Golden-hopper block that changes only the tile it creates. Placement, interaction and removal
 * come from BlockGoldenHopper.
 */
package dramelor.extendeditemtransport.common.blocks;

import net.minecraft.block.AbstractBlock;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.IBlockReader;

import dramelor.extendeditemtransport.common.tileentities.TileEntityNetherritHopper;

public class BlockNetherritHopper extends BlockGoldenHopper {

    public BlockNetherritHopper(AbstractBlock.Properties builder) {
        super(builder);
    }

    /**
     * The inherited overrides test for TileEntityGoldenHopper, so they reach this tile only if
     * TileEntityNetherritHopper extends that class.
     */
    @Override
    public TileEntity func_196283_a_(IBlockReader world)
    {
        return new TileEntityNetherritHopper();
    }

}
