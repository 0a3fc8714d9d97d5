/*
 * Gives the golden hopper's behaviour extra ways to fill itself from the block directly above.
 * With the item that produces honeyBottle or waterBottle, it taps a beehive whose property value
 * is at least 5, or turns the waterBottle liquid into a bottle stack. Any other item is passed to
 * checkBucketAndFluid, which searches the connected liquid for a source, replaces it and inserts
 * filledBin. Each tick it also pulls item entities toward itself, with a reach that depends on the
 * blocks one and two above. The static handlers map slots between this hopper family and furnaces,
 * brewing stands and auto crafting tables.
 */
package dramelor.extendeditemtransport.common.blockentities;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraftforge.items.IItemHandler;

import dramelor.extendeditemtransport.core.init.BlockEntityTypeInit;
import dramelor.extendeditemtransport.core.init.ItemInit;
import dramelor.extendeditemtransport.core.util.OwnVertex;

/**
 * Adds liquid and hive collection and a longer pull range to the golden hopper it extends.
 */
public class DiamondHopperBlockEntity extends GoldenHopperBlockEntity
{
    /**
     * When true, checkBucketAndFluid skips insertion and getSpecialSuck does not consume the item,
     * but the found liquid block is still replaced.
     */
    private boolean debug = false;

    /**
     * Full pull range in additionalTickAction; it is halved when the hopper's top is covered.
     */
    private double maxPullDistance = 6d;

    public DiamondHopperBlockEntity(BlockPos pos, BlockState state)
    {
        super(BlockEntityTypeInit.DIAMOND_HOPPER_BLOCK_ENTITY_TYPE.get(), pos, state);
    }

    @Override
    protected Component m_6820_()
    {
        return Component.m_237115_("container.extendeditemtransport.diamond_hopper");
    }

