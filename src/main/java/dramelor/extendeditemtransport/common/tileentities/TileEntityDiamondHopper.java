/*
 * Extends the golden hopper base with liquid gathering, item collection from further above, and
 * custom slot mappings for transfers. When the base class asks for a special suck, each empty
 * bucket or glass bottle in the inventory is tried against the block directly above. A bucket
 * searches the connected water or lava for a source block, removes that source, and stores a
 * filled bucket. A bottle under water just gains a water bottle and leaves the world unchanged.
 * Each tick also hands moveEntitiesTowardsHopper a reach that depends on which blocks above are
 * open. Transfers with other golden-family hoppers, furnaces, brewing stands and the auto crafting
 * table use the fixed slot pairings below, and everything else goes to the base class handlers.
 */
package dramelor.extendeditemtransport.common.tileentities;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.FlowingFluidBlock;
import net.minecraft.block.material.Material;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.tileentity.AbstractFurnaceTileEntity;
import net.minecraft.tileentity.BrewingStandTileEntity;
import net.minecraft.tileentity.IHopper;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Direction;
import net.minecraft.util.EntityPredicates;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.items.IItemHandler;

import dramelor.extendeditemtransport.core.init.ItemInit;
import dramelor.extendeditemtransport.core.init.TileEntityTypeInit;
import dramelor.extendeditemtransport.core.util.OwnVertex;

public class TileEntityDiamondHopper extends TileEntityGoldenHopper
{
    /**
     * When true, no container is consumed or inserted, but a bucket still removes the liquid
     * source block it found.
     */
    private boolean debug = false;
    /**
     * Reach passed to moveEntitiesTowardsHopper; it is halved when only the second block above is
     * open.
     */
    private double maxPullDistance = 6D;
    /* Neighbour offsets searched by the liquid path finding */
    private static final int[][] vertexLinks = {
            { 0, 1, 0 },
            { 1, 1, 0 },
            { 0, 1, 1 },
            { -1, 1, 0 },
            { 0, 1, -1 },
            { 1, 1, 1 },
            { -1, 1, 1 },
            { -1, 1, -1 },
            { 1, 1, -1 },
            { 0, 0, 0 },
            { 1, 0, 0 },
            { 0, 0, 1 },
            { -1, 0, 0 },
            { 0, 0, -1 },
    };

    public TileEntityDiamondHopper()
    {
        super(TileEntityTypeInit.DIAMOND_HOPPER_TILE_ENTITY_TYPE.get());
    }

    @Override
    protected ITextComponent func_213907_g()
    {
        return new TranslationTextComponent("container.extendeditemtransport.diamond_hopper");
    }

