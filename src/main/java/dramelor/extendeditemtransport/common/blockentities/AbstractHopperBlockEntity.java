/*
 * Provides the shared item-moving logic for this mod's hopper block entities: slot storage and
 * save/load, a tick that pulls and pushes items, and helpers that move items between containers,
 * item handlers and item entities. pushItemsTick is the per-tick entry point: it counts
 * cooldownTime down and, once the count reaches zero or below, calls tryMoveItems. tryMoveItems
 * first runs ejectItems and then, if the hopper still has room, suckInItems, which is passed in as
 * a supplier. Subclasses supply extra tick behaviour, entity pulling and the IItemHandler transfer
 * rules, and use getStack, putStack and canTransferOut as building blocks.
 */
package dramelor.extendeditemtransport.common.blockentities;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.WorldlyContainerHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

import dramelor.extendeditemtransport.common.entities.GoldenHopperMinecartEntity;
import dramelor.extendeditemtransport.common.inventory.InventoryCodeHooks;
import dramelor.extendeditemtransport.core.init.ItemInit;

public abstract class AbstractHopperBlockEntity extends RandomizableContainerBlockEntity implements Hopper {
	/**
	 * Slot contents. m_142466_ replaces this list with a new one of the same size, so the slot
	 * count fixed at construction is kept across loads.
	 */
	protected NonNullList<ItemStack> items;
	/**
	 * Starts at -1, so the first server tick decrements it to -2, finds no cooldown and tries a
	 * transfer at once.
	 */
	protected int cooldownTime = -1;
	/**
	 * Game time of the latest server tick, as returned by getLastUpdateTime.
	 */
	protected long tickedGameTime;

	protected AbstractHopperBlockEntity(BlockEntityType<?> typeIn, NonNullList<ItemStack> itemsIn, BlockPos pos,
			BlockState state) {
		super(typeIn, pos, state);
		this.items = itemsIn;
	}

	@Override
	public void m_142466_(CompoundTag nbt) {
		super.m_142466_(nbt);
		// The size is read from the old list before it is replaced, so loading data never changes
		// the slot count.
		this.items = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
		ContainerHelper.m_18980_(nbt, this.items);
		this.cooldownTime = nbt.m_128451_("TransferCooldown");
	}

	@Override
	public void m_183515_(CompoundTag compound) {
		super.m_183515_(compound);
		ContainerHelper.m_18973_(compound, this.items);
		compound.m_128405_("TransferCooldown", this.cooldownTime);
	}

	// overrides
	@Override
	public int m_6643_() {
		return this.items.size();
	}

	@Override
	public ItemStack m_7407_(int index, int count) {
		this.m_59640_(null);
		return ContainerHelper.m_18969_(this.m_7086_(), index, count);
	}

	@Override
	public void m_6836_(int index, ItemStack stack) {
		this.m_59640_(null);
		this.m_7086_().set(index, stack);
		// The same stack object was just stored, so trimming it to m_6893_ also trims what the
		// slot holds.
		if (stack.m_41613_() > this.m_6893_()) {
			stack.m_41764_(this.m_6893_());
		}

	}

	@Override
	protected NonNullList<ItemStack> m_7086_() {
		return this.items;
	}

	@Override
	protected void m_6520_(NonNullList<ItemStack> itemsIn) {
		this.items = itemsIn;
	}

	@Override
	public boolean m_7013_(int index, ItemStack stack) {
		// Rejects the ItemInit.slotBlocker item in every slot; canPlaceItemInContainer checks for
		// it again for other containers.
		return stack.m_41720_() != ItemInit.slotBlocker.get();
	}

	protected abstract Component m_6820_();

	protected abstract AbstractContainerMenu m_6555_(int id, Inventory player);

	/**
	 * Transfers run only on the server side (level.f_46443_ false), but additionalTickAction also
	 * runs on the client unless suckBlocked is true.
	 */
	public static void pushItemsTick(Level level, BlockPos pos, BlockState state, AbstractHopperBlockEntity tile) {
		if (!level.f_46443_) {
			--tile.cooldownTime;
			tile.tickedGameTime = level.m_46467_();
			if (!tile.isOnCooldown()) {
				// Clamps negative counts to zero before trying a move, so a failed attempt leaves
				// the hopper ready on the next tick.
				tile.setCooldown(0);
				tryMoveItems(level, pos, state, tile, () -> {
					return suckInItems(level, tile);
				});
			}
		}
		if (!tile.suckBlocked())
			tile.additionalTickAction(level, pos, state);

	}