    @Override
    protected boolean getSpecialSuck() {
        BlockPos startPos = f_58858_.m_121945_(Direction.UP);
        for (int i = 0; i < m_6643_() - 1; i++) {
            ItemStack stack = this.m_8020_(i);
            if (!stack.m_41720_().equals(ItemInit.slotBlocker.get())) {
                if (stack.m_41720_().equals(Items.f_42590_.m_5456_())) {
                    BlockState stateup = this.f_58857_.m_8055_(startPos);
                    if (stateup.m_204336_(BlockTags.f_13072_)) {
                        if (stateup.m_61138_(BeehiveBlock.f_49564_)) {
                            // The hive is only tapped when the property value is 5 or more; below
                            // that, control falls through to the liquid check.
                            if (stateup.m_61143_(BeehiveBlock.f_49564_) >= 5) {
                                ItemStack honeyBottle = new ItemStack(Items.f_42787_);
                                // One item is used up first; if that empties the slot, the product
                                // takes the same slot, otherwise addItem needs a free slot and the
                                // count is restored on failure.
                                stack.m_41774_(1);
                                if (stack.m_41619_()) {
                                    // The game event is only sent in the branch where the slot
                                    // emptied.
                                    this.f_58857_.m_142346_(null, GameEvent.f_157816_, startPos);
                                    this.m_6836_(i, honeyBottle.m_41777_());
                                } else if (this.addItem(honeyBottle.m_41777_()) < 0) {
                                    stack.m_41769_(1);
                                    return false;
                                }

                                ((BeehiveBlock) stateup.m_60734_()).m_49594_((ServerLevel) this.f_58857_, stateup, startPos, null, BeehiveBlockEntity.BeeReleaseStatus.BEE_RELEASED);
                                return true;
                            }
                        }
                    }
                    // Reached when the block above is not a qualifying hive, so a bottle item can
                    // still be filled from the liquid.
                    if (stateup.m_60767_() == Material.f_76305_) {
                        ItemStack waterBottle = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43599_);
                        stack.m_41774_(1);
                        if (stack.m_41619_()) {
                            this.m_6836_(i, waterBottle.m_41777_());
                        } else if (this.addItem(waterBottle.m_41777_()) < 0) {
                            stack.m_41769_(1);
                            return false;
                        }

                        return true;
                    }
                } else {
                    // A non-null result means filledBin is already in the inventory and a liquid
                    // block was replaced.
                    ItemStack filledBin = this.checkBucketAndFluid(stack, startPos);
                    if (filledBin != null) {
                        // Takes one item out of slot i; in debug mode the item is kept.
                        if (!this.debug) {
                            m_7407_(i, 1);
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Puts the stack into the first empty slot, never the last one, and returns that index, or -1
     * when every other slot is occupied.
     */
    public int addItem(ItemStack stack) {
        for (int i = 0; i < items.size() - 1; i++) {
            if (this.items.get(i).m_41619_()) {
                this.m_6836_(i, stack);
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns filledBin only when it was stored, otherwise null, leaving the world unchanged.
     */
    private ItemStack checkBucketAndFluid(ItemStack bin, BlockPos pos) {
        ItemStack filledBin = null;
        if (!bin.m_41619_()) {
            BlockState state = this.f_58857_.m_8055_(pos);
            Material material = state.m_60767_();
            // Only the matching bin item over a material that passes the material test starts a
            // search.
            if (bin.m_41720_() == Items.f_42446_ && material.m_76332_()) {
                // Searches up to distance 16 through connected liquid, after climbing a column of
                // at most 32 blocks.
                BlockPos liquidPos = LiquidPathFind(this.f_58857_, pos, material, 16, 32);
                if (material == Material.f_76305_ && liquidPos != null) {
                    filledBin = new ItemStack(Items.f_42447_);
                }

                if (material == Material.f_76307_ && liquidPos != null) {
                    filledBin = new ItemStack(Items.f_42448_);
                }

                if (filledBin != null) {
                    // Tries slots 0 to size minus 2 in order and stops at the first slot that
                    // takes all of filledBin.
                    int j = 0;

                    while(j < m_6643_() - 1) {
                        if (!this.debug) {
                            // insertStack returns what is left; after a merge filledBin itself has
                            // shrunk, so the returned stack can be empty, and callers only test
                            // for null.
                            ItemStack stack = insertStack(this, filledBin, j);
                            if (stack.m_41619_() || stack.m_41613_() == 0) {
                                // Replaces the found liquid block with the default state of the
                                // block used here, flag 11, only once the product is stored.
                                this.f_58857_.m_7731_(liquidPos, Blocks.f_50016_.m_49966_(), 11);
                                return filledBin;
                            }

                            ++j;
                        } else {
                            // Debug mode replaces the liquid block without inserting anything.
                            this.f_58857_.m_7731_(liquidPos, Blocks.f_50016_.m_49966_(), 11);
                            return filledBin;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Climbs to the top of the liquid column, then runs a breadth-first search over neighbouring
     * blocks of the same block type and returns the first position whose LiquidBlock property
     * reads 0, or null.
     */
    private static BlockPos LiquidPathFind(Level world, BlockPos startPos, Material liquidTyp, int maxDist, int maxHeight) {
        // A distance limit under 1 means no search at all.
        if (maxDist < 1) {
            return null;
        } else {
            BlockPos topPos = startPos;
            BlockState actualState = world.m_8055_(startPos);
            Material material = actualState.m_60767_();
            // For example, if three blocks of the same material are stacked above startPos, topPos
            // ends three blocks higher; a different material stops the climb.
            for(int height = 0; height < maxHeight; ++height) {
                actualState = world.m_8055_(topPos.m_121945_(Direction.UP));
                material = actualState.m_60767_();
                if (material != liquidTyp) {
                    break;
                }
                topPos = topPos.m_121945_(Direction.UP);
            }

            List<OwnVertex> vertexList = new ArrayList<>();
            List<OwnVertex> closedList = new ArrayList<>();
            vertexList.add(new OwnVertex(topPos, 0d));

            // search through connected blocks of the same liquid for a source block
            do {
                // Taking from the front of the list makes it a queue, so nearer vertices are
                // checked before farther ones.
                OwnVertex actVertex = vertexList.remove(0);
                actVertex.setClosedList(true);
                closedList.add(actVertex);
                BlockPos actPos = actVertex.getPos();
                actualState = world.m_8055_(actPos);
                material = actualState.m_60767_();
                // The position must pass the state check, hold the requested material and have
                // property value 0 to count as a source.
                if (!actualState.m_60795_() && material == liquidTyp
                        && actualState.m_61143_(LiquidBlock.f_54688_) == 0) {
                    return actPos;
                }

                // The links reach the same layer and the layer above, never below; the zero offset
                // is always filtered out because the current vertex is already in closedList.
                for (int[] link : vertexLinks) {
                    BlockPos adjacentPos = actVertex.getPos().m_7918_(link[0], link[1], link[2]);
                    BlockState adjacentState = world.m_8055_(adjacentPos);
                    if (actualState.m_60734_().equals(adjacentState.m_60734_())
                            && !ListContainsPos(vertexList, adjacentPos) && !ListContainsPos(closedList, adjacentPos)) {
                        OwnVertex adjacentVertex = actVertex.createAdjacentVertex(adjacentPos);
                        // Vertices whose getDist reaches maxDist are dropped, which bounds the
                        // search.
                        if (adjacentVertex.getDist() < maxDist) {
                            vertexList.add(adjacentVertex);
                        }
                    }
                }
            } while(!vertexList.isEmpty());

            return null;
        }
    }

    /**
     * Linear scan using checksamePos, so each lookup costs time proportional to the list size.
     */
    public static boolean ListContainsPos(List<OwnVertex> list, BlockPos pos) {
        for (OwnVertex vertex : list) {
            if (vertex.checksamePos(pos)) {
                return true;
            }
        }

        return false;
    }

    /**
     * An empty slot takes the passed stack object itself and an empty stack is returned; a
     * mergeable slot takes as much as fits; otherwise the stack comes back unchanged.
     */
    static ItemStack insertStack(Container inventory, ItemStack stack, int index) {
        ItemStack itemStack = inventory.m_8020_(index);
        if (itemStack.m_41619_()) {
            inventory.m_6836_(index, stack);
            stack = ItemStack.f_41583_;
        } else if (canMergeItems(itemStack, stack)) {
            // Example: limit 16, slot holding 15, incoming 1 gives room 1, moved 1, and the
            // incoming stack ends at 0.
            int room = stack.m_41741_() - itemStack.m_41613_();
            int moved = Math.min(stack.m_41613_(), room);
            stack.m_41774_(moved);
            itemStack.m_41769_(moved);
        }

        return stack;
    }

    /**
     * Stacks merge only if the items match, the compared values match, the first is not above its
     * limit, and the final ItemStack comparison holds.
     */
    protected static boolean canMergeItems(ItemStack stack1, ItemStack stack2) {
        if (stack1.m_41720_() != stack2.m_41720_()) {
            return false;
        } else if (stack1.m_41773_() != stack2.m_41773_()) {
            return false;
        } else if (stack1.m_41613_() > stack1.m_41741_()) {
            return false;
        } else {
            return ItemStack.m_41658_(stack1, stack2);
        }
    }

    @Override
    protected void additionalTickAction(Level level, BlockPos pos, BlockState state) {
        BlockState stateUp = this.f_58857_.m_8055_(f_58858_.m_7494_());
        if (!stateUp.m_60795_() && !(stateUp.m_60734_() instanceof LiquidBlock)) {
            stateUp = this.f_58857_.m_8055_(f_58858_.m_6630_(2));
            if (stateUp.m_60795_() || stateUp.m_60734_() instanceof LiquidBlock) {
                this.moveEntitiesTowardsHopper(this.maxPullDistance / 2d, 1.5d, level, false);
            }
        } else {
            this.moveEntitiesTowardsHopper(this.maxPullDistance, 0.5d, level, false);
        }
    }

    @Override
    public List<ItemEntity> getItemsAtAndAbove(Level level, Hopper hopper) {
        // Merges a slab 32 to 48 units up with the hopper's own shape, shifts each box to the
        // hopper's position and collects item entities that pass the selector.
        return Shapes.m_83110_(Block.m_49796_(0.0D, 32.0D, 0.0D, 16.0D, 48.0D, 16.0D), hopper.m_59300_())
                .m_83299_().stream()
                .flatMap((box) -> {
                    return level.m_6443_(ItemEntity.class, box.m_82386_(hopper.m_6343_() - 0.5D, hopper.m_6358_() - 0.5D, hopper.m_6446_() - 0.5D), EntitySelector.f_20402_).stream();
                }).collect(Collectors.toList());
    }
    /**
     * Returns true if any item moved. Golden-family sources move one item per index from
     * getGoldFromGoldIndex with threshold 0 for this hopper, 2 for NetherritHopper and 1 for
     * others; furnaces and auto crafting tables use swapped source slots.
     */
    public static boolean handleSourceHopper(Object source, IItemHandler handlerSource, Container dest) {
        boolean flag = false;
        if (source instanceof GoldenHopperBlockEntity) {
            boolean fillEmpty = true;
            int threshold = 0;
            int amount = 1;
            if (!(source instanceof DiamondHopperBlockEntity)) {
                if (source instanceof NetherritHopperBlockEntity) {
                    threshold = 2;
                } else {
                    threshold = 1;
                }
            }
            for (int i : getGoldFromGoldIndex(handlerSource, dest, threshold, fillEmpty)) {
                ItemStack destStack = dest.m_8020_(i);
                ItemStack extractItem = handlerSource.extractItem(i, amount, false);
                // An empty destination slot takes the extracted stack; otherwise the existing
                // stack is grown by amount.
                if (destStack.m_41619_()) {
                    dest.m_6836_(i, extractItem);
                } else {
                    destStack.m_41769_(amount);
                    dest.m_6836_(i, destStack);
                }
                flag = true;
            }
        } else if (source instanceof AbstractFurnaceBlockEntity) {
            for (int i : getGoldFromRegularIndex(handlerSource,dest, true))
                flag = getStack(handlerSource, (Hopper) dest, 0, i) || flag;
            flag = getStack(handlerSource, (Hopper) dest, 1, 4) || flag;
        } else if (source instanceof AutoCraftingTableBlockEntity) {
            for (int i : getGoldFromRegularIndex(handlerSource,dest, true))
                flag = getStack(handlerSource, (Hopper) dest, 1, i) || flag;
            flag = getStack(handlerSource, (Hopper) dest, 0, 4) || flag;
        } else flag = handleSourceOthers(source, handlerSource, dest);
        return flag;
    }

    @Override
    public boolean handleDestHopper(Object dest, IItemHandler handlerDest) {
        if(isFull(handlerDest)) return false;
        boolean flag = false;
        if ((!(dest instanceof GoldenHopperBlockEntity))&&(!(dest instanceof AutoCraftingTableBlockEntity))) {
            if ((!(dest instanceof AbstractFurnaceBlockEntity))&&(!(dest instanceof BrewingStandBlockEntity))) {
                flag = handleDestOthers(dest, handlerDest);
            } else {
                for (int i = 0; i < m_6643_() - 1; i++) {
                    if (i != 4) {
                        if (putStack(this, dest, handlerDest, i, 0, 1))
                            flag = true;
                    }
                }
                if (putStack(this, dest, handlerDest, 4, 1, 1))
                    flag = true;
            }
        } else {
            for (int i = 0; i < m_6643_() - 1; i++) {
                if (putStack(this, dest, handlerDest, i, i, 1))
                    flag = true;
            }
        }
        return flag;
    }

    @Override
    public int getMaxTeleportDistance() {
        return ItemTeleporterBlockEntity.DiamondmaxTeleportDistance;
    }

    /**
     * Offsets for the liquid search: nine positions in the layer above, the four sides in the same
     * layer and the zero offset.
     */
    private static final int[][] vertexLinks = new int[][]{
            {0, 1, 0},
            {1, 1, 0},
            {0, 1, 1},
            {-1, 1, 0},
            {0, 1, -1},
            {1, 1, 1},
            {-1, 1, 1},
            {-1, 1, -1},
            {1, 1, -1},

            {0, 0, 0},
            {1, 0, 0},
            {0, 0, 1},
            {-1, 0, 0},
            {0, 0, -1},
    };
}
