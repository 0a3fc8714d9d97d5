/*
 * A ten-slot hopper: slots 0 to 8 hold items, and slot 9 is a mode slot that sided access always
 * refuses. An item of field_151137_ax in slot 9 halts all pulling, and a slotBlocker item there
 * stops chests from being drained row by row. Pulls and pushes choose slots through the static
 * index helpers below. These mark every slot where a one-item move is possible and keep only those
 * with the most or the fewest items, which levels out the contents. minSortedSlots is re-sorted
 * from fewest to most items on every set or removal, and it is the slot order an adjacent
 * HopperTileEntity sees on every side except below.
 */
package dramelor.extendeditemtransport.common.tileentities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.tileentity.DispenserTileEntity;
import net.minecraft.tileentity.HopperTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Direction;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

import dramelor.extendeditemtransport.common.containers.ContainerGoldenHopper;
import dramelor.extendeditemtransport.core.init.ItemInit;
import dramelor.extendeditemtransport.core.init.TileEntityTypeInit;

public class TileEntityGoldenHopper extends TileEntityAbstractHopper implements ISidedInventory{

	public final static int[][] slotGroup = { { 0 }, { 1 }, { 2 }, { 3 }, { 4 }, { 5 }, { 6 }, { 7 }, { 8 } };
	/**
	 * getMinStackIndex sorts this array in place and func_180463_a returns it directly, so every
	 * caller shares its current order.
	 */
	private int[] minSortedSlots = { 0, 1, 2, 3, 4, 5, 6, 7, 8 }; // slots except specialSlot (9)

	protected TileEntityGoldenHopper(TileEntityType<?> build) {
		// Ten slots: nine for items plus mode slot 9.
		super(build, NonNullList.func_191197_a(10, ItemStack.field_190927_a));
	}

	public TileEntityGoldenHopper() {
		this(TileEntityTypeInit.GOLDEN_HOPPER_TILE_ENTITY_TYPE.get());
	}

	@Override
	protected ITextComponent func_213907_g() {
		return new TranslationTextComponent("container.extendeditemtransport.golden_hopper");
	}


	@Override
	protected Container func_213906_a(int id, PlayerInventory player) {
		return new ContainerGoldenHopper(id, player, this);
	}


	// get random from [min, max]
	private static int getIntRandom(int min, int max) {
		// getMinStackIndex only calls this with min < max, so the -1 branch is not reached there.
		// For example, min 2 and max 4 gives nextInt(3) + 2, which is 2, 3 or 4.
		if (min < max) {
			Random r = new Random();
			return (r.nextInt((max - min) + 1) + min);
		}
		return -1;
	}

	@Override
	public ItemStack func_70298_a(int index, int count) {
		// The sort runs before the removal, so the order reflects counts from just before it;
		// func_70299_a below sorts after its change instead.
		this.minSortedSlots=this.getMinStackIndex();
		return super.func_70298_a(index, count);
	}
	
	@Override
	public void func_70299_a(int index, ItemStack stack) {
		super.func_70299_a(index, stack);
		this.minSortedSlots=this.getMinStackIndex();
	}
	
	protected int getSlotContainsItem(Item item) {
		// Stops one short of the slot count, so slot 9 is never matched.
		for (int i = 0; i < this.func_70302_i_() - 1; i++) {
			if (this.func_70301_a(i).func_77973_b().equals(item))
				return i;
		}
		return -1;
	}

	// return sorted array, starting with the fewest item slots, to most items item
	// slots
	public int[] getMinStackIndex() {

		// indexList is the field array itself, so the sort below rewrites minSortedSlots.
		int[] indexList = minSortedSlots;
		boolean sort = true;
		// Bubble sort by count, repeated until a full pass makes no swap; for example, counts 3,
		// 0, 5 become 0, 3, 5 after one swapping pass and one clean pass.
		do {
			sort = true;
			for (int i = 0; i < (indexList.length-1); i++) {
				int count1 = this.func_70301_a(indexList[i]).func_190916_E();
				int count2 = this.func_70301_a(indexList[i + 1]).func_190916_E();
				if (count1 > count2) {
					sort = false;
					int temp = indexList[i];
					indexList[i] = indexList[i + 1];
					indexList[i + 1] = temp;
				}
			}
		} while (!sort);

		// This pass shuffles each run of equal counts so that ties come out in random order; low
		// marks where the current run began.
		int low = 0;
		for (int i = 0; i < indexList.length; i++) {
			int count1 = this.func_70301_a(indexList[i]).func_190916_E();
			int count2 = i + 1 < indexList.length ? this.func_70301_a(indexList[i+ 1]).func_190916_E() : -1;
			// A match means i is still inside a run; at the last index count2 is -1, so the final
			// run is always closed.
			if (count1 == count2)
				continue;
			else {
				// The run spans low to i. For example, sorted counts 0, 0, 0, 4 close a run at i =
				// 2, and positions 0 and 1 each swap with a random position from 0 to 2.
				for (int j = low; j < i; j++) {
					// slots with same item stack size
					int rand = TileEntityGoldenHopper.getIntRandom(low, i);
					int temp = indexList[j];
					indexList[j] = indexList[rand];
					indexList[rand] = temp;

				}
				// new low
				low = i + 1;
			}

		}
		return indexList;
	}

