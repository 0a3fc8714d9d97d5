/*
 * A ten-slot hopper block entity whose slots 0 to 8 carry items and whose slot 9 is a control slot
 * that the transfer code reads before moving anything. Static helpers choose which slot indices
 * take part in a move: from a golden hopper they favour the fullest source stacks, into a golden
 * hopper from other sources they favour the emptiest dest slots, and when pulling from a chest
 * each hopper slot maps to the same column in every nine-slot row. handleSourceHopper and
 * handleSourceOthers pull items in, and handleDestHopper and handleDestOthers push items out; each
 * returns true when any slot call succeeded. The cached minSortedSlots order is rebuilt whenever
 * m_6836_ or m_7407_ runs and is offered to neighbouring hoppers through m_7071_.
 */
package dramelor.extendeditemtransport.common.blockentities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

import dramelor.extendeditemtransport.common.containers.GoldenHopperMenu;
import dramelor.extendeditemtransport.core.init.BlockEntityTypeInit;
import dramelor.extendeditemtransport.core.init.ItemInit;

public class GoldenHopperBlockEntity extends AbstractHopperBlockEntity implements WorldlyContainer {

    public static final int[][] slotGroup =  {{0},{1},{2},{3},{4},{5},{6},{7},{8}};
    /**
     * This hopper's slot order from getMinStackIndex, renewed on every write or removal.
     */
    private int[] minSortedSlots = new int[]{0,1,2,3,4,5,6,7,8};

    /**
     * One item handler per face, in the order DOWN, UP, NORTH, SOUTH, WEST, EAST given to
     * SidedInvWrapper.create; getCapability picks by that same position, so the two orders must
     * stay in step.
     */
    LazyOptional<? extends IItemHandler>[] handlers;



    protected GoldenHopperBlockEntity(BlockEntityType<?> build, BlockPos pos, BlockState state) {
        // Ten slots, all starting as ItemStack.f_41583_: nine transfer slots plus control slot 9,
        // which suckBlocked and the static handlers read.
        super(build, NonNullList.m_122780_(10, ItemStack.f_41583_), pos, state);
        this.handlers = SidedInvWrapper.create(this,new Direction[]{Direction.DOWN,Direction.UP,Direction.NORTH,Direction.SOUTH,Direction.WEST,Direction.EAST});
    }

    public GoldenHopperBlockEntity(BlockPos pos, BlockState state) {
        this(BlockEntityTypeInit.GOLDEN_HOPPER_BLOCK_ENTITY_TYPE.get(), pos, state);
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.extendeditemtransport.golden_hopper");
    }

    @Override
    protected AbstractContainerMenu m_6555_(int id, Inventory player) {
        return new GoldenHopperMenu(id, player, this);
    }


    /**
     * Draws uniformly from min to max inclusive, e.g. (2,4) yields 2, 3 or 4; when min is not
     * below max it returns -1 without drawing, which getMinStackIndex never hits because it only
     * calls with low < i.
     */
    private static int getIntRandom(int min, int max) {
        if (min < max) {
            Random r = new Random();
            return r.nextInt((max - min) + 1) + min;
        }
        return -1;
    }

    @Override
    public ItemStack m_7407_(int index, int count)
    {
        // The order is computed before super.m_7407_ runs, so it reflects the counts as they stood
        // just before this removal.
        minSortedSlots = getMinStackIndex(this);
        return super.m_7407_(index, count);
    }


    @Override
    public void m_6836_(int index, ItemStack stack)
    {
        // Here the order is rebuilt after the write, so it already sees the new stack.
        super.m_6836_(index,stack);
        minSortedSlots = getMinStackIndex(this);
    }


    protected int getSlotContainsItem(Item item)
    {
        // Scans only slots 0 to 8 and returns the first match, so the same item in a later slot is
        // never reported; -1 means no slot matched.
        for (int i = 0; i < this.m_6643_() - 1; i++)
        {
            if (this.m_8020_(i).m_41720_().equals(item))
            {
                return i;
            }
        }

        return -1;
    }