    /**
     * Tries each slot except the last and skips slot blockers. The first slot whose container gets
     * filled loses one item, so each call uses at most one bucket or bottle. Returns whether
     * anything was filled.
     */
    @Override
    protected boolean getSpecialSuck()
    {
        BlockPos startPos = this.field_174879_c.func_177972_a(Direction.UP);
        for (int i = 0; i < func_70302_i_() - 1; i++) {
            ItemStack stack = func_70301_a(i);
            if (stack.func_77973_b().equals(ItemInit.slotBlocker.get())) {
                continue;
            }

            ItemStack filledBin = checkBucketAndFluid(stack, startPos);
            if (filledBin != null) {
                if (!debug) {
                    func_70298_a(i, 1);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the filled container once it has been stored (or at once in debug mode), otherwise
     * null. A bucket needs a liquid block at pos, and a glass bottle needs water there.
     */
    private ItemStack checkBucketAndFluid(ItemStack bin, BlockPos pos)
    {
        ItemStack filledBin = null;
        if (!bin.func_190926_b()) {
            BlockState state = this.field_145850_b.func_180495_p(pos);
            Material material = state.func_185904_a();
            if ((bin.func_77973_b() == Items.field_151133_ar) && material.func_76224_d())
            {
                // Climbs up to 32 blocks to the top of the liquid column, then searches for a
                // source block within a path distance below 16.
                BlockPos liquidPos = LiquidPathFind(this.field_145850_b, pos, material, 16, 32);
                // Only water and lava yield a filled bucket; other liquid materials leave
                // filledBin null, and nothing happens.
                if (material == Material.field_151586_h && liquidPos != null) {
                    filledBin = new ItemStack(Items.field_151131_as);
                }

                if (material == Material.field_151587_i && liquidPos != null) {
                    filledBin = new ItemStack(Items.field_151129_at);
                }

                if (filledBin != null) {
                    // The source block is removed only after the filled bucket fits into some
                    // slot. If no slot takes it, null is returned and the world stays unchanged.
                    for (int j = 0; j < func_70302_i_() - 1; j++)
                    {
                        if (!debug) {
                            ItemStack stack = insertStack(this, filledBin, j);
                            if (stack.func_190926_b() || stack.func_190916_E() == 0) {
                                this.field_145850_b.func_180501_a(liquidPos, Blocks.field_150350_a.func_176223_P(), 11);
                                return filledBin;
                            }
                        }
                        else {
                            this.field_145850_b.func_180501_a(liquidPos, Blocks.field_150350_a.func_176223_P(), 11);
                            return filledBin;
                        }
                    }
                }
            }
            else if (bin.func_77973_b() == Items.field_151069_bo && (material == Material.field_151586_h)) {
                filledBin = new ItemStack(Items.field_151068_bn);
                for (int j = 0; j < func_70302_i_() - 1; j++) {
                    if (debug || insertStack(this, filledBin, j).func_190926_b()) {
                        return filledBin;
                    }
                }
            }
        }
        return null;
    }

    /**
     * First climbs from startPos for at most maxHeight steps while the block above has the same
     * material. It then searches outward from that top position using the vertexLinks offsets: one
     * level up, straight and in all eight directions, plus the four side neighbours on the same
     * level, so the search never goes down. It moves only through blocks of the same block type.
     * Vertices are taken from the front in discovery order, so the search is breadth-first.
     * Returns null when maxDist is below 1 or no source is reachable.
     */
    private static BlockPos LiquidPathFind(World world, BlockPos startPos, Material liquidTyp, int maxDist, int maxHeight)
    {
        if (maxDist < 1) {
            return null;
        }

        BlockPos topPos = startPos;
        BlockState actualState = world.func_180495_p(startPos);
        Material material = actualState.func_185904_a();
        /* Find the top Position of the Liquid Source */
        for (int height = 0; height < maxHeight; height++) {
            actualState = world.func_180495_p(topPos.func_177972_a(Direction.UP));
            material = actualState.func_185904_a();
            if (material == liquidTyp) {
                topPos = topPos.func_177972_a(Direction.UP);
            }
            else {
                break;
            }
        }

        final List<OwnVertex> vertexList = new ArrayList<OwnVertex>();
        final List<OwnVertex> closedList = new ArrayList<OwnVertex>();

        vertexList.add(new OwnVertex(topPos, 0.0D));
        do
        {
            OwnVertex actVertex = vertexList.remove(0);
            actVertex.setClosedList(true);
            closedList.add(actVertex);

            final BlockPos actPos = actVertex.getPos();
            actualState = world.func_180495_p(actPos);
            material = actualState.func_185904_a();

            // A fluid level of 0 marks a source block; flowing blocks are passed through but never
            // returned.
            if(!actualState.func_196958_f() && material == liquidTyp && actualState.func_177229_b(FlowingFluidBlock.field_176367_b) == 0) {
                return actPos;
            }

            for (final int[] link : vertexLinks)
            {
                final BlockPos adjacentPos = actVertex.getPos().func_177982_a(link[0], link[1], link[2]);
                final BlockState adjacentState = world.func_180495_p(adjacentPos);
                if (actualState.func_177230_c().equals(adjacentState.func_177230_c()))
                {
                    // Positions already queued or already visited are skipped, so each block
                    // enters the search at most once. Neighbours whose distance reaches maxDist
                    // are not queued.
                    if (!ListContainsPos(vertexList, adjacentPos) && !ListContainsPos(closedList, adjacentPos))
                    {
                        final OwnVertex adjacentVertex = actVertex.createAdjacentVertex(adjacentPos);
                        if (adjacentVertex.getDist() < maxDist) {
                            vertexList.add(adjacentVertex);
                        }
                    }
                }
            }
        } while (!vertexList.isEmpty());
        return null;
    }

    public static boolean ListContainsPos(final List<OwnVertex> list, final BlockPos pos)
    {
        for (final OwnVertex vertex : list) {
            if (vertex.checksamePos(pos)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts stack into an empty slot and returns the empty stack. If the slot holds a mergeable
     * stack, it moves as many items as the max stack size leaves room for and returns the shrunken
     * remainder. Otherwise stack is returned unchanged. Example: 10 items into a slot holding 60
     * with a max of 64 move 4 and return 6.
     */
    static ItemStack insertStack(IInventory inventory, ItemStack stack, int index)
    {
        ItemStack itemStack = inventory.func_70301_a(index);
        if (itemStack.func_190926_b()) {
            inventory.func_70299_a(index, stack);
            stack = ItemStack.field_190927_a;
        }
        else if (canMergeItems(itemStack, stack)) {
            int i = stack.func_77976_d() - itemStack.func_190916_E();
            int j = Math.min(stack.func_190916_E(), i);
            stack.func_190918_g(j);
            itemStack.func_190917_f(j);
        }
        return stack;
    }

    /**
     * Mergeable means the same item and damage, an existing stack not already above its limit, and
     * equal NBT tags.
     */
    private static boolean canMergeItems(ItemStack stack1, ItemStack stack2)
    {
        if (stack1.func_77973_b() != stack2.func_77973_b()) {
            return false;
        }
        if (stack1.func_77952_i() != stack2.func_77952_i()) {
            return false;
        }
        if (stack1.func_190916_E() > stack1.func_77976_d()) {
            return false;
        }
        return ItemStack.func_77970_a(stack1, stack2);
    }

    /**
     * If the block above is air or a fluid block, the full reach is used with 0.5. Otherwise, if
     * the block two above is open, half the reach is used with 1.5 instead.
     */
    @Override
    protected void additionalTickAction()
    {
        BlockState state = this.field_145850_b.func_180495_p(this.field_174879_c.func_177984_a());
        if (state.func_196958_f() || state.func_177230_c() instanceof FlowingFluidBlock) {
            moveEntitiesTowardsHopper(maxPullDistance, 0.5D);
        } else {
            state = this.field_145850_b.func_180495_p(this.field_174879_c.func_177981_b(2));
            if (state.func_196958_f() || state.func_177230_c() instanceof FlowingFluidBlock) {
                moveEntitiesTowardsHopper(maxPullDistance / 2D, 1.5D);
            }
        }
    }

    /**
     * Combines the hopper's own collection shape with a one-block slab from two to three blocks
     * above it (32 to 48 in sixteenths). It then shifts each box to the hopper's block corner and
     * gathers the live item entities inside.
     */
    @Override
    public List<ItemEntity> getItemsAtAndAbove(IHopper hopper) {
        return VoxelShapes.func_197872_a(Block.func_208617_a(0.0D, 32.0D, 0.0D, 16.0D, 48.0D, 16.0D), hopper.func_200100_i()).func_197756_d().stream().flatMap((box) -> {
            return hopper.func_145831_w().func_175647_a(ItemEntity.class, box.func_72317_d(hopper.func_96107_aA() - 0.5D, hopper.func_96109_aB() - 0.5D, hopper.func_96108_aC() - 0.5D), EntityPredicates.field_94557_a).stream();
        }).collect(Collectors.toList());
    }

    /** #############################################################
     *
     *                  Source and Destination Hoppers
     *
     ###############################################################*/

    @Override
    public boolean handleSourceHopper(Object source, IItemHandler handlerSource)
    {
        // A golden-family source gives one item into the same slot index for each index from
        // getGoldFromGoldIndex, with threshold 0 for a diamond source and 1 for any other. For a
        // furnace, getStack is called with 0 and each index from getGoldFromRegularIndex, then
        // with 1 and 4. Each call is written before the || flag, so an earlier success never
        // short-circuits a later transfer.
        boolean flag = false;
        if (source instanceof TileEntityGoldenHopper) {
            boolean flag1 = true;
            int threshold = 0;
            int amount = 1;
            if (!(source instanceof TileEntityDiamondHopper)) {
                threshold = 1;
            }

            for (int i : getGoldFromGoldIndex(handlerSource, this, threshold, flag1)) {
                ItemStack destStack = this.func_70301_a(i);
                ItemStack extractItem = handlerSource.extractItem(i, amount, false);
                if (destStack.func_190926_b()) {
                    this.func_70299_a(i, extractItem);
                } else {
                    destStack.func_190917_f(amount);
                    this.func_70299_a(i, destStack);
                }
                flag = true;
            }

        } else if (source instanceof AbstractFurnaceTileEntity) {
            for (int i : getGoldFromRegularIndex(handlerSource, this, true)) {
                flag = getStack(handlerSource, this, 0, i) || flag;
            }
            flag = getStack(handlerSource, this, 1, 4) || flag;
        } else {
            flag = handleSourceOthers(source, handlerSource);
        }
        return flag;
    }

    @Override
    public boolean handleDestHopper(Object dest, IItemHandler handlerDest)
    {
        // A full destination ends the call at once. Golden-family hoppers and the auto crafting
        // table get putStack with the same index on both sides and amount 1, so hopper slot i
        // feeds grid cell i. Furnaces and brewing stands pair every slot but 4 with their slot 0,
        // and slot 4 with their slot 1. Each putStack runs whether or not an earlier one
        // succeeded.
        if (isFull(handlerDest)) return false;
        boolean flag = false;
        if (dest instanceof TileEntityGoldenHopper || dest instanceof TileEntityAutoCraftingTable) {
            for (int i = 0; i < func_70302_i_() - 1; i++) {
                if (putStack(this, dest, handlerDest, i, i, 1)) flag = true;
            }
        } else if (dest instanceof AbstractFurnaceTileEntity || dest instanceof BrewingStandTileEntity) {
            for (int i = 0; i < func_70302_i_() - 1; i++) {
                if (i != 4 && putStack(this, dest, handlerDest, i, 0, 1)) flag = true;
            }
            if (putStack(this, dest, handlerDest, 4, 1, 1)) flag = true;
        } else {
            flag = handleDestOthers(dest, handlerDest);
        }
        return flag;
    }

    @Override
    public int getMaxTeleportDistance() {
        return TileEntityItemTeleporter.DiamondmaxTeleportDistance;
    }
}