	public List<Integer> getSlotOverflow() {
		List<Integer> indexList = new ArrayList<Integer>();
		for (int i = 0; i < this.func_70302_i_(); i++) {
			ItemStack stack = this.func_70301_a(i);
			// A slot counts when its count equals the stack's maximum; this loop also covers slot
			// 9.
			if (stack.func_190916_E() == stack.func_77976_d())
				indexList.add(i);
		}
		return indexList;
	}

	@Override
	public int[] func_180463_a(Direction side) {
		// Looks at the block entity on the given side; only an adjacent HopperTileEntity gets the
		// filtered slot lists.
		TileEntity tile = this.field_145850_b.func_175625_s(this.field_174879_c.func_177972_a(side));
		if (tile instanceof HopperTileEntity)
			if (side == Direction.DOWN) {
				// only overflow slots allowed
				List<Integer> indexList = this.getSlotOverflow();
				int[] index = new int[indexList.size()];
				for (int i = 0; i < index.length; i++)
					index[i] = indexList.get(i);
				return index;
			} else {
				// On other sides the fewest-first order is returned, so a hopper feeding in
				// reaches the emptiest slots first.
				return minSortedSlots;
			}
		return new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 }; // allowedSlots is 0-8, 9 is specialSlot
	}


	@Override
	public boolean func_180462_a(int index, ItemStack stack, Direction side) {
		// Slot 9 and slotBlocker items are refused on every side.
		return index != 9 && stack.func_77973_b() != ItemInit.slotBlocker.get();
	}

	@Override
	public boolean func_180461_b(int index, ItemStack stack, Direction side) {


		return index != 9 && stack.func_77973_b() != ItemInit.slotBlocker.get();
	}
	
	/**
	 * The handlers are created in the order DOWN, UP, NORTH, SOUTH, WEST, EAST, and getCapability
	 * relies on this index order.
	 */
	LazyOptional<? extends IItemHandler>[] handlers = SidedInvWrapper.create(this, Direction.DOWN, Direction.UP,
			Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

	@Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing) {
        // If field_145846_f is true or the side is null, the request falls through to the parent;
        // otherwise each face gets its own sided wrapper.
        if(!this.field_145846_f && facing != null && capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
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

        return super.getCapability(capability, facing);
    }
	 @Override
	    protected void invalidateCaps() {
	        super.invalidateCaps();
	        // All six wrappers are invalidated, so holders of an old LazyOptional stop using this
	        // block.
	        for (int x = 0; x < handlers.length; x++)
	            handlers[x].invalidate();
	    }

	@Override
	protected boolean suckBlocked() {
		
		ItemStack specialStack = this.func_70301_a(9);
		// Returns true only when slot 9 holds field_151137_ax.
		if(specialStack.func_190926_b())
			return false;
		else if (specialStack.func_77973_b() == Items.field_151137_ax)
			return true;
		else 
			return false;
	}
	
	@Override
	public boolean handleSourceHopper(Object source, IItemHandler handlerSource) {

		boolean flag = false;
		
		ItemStack specialStack = this.func_70301_a(9);
		// The same check as suckBlocked: that item in slot 9 stops every pull, whatever the
		// source.
		if (!specialStack.func_190926_b() && specialStack.func_77973_b() == Items.field_151137_ax)
			return false;

	
			// From another golden hopper, items move index for index: source slot i goes into this
			// hopper's slot i.
			if (source instanceof TileEntityGoldenHopper) {

				// one item stack at a Time
				boolean flag1 = false;
				int threshold = 0;
				int amount = 1;
				
				// Netherite and Diamond Hopper
				if (source instanceof TileEntityDiamondHopper || source instanceof TileEntityNetherritHopper) {
					// From these two kinds, only full source stacks are chosen, because threshold
					// 64 matches neither the 1 rule nor the 2 rule in getGoldFromGoldIndex.
					flag1 = true;
					threshold = 64;
				}
				for (int i : TileEntityGoldenHopper.getGoldFromGoldIndex(handlerSource,this, threshold, flag1)) {
					ItemStack destStack = this.func_70301_a(i);
					// Takes one item from source slot i for real. An empty destination slot takes
					// the extracted stack as it is; otherwise its count grows by one, and
					// func_70299_a is still called so minSortedSlots is re-sorted.
					ItemStack extractItem = handlerSource.extractItem(i, amount, false);
					if (destStack.func_190926_b()) {
						this.func_70299_a(i, extractItem);
					} else {
						destStack.func_190917_f(amount);
						this.func_70299_a(i, destStack);
					}
					flag = true;
				}
			}else {

			flag = this.handleSourceOthers(source, handlerSource);
		}

		return flag;
	}

	public boolean handleSourceOthers(Object source, IItemHandler handlerSource) {

		boolean flag = false;

		ItemStack specialStack = this.func_70301_a(9);
		// suckMode is on when slot 9 holds a slotBlocker. A chest then fails the first branch and
		// is handled by the generic path below.
		boolean suckMode = !specialStack.func_190926_b() && specialStack.func_77973_b() == ItemInit.slotBlocker.get();
			
			if (source instanceof ChestTileEntity && !suckMode) {
				// Ground Chest
				// same Slot Selection
				for (int i = 0; i < this.func_70302_i_() - 1; i++)
					for (int j = 0; j < (handlerSource.getSlots()/9); j++){
						// Hopper slot i draws from chest slots i, i+9, i+18 and so on, one per row
						// of nine; a 27-slot chest gives j from 0 to 2. getStack comes before the
						// OR, so every slot is still tried after a success.
						flag = this.getStack(handlerSource, this, i + 9*j, i) || flag;
				}
				

			} else if (source instanceof DispenserTileEntity) {
				// Dispenser
				if (this instanceof TileEntityGoldenHopper) {
					for (int i = 0; i < this.func_70302_i_() - 1; i++) {
						// Dispenser slot i feeds hopper slot i, for slots 0 to 8.
						flag = this.getStack(handlerSource, this, i, i) || flag;
					}
				}

			} else {
				// RegularToGold
				// one item stack at a Time
			
	                for (int i : TileEntityGoldenHopper.getGoldFromRegularIndex(handlerSource,this,false)){
	                	// The !flag test ends the inner scan at the first successful getStack and
	                	// skips the scan for every later target, so at most one item moves per
	                	// call.
	                	for(int j = 0; j<handlerSource.getSlots() && !flag;j++)
	                		flag = getStack(handlerSource, this, j, i);
				}
	            }
           
		

		return flag;
	}

	@Override
	public boolean handleDestHopper(Object dest, IItemHandler handlerDest) {

		// A full destination is skipped before any slot lists are built.
		if (isFull(handlerDest))
			return false;

		boolean flag = false;

		if (dest instanceof TileEntityGoldenHopper || dest instanceof TileEntityAutoCraftingTable) {
			// Pushes one item from each of the fullest movable slots into the same index of the
			// target.
			for (int i : TileEntityGoldenHopper.getGoldToGoldIndex(this,handlerDest)) {
				if (putStack(this, dest, handlerDest, i, i,1))
					flag = true;
			}
		} else {
			flag = this.handleDestOthers(dest, handlerDest);
		}

		return flag;
	}
	public boolean handleDestOthers(Object dest, IItemHandler handlerDest){
		boolean flag = false;
		if (dest instanceof ChestTileEntity){
			// same slot selection
		for (int i = 0; i < this.func_70302_i_() - 1; i++) {
			// Hopper slot i is paired with destination index i, for slots 0 to 8.
			if (putStack(this, dest, handlerDest, i, i,1))
				flag = true;
		}
		}else if (dest instanceof DispenserTileEntity) {
			for (int i : TileEntityGoldenHopper.getGoldToGoldIndex(this,handlerDest))
				if (putStack(this, dest, handlerDest, i, i,1))
					flag = true;
		}  else {
			//GoldToRegular
		for (int i : TileEntityGoldenHopper.getGoldtoRegularIndex(this,handlerDest)) {
				// Here -1 is passed in place of a destination index, unlike the same-index
				// branches above.
				if (putStack(this, dest, handlerDest, i, -1,1))
					flag = true;
			}
		}
		return flag;
	}

	public static List<Integer> getGoldFromGoldIndex(IItemHandler handlerSource, IInventory hopperDest, int threshold, boolean flag) {
		
		List<Integer> indexList = new ArrayList<Integer>();
		
		// Without flag, the candidates are slots where a simulated one-item extract succeeds and
		// canTransferOut allows it. Only candidates with the largest source count are kept, and
		// threshold is where that maximum starts. For example, transferable source counts 5, 2, 5
		// with threshold 0 give [0, 2].
		if(!flag) {
			boolean[] transferPossible = new boolean[hopperDest.func_70302_i_()-1];
			int max = threshold;
			for (int i = 0; i < hopperDest.func_70302_i_() - 1; i++) {
				ItemStack stackSource = handlerSource.getStackInSlot(i);
				ItemStack stackDest = hopperDest.func_70301_a(i);
				if (stackSource.func_77973_b() != ItemInit.slotBlocker.get()
						&& stackDest.func_77973_b() != ItemInit.slotBlocker.get()) {

					// Passing true only simulates the extract, so the source stays unchanged.
					ItemStack extractItem = handlerSource.extractItem(i, 1, true);

					if (!extractItem.func_190926_b()) {
						ItemStack destStack = hopperDest.func_70301_a(i);
						if (TileEntityGoldenHopper.canTransferOut(i, hopperDest, extractItem, destStack)){
							transferPossible[i]=true;
							if(stackSource.func_190916_E()>max) {
								max = stackSource.func_190916_E();
							}
						} 
					}
				}
			}
			
			for(int i = 0;i<hopperDest.func_70302_i_()-1;i++) {
				if(transferPossible[i] && handlerSource.getStackInSlot(i).func_190916_E()==max)
					indexList.add(i);
			}
		}else {
			// With flag: threshold 1 keeps slots where the source holds more than this hopper,
			// threshold 2 keeps any source holding more than one item, and any other value keeps
			// only full source stacks unless threshold is 0, which keeps every movable slot.
			for (int i = 0; i < hopperDest.func_70302_i_() - 1; i++) {
				ItemStack stackSource = handlerSource.getStackInSlot(i);
				if (stackSource.func_77973_b() != ItemInit.slotBlocker.get()) {

					ItemStack destStack = hopperDest.func_70301_a(i);
					if (TileEntityGoldenHopper.canTransferOut(i, hopperDest, stackSource, destStack)) {

						if (threshold == 1 && destStack.func_190916_E() < stackSource.func_190916_E())
							indexList.add(i);
						else if (threshold == 2 && stackSource.func_190916_E() > 1)
							indexList.add(i);
						else if (stackSource.func_190916_E()>=stackSource.func_77976_d() || threshold == 0)
							indexList.add(i);
					}
				}
			}
		}
		
		return indexList;
		
	}
	// fewest-item slots of hopperDest that can take an item from handlerSource; center skips slot 4
	public static List<Integer> getGoldFromRegularIndex(IItemHandler handlerSource, IInventory hopperDest, boolean center) {
		List<Integer> indexList = new ArrayList<Integer>();
		boolean[] transferPossible = new boolean[hopperDest.func_70302_i_()-1];
		// min starts at func_70297_j_ and can only drop, so a candidate above that value is never
		// kept.
		int min = hopperDest.func_70297_j_();
		
		for(int i= 0; i<hopperDest.func_70302_i_()-1;i++) {
			if(center && i == 4)
				continue;
			
			ItemStack stackDest = hopperDest.func_70301_a(i);
			// One matching source slot is enough to mark target i, so the scan breaks at the first
			// match.
			for (int j =0 ;j<handlerSource.getSlots();j++) {
				ItemStack stackSource = handlerSource.getStackInSlot(j);
				//special slot check
				if(stackSource.func_77973_b() != ItemInit.slotBlocker.get() && stackDest.func_77973_b() != ItemInit.slotBlocker.get()) {
					ItemStack extractItem = handlerSource.extractItem(j, 1, true);
					if(!extractItem.func_190926_b() && canTransferOut(i,hopperDest,extractItem,stackDest)) {
							transferPossible[i]=true;
							if(stackDest.func_190916_E()<min) {
								min = stackDest.func_190916_E();
							}
							break;
							
					}
				}
			}
		}
		
		for(int i = 0;i<hopperDest.func_70302_i_()-1;i++) {
			if(transferPossible[i] && hopperDest.func_70301_a(i).func_190916_E()==min)
				indexList.add(i);
			
		}
		// The shuffle randomizes ties. For example, target counts 2, 0, 0, all movable, give min 0
		// and the list [1, 2] in either order.
		Collections.shuffle(indexList);
		return indexList;
	}
	
	public static List<Integer> getGoldToGoldIndex(IInventory hopperSource, IItemHandler handlerDest){
		//same slots
		List<Integer> indexList = new ArrayList<Integer>();
		// Slots are compared index for index, so handlerDest needs at least as many slots as this
		// hopper has item slots.
		boolean[] transferPossible = new boolean[hopperSource.func_70302_i_()-1];
		int max = 0;
		for (int i = 0;i<hopperSource.func_70302_i_()-1;i++) {
			ItemStack stackDest = handlerDest.getStackInSlot(i);
			ItemStack stackSource  = hopperSource.func_70301_a(i);
			if(!stackSource.func_190926_b() && stackSource.func_77973_b() != ItemInit.slotBlocker.get() && stackDest.func_77973_b() != ItemInit.slotBlocker.get()) {
				if(TileEntityGoldenHopper.canTransferOut(i, handlerDest, stackSource, stackDest)) {
					transferPossible[i]=true;
					if(stackSource.func_190916_E()>max)
						max=stackSource.func_190916_E();
				}	
			}
		}
		
		// Returns the fullest movable slots; for example, source counts 4, 7, 7 give [1, 2]. The
		// list is empty when nothing can move.
		for(int i = 0;i<hopperSource.func_70302_i_()-1;i++) {
			if(transferPossible[i] && hopperSource.func_70301_a(i).func_190916_E()==max)
				indexList.add(i);
		}
		return indexList;
	}
	public static List<Integer> getGoldtoRegularIndex(IInventory hopperSource, IItemHandler handlerDest){
		
		List<Integer>indexList = new ArrayList<Integer>();
		// Fixed at nine, so only item slots 0 to 8 of hopperSource are checked.
		boolean[] transferPossible = new boolean[9];
		int max = 0;
		for (int i = 0;i<9;i++) {
			ItemStack stackSource  = hopperSource.func_70301_a(i);
			if(!stackSource.func_190926_b()) {        //FindePossible Towers
				// Any destination slot that canTransferOut accepts marks source slot i; the break
				// stops at the first one.
				for (int j = 0;j<handlerDest.getSlots();j++) {
					ItemStack stackDest = handlerDest.getStackInSlot(j);
					if(stackSource.func_77973_b() != ItemInit.slotBlocker.get() && stackDest.func_77973_b() != ItemInit.slotBlocker.get())
						if(TileEntityGoldenHopper.canTransferOut(j, handlerDest, stackSource, stackDest)) {
							transferPossible[i]=true;
							if(stackSource.func_190916_E()>max)
								max=stackSource.func_190916_E();
							break;
							
						}
				}
				
			}
		}
		
		for(int i = 0;i<9;i++) {
			if(transferPossible[i] && hopperSource.func_70301_a(i).func_190916_E()==max)
				indexList.add(i);
		}
		return indexList;
	}
	
	public static List<Integer> getRegulartoGoldIndex(IInventory hopperSource, IItemHandler handlerDest){
		List<Integer> indexList = new ArrayList<Integer>();
		boolean[] transferPossible = new boolean[handlerDest.getSlots()];
		// min starts at the limit of slot 0. The result is the least-filled destination slots that
		// some source stack can enter, and the glass hopper picks one of them at random.
		int min = handlerDest.getSlotLimit(0);
		for(int i = 0;i<handlerDest.getSlots();i++) {
			ItemStack stackDest = handlerDest.getStackInSlot(i);
			for (int j =0; j<hopperSource.func_70302_i_();j++) {
				ItemStack stackSource = hopperSource.func_70301_a(j);
				if(!stackSource.func_190926_b() && stackSource.func_77973_b() != ItemInit.slotBlocker.get() && stackDest.func_77973_b() != ItemInit.slotBlocker.get()) {
					if(TileEntityGoldenHopper.canTransferOut(i, handlerDest, stackSource, stackDest)) {
						transferPossible[i]=true;
						if(stackDest.func_190916_E()<min)
							min=stackDest.func_190916_E();
						break;
					}
				}
			}
		}
		
		for(int i = 0;i<handlerDest.getSlots();i++) 
			if(transferPossible[i] && handlerDest.getStackInSlot(i).func_190916_E()==min)
				indexList.add(i);
			
		return indexList;
	}
	@Override
	public int getMaxTeleportDistance() {
		return TileEntityItemTeleporter.GoldmaxTeleportDistance;
	}
}