    // Sorts the slot indices by stack size ascending, then shuffles each run of equally sized stacks
    public static int[] getMinStackIndex(Container container)
    {
        // Works on a new array, so each container gets its own order.
        int[] indexList = new int[]{0,1,2,3,4,5,6,7,8};
        // Indices 0 to 8 are read directly, so the container needs at least nine slots.
        boolean sort = true;


        // The bubble pass repeats until a pass swaps nothing; swaps happen only on a strict
        // greater-than, so equal counts keep their slot order until the shuffle below.
        do {
            sort = true;
        for (int i = 0; i < indexList.length -1; i++)
        {
            int count1 = container.m_8020_(indexList[i]).m_41613_();
            int count2 = container.m_8020_(indexList[i +1]).m_41613_();
            if (count1 > count2)
            {
                sort = false;
                int temp = indexList[i];
                indexList[i] = indexList[i + 1];
                indexList[i + 1] = temp;
            }
        }
        }while (!sort);

        // Each position j from low up to i-1 swaps with a random position in low..i. Example:
        // counts 5,0,5,64,64,64,64,64,64 sort to indices 1,0,2,3..8; the single-slot run [1] is
        // left alone, [0,2] may become [2,0], and slots 3 to 8 are shuffled among themselves.
        int low = 0;


        for (int i = 0; i < indexList.length ; i++)
        {
            int count1 = container.m_8020_(indexList[i]).m_41613_();
            // The -1 at the last position closes the final run at the end of the array.
            int count2 = i + 1 < indexList.length ? container.m_8020_(indexList[i + 1]).m_41613_() : -1;
            if (count1 != count2 )
            {
                for (int j = low; j < i; j++) {
                    int rand = getIntRandom(low,i);
                    int temp = indexList[j];
                    indexList[j] = indexList[rand];
                    indexList[rand] = temp;
                }
                low = i + 1;
            }
        }

        return indexList;
    }

    /**
     * Lists every slot, control slot 9 included, whose stack passes m_41753_ and has a count equal
     * to m_41741_; e.g. 64 of a 64-stacking item is listed, 63 is not.
     */
    public List<Integer> getSlotOverflow()
    {
        List<Integer> indexList = new ArrayList<>();
        for (int i = 0; i < this.m_6643_(); i ++)
        {
            ItemStack stack = this.m_8020_(i);
            if (stack.m_41753_() && stack.m_41613_() == stack.m_41741_())
            {
                indexList.add(i);
            }
        }


        return indexList;
    }

    @Override
    public int[] m_7071_(Direction side) {

        // Looks up the block entity next to this one on the given side; only a HopperBlockEntity
        // there changes the answer.
        BlockEntity tile = this.f_58857_.m_7702_(this.f_58858_.m_121945_(side));


        if (tile instanceof HopperBlockEntity)
        {
            // Toward a hopper below, only full stackable slots are offered, so a partly filled
            // slot is not exposed on that face; a listed slot 9 is still refused by m_7157_.
            if (side == Direction.DOWN)
            {
                List<Integer> indexList = getSlotOverflow();

                int[] index = new int[indexList.size()];

                for (int i = 0; i < index.length; i++) index[i] = indexList.get(i);

                return index;
            }

            // Returns this hopper's own order, as of its last write or removal.
            return minSortedSlots;
        }
        // Any other neighbour, or none, sees slots 0 to 8 in plain order, without slot 9.
        return new int[]{0,1,2,3,4,5,6,7,8};
    }

    // Slot 9 is the control slot and never takes part in automated transfer
    @Override
    public boolean m_7155_(int index, ItemStack stack, Direction direction)
    {
        return index != 9 && !stack.m_41720_().equals(ItemInit.slotBlocker.get());
    }