	protected void additionalTickAction(Level level, BlockPos pos, BlockState state) {
	}

	protected static boolean tryMoveItems(Level level, BlockPos pos, BlockState state,
			AbstractHopperBlockEntity tile, BooleanSupplier supplier) {
		if (level.f_46443_) {
			return false;
		} else {
			// Needs both a finished cooldown and a true HopperBlock.f_54022_ value in the block
			// state; otherwise nothing moves.
			if (!tile.isOnCooldown() && state.m_61143_(HopperBlock.f_54022_)) {
				boolean flag = false;
				if (!tile.m_7983_()) {
					flag = ejectItems(level, pos, state, tile);
				}

				if (!tile.inventoryFull()) {
					// Suction is skipped only when every slot is at its item maximum, so a single
					// partly filled slot still lets the supplier run.
					flag |= supplier.getAsBoolean();
				}

				if (flag) {
					// Any successful push or pull sets an 8-tick wait; isOnCustomCooldown treats
					// values above 8 as a longer custom wait.
					tile.setCooldown(8);
					m_155232_(level, pos, state);
					level.m_7260_(pos, state, state, 2);
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * A slot counts as full only when it is non-empty and at its item's maximum; a list with no
	 * slots counts as full.
	 */
	protected boolean inventoryFull() {
		for (ItemStack itemstack : this.items) {
			if (itemstack.m_41619_() || itemstack.m_41613_() != itemstack.m_41741_()) {
				return false;
			}
		}

		return true;
	}

	protected static boolean ejectItems(Level level, BlockPos pos, BlockState state,
			AbstractHopperBlockEntity tile) {
		// When the hook reports a transfer, it replaces all of the container handling below.
		if (InventoryCodeHooks.insertHook(tile)) {
			return true;
		} else {
			Container iinventory = getAttachedContainer(level, pos, state);
			if (iinventory == null) {
				return false;
			} else {
				// The target is the block the hopper faces, and the side offered to it is that
				// facing's m_122424_ result.
				Direction direction = state.m_61143_(HopperBlock.f_54021_).m_122424_();
				if (isFullContainer(iinventory, direction)) {
					return false;
				} else {
					// Only a GoldenHopperMinecartEntity target receives items; for any other
					// container this method returns false.
					if (iinventory instanceof GoldenHopperMinecartEntity) {
						boolean osdComplete = false;
						// getMinStackIndex reads slots 0 to 8, so one-slot hoppers offer their own slots.
						int[] stackIndices = tile instanceof GoldenHopperBlockEntity ? GoldenHopperBlockEntity.getMinStackIndex(tile) : IntStream.range(0, tile.m_6643_()).toArray();
						// The count at the last listed index is the reference. With a plain hopper
						// holding counts [3,0,5,3,3], the reference is 3, so slots 0, 3 and 4 each
						// try to send one item.
						int minStackSize = tile.m_8020_(stackIndices[stackIndices.length-1]).m_41613_();
						for(int i = 0;i < stackIndices.length; i++) {
							if(tile.m_8020_(stackIndices[i]).m_41613_() == minStackSize && !tile.m_8020_(stackIndices[i]).m_41619_()) {
								ItemStack tempStack = tile.m_8020_(stackIndices[i]).m_41777_();
								// Each item goes into the minecart slot with the same index; if it
								// is refused, the copied stack is put back so the slot is
								// unchanged.
								ItemStack extractedItemStack = addItem(tile, iinventory, tile.m_7407_(stackIndices[i], 1), stackIndices[i], direction);
								if(extractedItemStack.m_41619_()) osdComplete = true; //If not complete, reset current Item Stack
								else tile.m_6836_(stackIndices[i], tempStack);
							}
						}
						if (osdComplete) {
							iinventory.m_6596_();
							return true;
						}
					}
					return false;
				}
			}
		}
	}

	public static boolean suckInItems(Level level, Hopper hopper) {
		// A non-null hook result is final; null means the hook did not handle the move and the
		// code below runs.
		Boolean ret = InventoryCodeHooks.extractHook(level, hopper);
		if (ret != null)
			return ret;
		else {
			// The source is whatever getContainerAt finds one block above the hopper's centre.
			Container iinventory = getSourceContainer(level, hopper);
			if (iinventory != null) {
				if (iinventory instanceof GoldenHopperMinecartEntity //Minecart Hopper
						) {

					Direction direction = Direction.DOWN;

					if (isEmptyContainer(iinventory, direction)) {
						return false;
					}

					boolean osdComplete = false;

					// Uses the same reference-count rule as ejectItems, but reads the counts from
					// the minecart. Every slot matching the reference tries to move one item, and
					// the result is true if any of them succeeds.
					int[] stackIndices = GoldenHopperBlockEntity.getMinStackIndex(iinventory);
					int minStackSize = iinventory.m_8020_(stackIndices[stackIndices.length-1]).m_41613_();
					for(int i = 0;i < stackIndices.length; i++) {
						if(iinventory.m_8020_(stackIndices[i]).m_41613_() == minStackSize) {
							if (tryTakeInItemFromSlot(hopper, iinventory, stackIndices[i], direction))
								osdComplete = true;
						}
					}
					return osdComplete;
				}
			} else {
				// Get entity in world or above; a minecart picks up item entities itself
				if (hopper instanceof AbstractHopperBlockEntity && !((AbstractHopperBlockEntity) hopper).suckBlocked()) {
					// Returns at the first item entity absorbed in full; partly absorbed entities
					// keep their remainder and the loop moves on.
					for (ItemEntity itementity : ((AbstractHopperBlockEntity) hopper).getItemsAtAndAbove(level, hopper)) {
						if (addItem(hopper, itementity)) {
							return true;
						}
					}
					// With no entity fully absorbed, the result comes from the subclass's
					// getSpecialSuck.
					return ((AbstractHopperBlockEntity) hopper).getSpecialSuck();
				}
			}
			return false;
		}
	}

	protected boolean getSpecialSuck() {
		return false;
	}

	protected boolean suckBlocked() {
		return false;
	}

	/**
	 * Only the slots offered on the given side are checked for a WorldlyContainer; a side that
	 * offers no slots counts as full.
	 */
	private static boolean isFullContainer(Container inventory, Direction side) {
		return getSlots(inventory, side).allMatch((slot) -> {
			ItemStack itemstack = inventory.m_8020_(slot);
			return itemstack.m_41613_() >= itemstack.m_41741_();
		});
	}

	public List<ItemEntity> getItemsAtAndAbove(Level level, Hopper hopper) {
		return HopperBlockEntity.m_155589_(level, hopper);
	}

	private static boolean isEmptyContainer(Container inventory, Direction side) {

		// As with isFullContainer, a side that offers no slots counts as empty.
		return getSlots(inventory, side).allMatch((slot) -> {
			return inventory.m_8020_(slot).m_41619_();
		});
	}

	private static IntStream getSlots(Container inventory, Direction side) {
		return inventory instanceof WorldlyContainer
				? IntStream.of(((WorldlyContainer) inventory).m_7071_(side))
				: IntStream.range(0, inventory.m_6643_());
	}

	@Nullable
	private static Container getAttachedContainer(Level level, BlockPos pos, BlockState state) {
		Direction direction = state.m_61143_(HopperBlock.f_54021_);
		return getContainerAt(level, pos.m_121945_(direction));
	}

	@Nullable
	private static Container getSourceContainer(Level level, Hopper hopper) {
		// Adds 1.0 to the hopper's centre y, so the block directly above is searched.
		return getContainerAt(level, hopper.m_6343_(), hopper.m_6358_() + 1.0D, hopper.m_6446_());
	}

	@Nullable
	public static Container getContainerAt(Level level, BlockPos pos) {
		// Uses the block's centre, so the entity search box below covers exactly that block's
		// space.
		return getContainerAt(level, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D);
	}

	@Nullable
	private static Container getContainerAt(Level level, double x, double y, double z) {
		Container iinventory = null;
		BlockPos blockpos = new BlockPos(x, y, z);
		BlockState blockstate = level.m_8055_(blockpos);
		Block block = blockstate.m_60734_();
		// Order of lookup: the block's own container provider, then a Container block entity, then
		// a random entity found by EntitySelector.f_20405_.
		if (block instanceof WorldlyContainerHolder) {
			iinventory = ((WorldlyContainerHolder) block).m_5840_(blockstate, level, blockpos);
		} else if (blockstate.m_155947_()) {
			BlockEntity tileentity = level.m_7702_(blockpos);
			if (tileentity instanceof Container) {
				iinventory = (Container) tileentity;
				if (iinventory instanceof ChestBlockEntity && block instanceof ChestBlock) {
					// A chest block entity is swapped for the result of ChestBlock.m_51511_, so a
					// joined chest can be used as one container.
					iinventory = ChestBlock.m_51511_((ChestBlock) block, blockstate, level, blockpos, true);
				}
			}
		}

		if (iinventory == null) {
			List<Entity> list = level.m_6249_(null,
					new AABB(x - 0.5D, y - 0.5D, z - 0.5D, x + 0.5D, y + 0.5D, z + 0.5D),
					EntitySelector.f_20405_);
			if (!list.isEmpty()) {
				// The pick is random when several entities share the space, and the cast assumes
				// the selector returned only Container entities.
				iinventory = (Container) list.get(level.f_46441_.m_188503_(list.size()));
			}
		}

		return iinventory;
	}

	private static boolean tryTakeInItemFromSlot(Hopper hopper, Container iinventory, int index, Direction side) {
		ItemStack itemstack = iinventory.m_8020_(index);
		if (!itemstack.m_41619_() && canTakeItemFromContainer(iinventory, itemstack, index, side)) {
			// A copy is kept so that a refused item can be put back into the source slot in one
			// step.
			ItemStack original = itemstack.m_41777_();
			ItemStack remainder;
			if (hopper instanceof GoldenHopperBlockEntity) { // Golden hopper transfer
				if (iinventory instanceof GoldenHopperMinecartEntity) { // Minecart inv
					remainder = addItem(iinventory, hopper, iinventory.m_7407_(index, 1), index, null);
				} else {
					remainder = addItem(iinventory, hopper, iinventory.m_7407_(index, 1), null);
				}
			} else { // Other hopper transfers
				
				// A minecart source fills the hopper slot with the same index only when that index
				// exists in the hopper; otherwise the general insertion order applies.
				if(iinventory instanceof GoldenHopperMinecartEntity && index < hopper.m_6643_()) { //Minecart inv, into the same slot where the hopper has it
					remainder = addItem(iinventory, hopper, iinventory.m_7407_(index, 1), index, null);
				} else { // For hoppers and block inventories
					remainder = addItem(iinventory, hopper, iinventory.m_7407_(index, 1), null);	
				}
				
			}

			if (remainder.m_41619_()) {
				iinventory.m_6596_();
				return true;
			}

			// The slot is restored from the copy, so a refused item never leaves the source.
			iinventory.m_6836_(index, original);
		}

		return false;
	}

	private static boolean canTakeItemFromContainer(Container inventory, ItemStack stack, int index,
			Direction side) {
		// Containers that are not a WorldlyContainer allow extraction from every slot.
		return !(inventory instanceof WorldlyContainer)
				|| ((WorldlyContainer) inventory).m_7157_(index, stack, side);
	}

	// Move the item entity's stack into the inventory
	private static boolean addItem(Container source, ItemEntity destination) {
		boolean flag = false;
		ItemStack itemstack = destination.m_32055_().m_41777_();
		// A null direction skips the side-based slot order and goes to the slot-order branches of
		// addItem.
		ItemStack remainder = addItem(null, source, itemstack, null);
		if (remainder.m_41619_()) {
			flag = true;
			// The item entity is discarded only when all of its items were taken; otherwise it
			// keeps the leftover stack.
			destination.m_146870_();
		} else {
			destination.m_32045_(remainder);
		}

		return flag;
	}

	/**
	 * Insert the specified stack of items into the given inventory in specific slot.
	 */
	public static ItemStack addItem(@Nullable Container source, Container destination, ItemStack stack,
			int slot, @Nullable Direction direction) {
		return tryMoveInItem(source, destination, stack, slot, direction);
	}

	/**
	 * Insert the specified stack of items into the given inventory. Returns the
	 * remaining stack.
	 */
	public static ItemStack addItem(@Nullable Container source, Container destination, ItemStack stack, @Nullable Direction direction) {
		// A WorldlyContainer uses its side slots only when a direction is given; with a null
		// direction it falls through to the slot-order branches.
		if (destination instanceof WorldlyContainer && direction != null) {
			WorldlyContainer isidedinventory = (WorldlyContainer) destination;
			int[] slots = isidedinventory.m_7071_(direction);

			for (int k = 0; k < slots.length && !stack.m_41619_(); ++k) {
				stack = tryMoveInItem(source, destination, stack, slots[k], direction);
			}
		} 
		
		else {
			if(destination instanceof GoldenHopperBlockEntity) {
				// A golden hopper destination is filled in the order returned by getMinStackIndex.
				int[] minIndices = GoldenHopperBlockEntity.getMinStackIndex(destination);
				for(int index : minIndices) {
					stack = tryMoveInItem(source, destination, stack, index, direction);
					if(stack.m_41619_()) //Only back out early
						break;
				}
			} else {
				int i = destination.m_6643_();
	
				// Every other container is tried from slot 0 upward until the stack is used up.
				for (int j = 0; j < i && !stack.m_41619_(); ++j) {
					stack = tryMoveInItem(source, destination, stack, j, direction);
				}
			}
		}

		// The stack passed in is changed in place, so callers that need the original must copy it
		// first.
		return stack;
	}

	/**
	 * Can this hopper insert the specified item from the specified slot on the
	 * specified side?
	 */
	private static boolean canPlaceItemInContainer(Container inventory, ItemStack stack, int index,
			@Nullable Direction side) {
		// The item must pass the container's own m_7013_ check and must not be
		// ItemInit.slotBlocker. A WorldlyContainer must also accept it on the given side.
		if (inventory.m_7013_(index, stack) && stack.m_41720_() != ItemInit.slotBlocker.get()) {
			return !(inventory instanceof WorldlyContainer)
					|| ((WorldlyContainer) inventory).m_7155_(index, stack, side);
		} else {
			return false;
		}
	}

	/**
	 * Insert the specified item into the given container.
	 */
	private static ItemStack tryMoveInItem(@Nullable Container source, Container destination,
			ItemStack stack, int index, @Nullable Direction side) {
		ItemStack itemstack = destination.m_8020_(index);
		if (canPlaceItemInContainer(destination, stack, index, side)) {
			boolean flag = false;
			// Empty slots get one item first so the merge loop below has a stack to grow.
			if (itemstack.m_41619_()) {
				// One item starts an empty slot; the rest merges below, so the container's own
				// limit holds and what it does not take stays in the returned stack.
				destination.m_6836_(index, stack.m_41620_(1));
				itemstack = destination.m_8020_(index);
				flag = true;
			}
			// Merging moves one item at a time while the container still accepts it, capped by
			// the incoming stack's max size. With a max of 64, 60 already in the slot and 10
			// incoming, 4 move, 6 stay in the returned stack and the slot ends at 64.
			while (!stack.m_41619_() && canMergeItems(itemstack, stack) && itemstack.m_41613_() < stack.m_41741_()
					&& canPlaceItemInContainer(destination, stack, index, side)) {
				stack.m_41774_(1);
				itemstack.m_41769_(1);
				flag = true;
			}

			// m_6596_ is called once per call and only if at least one item moved.
			if (flag) {
				destination.m_6596_();
			}
		}

		return stack;
	}

	/**
	 * Returns whether the two input item stacks are able to merge, i.e. they are
	 * stackable and have enough space.
	 */
	protected static boolean canMergeItems(ItemStack first, ItemStack second) {
		// Stacks merge only if they hold the same item with equal m_41773_ values, the first is
		// not above its own maximum, and ItemStack.m_41658_ agrees.
		if (first.m_41720_() != second.m_41720_()) {
			return false;
		} else if (first.m_41773_() != second.m_41773_()) {
			return false;
		} else if (first.m_41613_() > first.m_41741_()) {
			return false;
		} else {
			return ItemStack.m_41658_(first, second);
		}
	}

	@Override
	public double m_6343_() {
		return this.f_58858_.m_123341_() + 0.5D;
	}

	@Override
	public double m_6358_() {
		return this.f_58858_.m_123342_() + 0.5D;
	}

	@Override
	public double m_6446_() {
		return this.f_58858_.m_123343_() + 0.5D;
	}

	public void setCooldown(int ticks) {
		this.cooldownTime = ticks;
	}

	protected boolean isOnCooldown() {
		// Zero or below means ready; pushItemsTick sets negative values back to 0 before moving
		// items.
		return this.cooldownTime > 0;
	}

	public boolean isOnCustomCooldown() {
		return this.cooldownTime > 8;
	}

	public long getLastUpdateTime() {
		return this.tickedGameTime;
	}

	protected boolean moveEntitiesTowardsHopper(double boxEnlarge, double yOffset, Level level,
			boolean absorbXP) {
		// With boxEnlarge 2 the reach is 3: the box spans 3 blocks horizontally from the centre
		// and, vertically, from centre plus yOffset up to centre plus 3.
		double maxdist = boxEnlarge + 1.0D;
		AABB axis = new AABB(this.m_6343_() - maxdist, this.m_6358_() + yOffset,
				this.m_6446_() - maxdist, this.m_6343_() + maxdist, this.m_6358_() + maxdist,
				this.m_6446_() + maxdist);
		List<Entity> entityList = this.m_58904_().m_45933_(null, axis);
		boolean absorb = false;
		for (Entity entity : entityList) {
			if (entity instanceof ItemEntity || (entity instanceof ExperienceOrb && absorbXP)) {
				// The block update is sent for each item or orb found, before checking whether it
				// can be taken.
				level.m_7260_(this.m_58899_(), this.m_58900_(), this.m_58900_(), 2);

				boolean skip = true;
				boolean containGlassBottle = false;
				// Always scans slots 0 to 8, whatever m_6643_ returns.
				for (int i = 0; i < 9; ++i) {
					ItemStack stack = this.m_8020_(i);
					if (stack.m_150930_(Items.f_42590_)) {
						containGlassBottle = true;
					}
					if (entity instanceof ItemEntity) {
						ItemStack entityStack = ((ItemEntity) entity).m_32055_();
						if (canPlaceItemInContainer(this, entityStack, i, null)
								&& (stack.m_41619_() || canMergeItems(entityStack, stack))) {
							skip = false;
							break;
						}
					}
					// The flag only becomes true once a slot holding Items.f_42590_ has been
					// passed, so orbs are only tested against that slot and the slots after it.
					if (!absorbXP || !(entity instanceof ExperienceOrb) || !containGlassBottle) {
						continue;
					}
					// An orb qualifies if a slot could take one Items.f_42612_, either by being
					// empty or by merging.
					ItemStack teststack = new ItemStack(Items.f_42612_, 1);
					if (canPlaceItemInContainer(this, teststack, i, null)
							&& (stack.m_41619_() || canMergeItems(teststack, stack))) {
						skip = false;
						break;
					}
				}
				if (skip) {
					continue;
				}
				// Distance is measured from the hopper's centre without yOffset, while the pull
				// aims at the centre raised by yOffset.
				double dx = this.m_6343_() - entity.m_20185_();
				double dy = this.m_6358_() - entity.m_20186_();
				double dz = this.m_6446_() - entity.m_20189_();

				double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

				if (distance < maxdist) {
					this.moveTowardsHopper(entity, this.m_6343_(), this.m_6358_() + yOffset, this.m_6446_(),
							boxEnlarge, level);
					absorb = true;
				}
			}
		}

		return absorb;
	}

	private void moveTowardsHopper(Entity entity, double tileX, double tileY, double tileZ, double distance,
			Level level) {
		// The pull applies only when the entity's level accepts its bounding box under m_45772_.
		if (entity.f_19853_.m_45772_(entity.m_20191_())) {
			Vec3 offset = new Vec3(tileX - entity.m_20185_(), tileY - entity.m_20186_(), tileZ - entity.m_20189_());
			double distSq = offset.m_82556_();
			// The pull radius is boxEnlarge, which is smaller than the reach checked by the
			// caller, so entities in the outer band are counted but not moved.
			if (distSq < distance * distance) {
				// The pull weakens with distance. With radius 2 and an entity 1 block away, pull
				// is 0.5, adding 0.025 to its speed toward the target.
				double pull = 1.0D - Math.sqrt(distSq) / distance;
				entity.m_20256_(entity.m_20184_().m_82549_(offset.m_82541_().m_82490_(pull * pull * 0.1D)));
			}
		}
	}

	public static boolean handleSourceHopper(Object source, IItemHandler handlerSource, Container dest) {
		// Picks the handler by the destination's class, using the first type that matches; any
		// other destination moves nothing.
		if (dest instanceof NetherritHopperBlockEntity) {
			return NetherritHopperBlockEntity.handleSourceHopper(source, handlerSource, dest);
		} else if (dest instanceof DiamondHopperBlockEntity) {
			return DiamondHopperBlockEntity.handleSourceHopper(source, handlerSource, dest);
		} else if (dest instanceof GoldenHopperBlockEntity) {
			return GoldenHopperBlockEntity.handleSourceHopper(source, handlerSource, dest);
		} else if (dest instanceof GlassHopperBlockEntity) {
			return GlassHopperBlockEntity.handleSourceHopper(source, handlerSource, dest);
		} else if (dest instanceof StoneHopperBlockEntity) {
			return StoneHopperBlockEntity.handleSourceHopper(source, handlerSource, dest);
		}
		return false;
	}

	public abstract boolean handleDestHopper(Object source, IItemHandler handler);

	public abstract int getMaxTeleportDistance();

	protected static boolean getStack(IItemHandler handler, Hopper dest, int sourceIndex, int destIndex) {
		ItemStack destStack = dest.m_8020_(destIndex);
		// A simulated extraction checks for an item before anything is taken from the handler.
		ItemStack extractItem = handler.extractItem(sourceIndex, 1, true);
		if (!extractItem.m_41619_() && canTransferOut(destIndex, dest, extractItem, destStack)) {
			extractItem = handler.extractItem(sourceIndex, 1, false);
			// An empty slot receives the extracted stack; otherwise the existing stack grows by
			// one and is stored again.
			if (destStack.m_41619_()) {
				dest.m_6836_(destIndex, extractItem);
			} else {
				destStack.m_41769_(1);
				dest.m_6836_(destIndex, destStack);
			}
			return true;
		}
		return false;
	}

	public static boolean putStack(Container hopper, Object destination, IItemHandler itemHandler, int slotSource, int slotDest, int amount) {
		if (!hopper.m_8020_(slotSource).m_41619_()) {
			ItemStack originalSlotContents = hopper.m_8020_(slotSource).m_41777_();
			// The source gives up amount items. Any remainder restores the original slot, so the
			// move is all or nothing.
			ItemStack insertStack = hopper.m_7407_(slotSource, amount);
			// The hopper is cast to BlockEntity, so callers must pass a container that is also a
			// block entity.
			ItemStack remainder = InventoryCodeHooks.putStackInInventorySlot((BlockEntity) hopper, destination, itemHandler, insertStack, slotDest);
			if (remainder.m_41619_()) {
				return true;
			} else {
				hopper.m_6836_(slotSource, originalSlotContents);
			}
		}
		return false;
	}

	protected static boolean canTransferOut(int index, Container hopperDest, ItemStack extractItem, ItemStack destStack) {
		// An empty destination slot accepts anything the container's m_7013_ allows. A filled slot
		// must be below both its item maximum and m_6893_, and must stack with the incoming item.
		// With a 16-item maximum and 15 held, one more fits.
		return hopperDest.m_7013_(index, extractItem) && (destStack.m_41619_() || (destStack.m_41613_() < destStack.m_41741_() && destStack.m_41613_() < hopperDest.m_6893_() && ItemHandlerHelper.canItemStacksStack(extractItem, destStack)));
	}

	/**
	 * Works like the Container version, with the handler's isItemValid and per-slot limit in place
	 * of the container checks.
	 */
	protected static boolean canTransferOut(int index, IItemHandler handlerDest, ItemStack extractItem, ItemStack destStack) {
		return handlerDest.isItemValid(index, extractItem) && (destStack.m_41619_() || (destStack.m_41613_() < destStack.m_41741_() && destStack.m_41613_() < handlerDest.getSlotLimit(index) && ItemHandlerHelper.canItemStacksStack(extractItem, destStack)));
	}

	/**
	 * A handler with no slots counts as full.
	 */
	protected static boolean isFull(IItemHandler itemHandler) {
		for (int slot = 0; slot < itemHandler.getSlots(); slot++) {
			ItemStack stackInSlot = itemHandler.getStackInSlot(slot);
			if (stackInSlot.m_41619_() || stackInSlot.m_41613_() < itemHandler.getSlotLimit(slot)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * A handler with no slots counts as empty.
	 */
	protected static boolean isEmpty(IItemHandler itemHandler) {
		for (int slot = 0; slot < itemHandler.getSlots(); slot++) {
			ItemStack stackInSlot = itemHandler.getStackInSlot(slot);
			if (stackInSlot.m_41613_() > 0) {
				return false;
			}
		}

		return true;
	}
}
