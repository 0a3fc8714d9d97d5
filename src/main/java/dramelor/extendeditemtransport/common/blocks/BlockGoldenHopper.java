/*
 * Hopper block that creates a TileEntityGoldenHopper and routes placement, interaction and removal
 * through that tile. Each override fetches the tile at pos and acts only when it is a
 * TileEntityGoldenHopper. BlockNetherritHopper inherits all three overrides and changes only the
 * tile factory.
 */
package dramelor.extendeditemtransport.common.blocks;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.BlockState;
import net.minecraft.block.HopperBlock;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

import dramelor.extendeditemtransport.common.tileentities.TileEntityGoldenHopper;

public class BlockGoldenHopper extends HopperBlock {

    public BlockGoldenHopper(AbstractBlock.Properties builder) {
        super(builder);
    }

    /**
     * Returns a new TileEntityGoldenHopper on each call. BlockNetherritHopper overrides this
     * method while keeping the methods below.
     */
    public TileEntity func_196283_a_(IBlockReader world)
    {
        return new TileEntityGoldenHopper();
    }

    /**
     * A stack passing func_82837_s has its func_200301_q value passed to the tile's func_213903_a.
     * A tile of any other type at pos leaves the value unused.
     */
    public void func_180633_a(World world, BlockPos pos, BlockState state, LivingEntity player, ItemStack stack) {
        if (stack.func_82837_s()) {
            TileEntity tileentity = world.func_175625_s(pos);
            if (tileentity instanceof TileEntityGoldenHopper) {
                ((TileEntityGoldenHopper)tileentity).func_213903_a(stack.func_200301_q());
            }
        }
    }

    public ActionResultType func_225533_a_(BlockState state, World worldIn, BlockPos pos, PlayerEntity player, Hand handIn, BlockRayTraceResult hit) {
        // field_72995_K returns SUCCESS early. The ServerPlayerEntity cast below runs only on the
        // other branch.
        if (worldIn.field_72995_K) {
            return ActionResultType.SUCCESS;
        } else {
            TileEntity tile = worldIn.func_175625_s(pos);
            if (tile instanceof TileEntityGoldenHopper) {
                // The tile serves as the menu provider, and pos is sent along so the receiving
                // side can find this block.
                NetworkHooks.openGui((ServerPlayerEntity) player, (TileEntityGoldenHopper)tile, pos);
            }
            // CONSUME is returned even when the tile did not match.
            return ActionResultType.CONSUME;
        }
    }

    @Override
    public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState newState, boolean isMoving) {
        // When the new state's block still passes func_203425_a, both the item hand-off and super
        // are skipped, so the tile keeps its contents.
        if (!state.func_203425_a(newState.func_177230_c())) {
            TileEntity tileentity = world.func_175625_s(pos);
            if (tileentity instanceof TileEntityGoldenHopper) {
                // The hand-off must come before super, which may clear the tile at pos.
                InventoryHelper.func_180175_a(world, pos, (TileEntityGoldenHopper)tileentity);
                world.func_175666_e(pos, this);
            }

            super.func_196243_a(state, world, pos, newState, isMoving);
        }
    }

}