    @Override
    public boolean m_7157_(int index, ItemStack stack, Direction direction)
    {
        // The same rule applies to taking out: slot 9 and any stack of ItemInit.slotBlocker are
        // refused on every face, so a blocker item stays in its slot.
        return index != 9 && !stack.m_41720_().equals(ItemInit.slotBlocker.get());
    }


    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing) {

        // The per-face handlers are served only while f_58859_ is false and a face is given; a
        // null face or any other capability goes to super.
        if (!this.f_58859_ && facing != null && capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
        {
            // Indices match the order passed to SidedInvWrapper.create; the final else can only be
            // EAST.
            if (facing == Direction.DOWN)
                return handlers[0].cast();
            else if (facing == Direction.UP)
                return handlers[1].cast();
            else if (facing == Direction.NORTH)
                return handlers[2].cast();
            else if (facing == Direction.SOUTH)
                return handlers[3].cast();
            else if (facing == Direction.WEST)
                return handlers[4].cast();
            else
                return handlers[5].cast();

        }


        return super.getCapability(capability,facing);
    }

    @Override
    public void invalidateCaps() {

        super.invalidateCaps();
        // Invalidates each of the six per-face handlers built in the constructor, in addition to
        // whatever super invalidates.
        for (int x = 0; x < handlers.length; x++)
            handlers[x].invalidate();
    }

    @Override
    protected boolean suckBlocked() {
        // Returns true exactly when control slot 9 holds Items.f_42451_, the same test
        // handleSourceHopper applies to its dest before moving anything.
        ItemStack specialStack = this.m_8020_(9);

        if (!specialStack.m_41619_() && specialStack.m_41720_() == Items.f_42451_)
            return true;

        return false;
    }


    public static boolean handleSourceHopper(Object source, IItemHandler handlerSource, Container dest)
    {


        boolean flag = false;

        // A dest whose slot 9 holds Items.f_42451_ takes nothing, and the method returns false at
        // once.
        ItemStack specialStack = dest.m_8020_(9);

        if (!specialStack.m_41619_() && specialStack.m_41720_() == Items.f_42451_)
            return false;

        if (source instanceof GoldenHopperBlockEntity)
        {
            boolean flag1 = true;
            int threshold = 0;
            int amount = 1;

            // Diamond and Netherrit sources use threshold 64 with flag1 true, which in
            // getGoldFromGoldIndex qualifies only full source stacks; other golden sources use
            // flag1 false with threshold 0, picking the slots with the highest count. Example: a
            // Diamond source holding 64 in slot 0 and 30 in slot 1 of a 64-stacking item moves
            // from slot 0 only.
            if (source instanceof DiamondHopperBlockEntity || source instanceof NetherritHopperBlockEntity) {
                flag1 = true;
                threshold = 64;
            }
            else
                flag1 = false;




           // Each chosen index is used on both sides, source slot i feeding dest slot i, and the
           // extraction is real (simulate false), taking amount items from that source slot.
           for (int i : getGoldFromGoldIndex(handlerSource,dest,threshold,flag1))
            {
                ItemStack destStack = dest.m_8020_(i);
                ItemStack extractItem = handlerSource.extractItem(i,amount,false);

                // An empty dest slot takes the extracted stack itself; otherwise the existing dest
                // stack is grown by amount.
                if (destStack.m_41619_())
                    dest.m_6836_(i,extractItem);
                else
                {
                    destStack.m_41769_(amount);
                    // Writing through m_6836_ also refreshes the slot order when dest is a
                    // golden hopper.
                    dest.m_6836_(i,destStack);
                }

                // flag turns true once any chosen slot is processed; an empty index list leaves it
                // false.
                flag = true;
            }
        }

        else
        {
            // Sources that are not golden hoppers go through handleSourceOthers.
            flag = handleSourceOthers(source, handlerSource, dest);
        }


        return flag;
    }

    public static boolean handleSourceOthers(Object source, IItemHandler handlerSource, Container dest) {


        boolean flag = false;
        ItemStack specialStack = dest.m_8020_(9);
        // suckMode is true when slot 9 holds ItemInit.slotBlocker; it only changes the chest case,
        // sending a chest source to the generic branch below.
        boolean suckMode = (!specialStack.m_41619_()) && specialStack.m_41720_() == ItemInit.slotBlocker.get();

        if (source instanceof ChestBlockEntity && !suckMode)
        {
            for (int i = 0; i < dest.m_6643_() - 1; i++)
            {
                // Hopper slot i draws from chest slots i, i+9, i+18 and so on, one per nine-slot
                // row; a 27-slot chest gives getSlots()/9 = 3 rows, so dest slot 2 tries chest
                // slots 2, 11 and 20, and slots past the last full row are never read.
                for (int j = 0; j < handlerSource.getSlots()/9; j++)
                {
                    // getStack is evaluated before || flag, so every pairing runs even after an
                    // earlier success.
                    flag = getStack(handlerSource, (Hopper) dest, i + 9 * j, i ) || flag;
                }
            }
        }

        else if (source instanceof DispenserBlockEntity) {
            // A dispenser source is handled only for a golden dest, pairing slot i with slot i;
            // any other dest leaves flag false.
            if (dest instanceof GoldenHopperBlockEntity)
            {
                for (int i = 0; i < dest.m_6643_() - 1; i++) {
                    flag = getStack(handlerSource, (Hopper) dest, i, i) || flag;
                }
            }

        }
        else
        {
            // Dest slots are the shuffled set of emptiest eligible slots from
            // getGoldFromRegularIndex; the !flag test stops all further getStack calls after the
            // first success, so at most one succeeds per call.
            for(int i : getGoldFromRegularIndex(handlerSource,dest, false))
            {
                for (int j = 0; j < handlerSource.getSlots() && !flag; j++)
                    flag = getStack(handlerSource, (Hopper)dest, j, i);

            }

        }

        return flag;
    }


    @Override
    public boolean handleDestHopper(Object dest, IItemHandler handlerDest)
    {
        // A full dest, as isFull reports it, ends the push before any slot is selected.
        if (isFull(handlerDest)) return false;

        boolean flag = false;
        // Golden-hopper and auto-crafting-table dests pair each of this hopper's fullest eligible
        // slots with the same index in the dest.
        if(dest instanceof GoldenHopperBlockEntity || dest instanceof AutoCraftingTableBlockEntity)
        {

            for (int i : getGoldToGoldIndex(this, handlerDest)) {

                if (putStack(this, dest, handlerDest, i, i,1))
                    flag = true;

            }
        }
        else
            flag = handleDestOthers(dest,handlerDest);

        return flag;
    }

    public boolean handleDestOthers(Object dest, IItemHandler handlerDest)
    {
        boolean flag = false;

        if (dest instanceof ChestBlockEntity)
        {
            // Into a chest, every slot 0 to 8 whose item is not ItemInit.slotBlocker is tried at
            // the same index, with no count-based selection.
            for (int i = 0; i < this.m_6643_() - 1; i++)
            {
                if (!this.m_8020_(i).m_41720_().equals(ItemInit.slotBlocker.get()))
                {

                    if (putStack(this, dest, handlerDest, i, i, 1))
                        flag = true;

                }

            }
        }

        else if (dest instanceof DispenserBlockEntity)
        {
            // Dispensers use the same fullest-slot selection as golden dests.
            for (int i : getGoldToGoldIndex(this, handlerDest)) {

                if (putStack(this, dest, handlerDest, i, i,1))
                    flag = true;
            }
        }

        else
        {

            // For other dests the source slots come from getGoldtoRegularIndex, and -1 is passed
            // as the dest index instead of a fixed slot.
            for (int i : getGoldtoRegularIndex(this, handlerDest)) {

                if (putStack(this, dest, handlerDest, i, -1, 1))
                    flag = true;
            }

        }
        return flag;
    }

    /**
     * With flag false, it returns the slots whose source count equals the highest transferable
     * count. That count is never less than threshold; for example, counts 5,12,12 give slots 1 and
     * 2. With flag true, a slot qualifies when threshold is 0, or when its source stack is full. It
     * also qualifies when threshold is 1 and the source count exceeds the dest count, or when
     * threshold is 2 and the source count exceeds 1.
     */
    public static List<Integer> getGoldFromGoldIndex(IItemHandler handlerSource, Container hopperDest, int threshold, boolean flag)
    {
        List<Integer> indexList = new ArrayList<>();

        if (!flag) {
            // The array covers slots 0 to 8 and the same i indexes both the handler and the dest,
            // so source slot i is only ever matched with dest slot i.
            boolean[] transferPossible = new boolean[hopperDest.m_6643_() - 1];
            // If every transferable count is below threshold, max stays at threshold, no slot
            // matches and the list is empty.
            int max = threshold;

            for (int i = 0; i < hopperDest.m_6643_() - 1; i++) {
                ItemStack stackSource = handlerSource.getStackInSlot(i);
                ItemStack stackDest = hopperDest.m_8020_(i);
                if (stackSource.m_41720_() != ItemInit.slotBlocker.get() && !stackDest.m_41720_().equals(ItemInit.slotBlocker.get())) {
                    ItemStack extractItem;
                    // A simulated extract of one item (simulate true), so selection changes
                    // nothing in the source.
                    if (!(extractItem = handlerSource.extractItem(i, 1, true)).m_41619_()) {
                        ItemStack destStack = hopperDest.m_8020_(i);
                        if (canTransferOut(i, hopperDest, extractItem, destStack)) {
                            transferPossible[i] = true;
                            if (stackSource.m_41613_() > max)
                                max = stackSource.m_41613_();
                        }
                    }
                }
            }

           for (int i = 0; i < hopperDest.m_6643_() - 1; i++)
              if (transferPossible[i] && handlerSource.getStackInSlot(i).m_41613_() == max)
                  indexList.add(i);

        }
        else
            {
            for (int i = 0; i < hopperDest.m_6643_() - 1; i++)
            {
                ItemStack stackSource = handlerSource.getStackInSlot(i);

                if (stackSource.m_41720_() != ItemInit.slotBlocker.get())
                {
                    ItemStack destStack = hopperDest.m_8020_(i);
                    if (canTransferOut(i, hopperDest, stackSource, destStack))
                    {


                        if (threshold == 1 && (destStack.m_41613_() < stackSource.m_41613_())
                            || threshold == 2 && stackSource.m_41613_() > 1
                                || stackSource.m_41613_() >= stackSource.m_41741_()
                                || threshold == 0)

                                    indexList.add(i);
                    }
                }
            }
        }


       return indexList;
    }



    /**
     * For each dest slot 0 to 8 (slot 4 skipped when center is true), marks it when any source
     * slot can give it one item by a simulated extract, then returns the marked slots sharing the
     * lowest dest count, shuffled. Example: marked dest counts 3, 0, 7 give min 0 and the list
     * [1].
     */
    public static List<Integer> getGoldFromRegularIndex(IItemHandler handlerSource, Container hopperDest, boolean center)
    {
        List<Integer> indexList = new ArrayList<>();

        boolean[] transferPossible = new boolean[hopperDest.m_6643_() - 1];
        int min = hopperDest.m_6893_();

        for (int i = 0; i < hopperDest.m_6643_() - 1; i++)
        {
           if (center && i == 4) continue;

            ItemStack stackDest = hopperDest.m_8020_(i);

            for (int j = 0; j < handlerSource.getSlots(); j ++) {
                ItemStack stackSource = handlerSource.getStackInSlot(j);

                if (stackSource.m_41720_() != ItemInit.slotBlocker.get() && !stackDest.m_41720_().equals(ItemInit.slotBlocker.get())) {
                    ItemStack extractItem;
                    if (!(extractItem = handlerSource.extractItem(j, 1, true)).m_41619_()) {
                        if (canTransferOut(i, hopperDest, extractItem, stackDest)) {
                            transferPossible[i] = true;
                            if (stackDest.m_41613_() < min)
                                min = stackDest.m_41613_();
                            // The first source slot that fits is enough to mark the dest slot.
                            break;
                        }
                    }
                }
            }
        }

        for (int i = 0; i < hopperDest.m_6643_() - 1; i++)
            if (transferPossible[i] && hopperDest.m_8020_(i).m_41613_() == min)
                indexList.add(i);

        // Because handleSourceOthers stops at the first success, the shuffle decides which of
        // several equally empty slots gets filled.
        Collections.shuffle(indexList);

        return indexList;
    }


    /**
     * Marks slots 0 to 8 where this side's non-empty stack may go into the handler slot of the
     * same index, with neither side holding ItemInit.slotBlocker, and returns those whose source
     * count equals the highest marked count; e.g. marked counts 4, 9, 9 give [1, 2]. Since max
     * starts at 0, nothing marked means an empty list.
     */
    public static List<Integer> getGoldToGoldIndex(Container hopperSource, IItemHandler handlerDest)
    {
        List<Integer> indexList = new ArrayList<>();

        boolean[] transferPossible = new boolean[hopperSource.m_6643_()-1];
        int max = 0;
        for (int i = 0; i < hopperSource.m_6643_() - 1; i ++)
        {
            ItemStack stackDest = handlerDest.getStackInSlot(i);
            ItemStack stackSource = hopperSource.m_8020_(i);
            if(!stackSource.m_41619_() && !stackSource.m_41720_().equals(ItemInit.slotBlocker.get()) && !stackDest.m_41720_().equals(ItemInit.slotBlocker.get()))
                if (canTransferOut(i,handlerDest,stackSource,stackDest))
            {
                transferPossible[i] = true;

                if (stackSource.m_41613_() > max)
                    max = stackSource.m_41613_();
            }
        }

        for (int i = 0; i < hopperSource.m_6643_() - 1; i++)
            if (transferPossible[i] && hopperSource.m_8020_(i).m_41613_() == max)
                indexList.add(i);


        return indexList;
    }




    /**
     * Unlike getGoldToGoldIndex, a source slot counts when any dest slot can take it, not just the
     * same index; the scan always covers source slots 0 to 8 whatever the container size, and
     * returns those with the highest marked count.
     */
    public static List<Integer> getGoldtoRegularIndex(Container hopperSource, IItemHandler handlerDest)
    {
        List<Integer> indexList = new ArrayList<>();

        boolean[] transferPossible = new boolean[9];
        int max = 0;
         for (int i = 0; i < 9; i ++)
        {
            ItemStack stackSource = hopperSource.m_8020_(i);
            if(!stackSource.m_41619_())
            for (int j = 0; j < handlerDest.getSlots(); j++)
            {
                ItemStack stackDest = handlerDest.getStackInSlot(j);
                if (stackSource.m_41720_() != ItemInit.slotBlocker.get() && !stackDest.m_41720_().equals(ItemInit.slotBlocker.get()))
                    if (canTransferOut(j,handlerDest, stackSource, stackDest)) {
                        transferPossible[i] = true;

                        if (stackSource.m_41613_() > max)
                            max = stackSource.m_41613_();
                        // One accepting dest slot is enough to mark the source slot.
                        break;
                    }
            }
        }

        for (int i = 0; i < 9; i++)
            if (transferPossible[i] && hopperSource.m_8020_(i).m_41613_() == max)
                indexList.add(i);


        return indexList;
    }


    /**
     * Marks each dest slot that at least one source slot can feed, scanning every source slot
     * rather than just 0 to 8, and returns the marked slots at the lowest dest count, unshuffled;
     * min starts at getSlotLimit(0), the first slot's limit.
     */
    public static List<Integer> getRegulartoGoldIndex(Container hopperSource, IItemHandler handlerDest)
    {
        List<Integer> indexList = new ArrayList<>();

        boolean[] transferPossible = new boolean[handlerDest.getSlots()];
        int min = handlerDest.getSlotLimit(0);

        for (int i = 0; i < handlerDest.getSlots(); i ++)
        {
            ItemStack stackDest = handlerDest.getStackInSlot(i);

            for (int j = 0; j < hopperSource.m_6643_(); j++)
            {
                ItemStack stackSource = hopperSource.m_8020_(j);

                if (!stackSource.m_41619_() && !stackSource.m_41720_().equals(ItemInit.slotBlocker.get()) && !stackDest.m_41720_().equals(ItemInit.slotBlocker.get()))
                    if (canTransferOut(i,handlerDest,stackSource,stackDest)) {
                        transferPossible[i] = true;

                        if (stackDest.m_41613_() < min)
                            min = stackDest.m_41613_();
                        break;
                    }
            }
        }

        for (int i = 0; i < handlerDest.getSlots(); i++)
            if (transferPossible[i] && handlerDest.getStackInSlot(i).m_41613_() == min)
                indexList.add(i);


        return indexList;
    }


    @Override
    public int getMaxTeleportDistance()
    {
        // GoldmaxTeleportDistance is 8, the same as RegularmaxTeleportDistance.
        return ItemTeleporterBlockEntity.GoldmaxTeleportDistance;
    }

    /**
     * m_58483_ delegates here, and the returned packet is built from this block entity by
     * m_195640_.
     */
    public ClientboundBlockEntityDataPacket getUpdatePacket()
    {

        CompoundTag tag = new CompoundTag();
        ContainerHelper.m_18973_(tag,this.items);
        this.m_183515_(tag);


        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt)
    {
        // The packet's tag from m_131708_ is fed to m_142466_ after super has handled the packet,
        // and m_6596_ follows the load.
        super.onDataPacket(net,pkt);
        this.m_142466_(pkt.m_131708_());
        this.m_6596_();
    }


    public CompoundTag m_5995_()
    {
        // The tag carries the item list written by ContainerHelper.m_18973_ plus whatever
        // m_183515_ writes.
        CompoundTag tag = new CompoundTag();
        ContainerHelper.m_18973_(tag,this.items);
        this.m_183515_(tag);

        return tag;
    }


    public Packet m_58483_()
    {
        return getUpdatePacket();
    }
}
