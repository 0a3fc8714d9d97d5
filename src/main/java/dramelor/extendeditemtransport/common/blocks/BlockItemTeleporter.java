/*
 * Container block whose tile is a TileEntityItemTeleporter and which draws its block model.
 */
package dramelor.extendeditemtransport.common.blocks;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.ContainerBlock;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.IBlockReader;

import dramelor.extendeditemtransport.common.tileentities.TileEntityItemTeleporter;

public class BlockItemTeleporter extends ContainerBlock {

    public BlockItemTeleporter(AbstractBlock.Properties builder) {
        super(builder);
    }

    /**
     * Returns a new TileEntityItemTeleporter for every call.
     */
    public TileEntity func_196283_a_(IBlockReader world)
    {
        return new TileEntityItemTeleporter();
    }

    /**
     * Returning MODEL overrides ContainerBlock's own render type, which is not MODEL, so the
     * block's baked model is drawn.
     */
    public BlockRenderType func_149645_b(BlockState state) {
        return BlockRenderType.MODEL;
    }

}
