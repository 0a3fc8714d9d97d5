/*
 * Runs a ten-slot block entity that crafts automatically: slots 0 to 8 form a 3x3 grid and slot 9
 * holds the result. The static pushItemsTick counts down cooldownTime and, once it runs out, calls
 * craftingHandler. craftingHandler asks getCraftingResult for a matching crafting recipe, puts the
 * result in slot 9 and takes one item from each grid slot it used. Slot-blocker items mark grid
 * slots that stay empty in the recipe. Sided access allows output only downward, and adjacent
 * hoppers are steered into the least-filled grid slot through m_7071_ and getMinStackSize; Forge
 * item handlers wrap the same sides.
 */
package dramelor.extendeditemtransport.common.tileentities;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

import dramelor.extendeditemtransport.common.blocks.AutoCraftingTableBlock;
import dramelor.extendeditemtransport.common.containers.AutoCraftingTableMenu;
import dramelor.extendeditemtransport.common.inventory.AutoCraftingInventory;
import dramelor.extendeditemtransport.core.init.BlockEntityTypeInit;
import dramelor.extendeditemtransport.core.init.ItemInit;

public class AutoCraftingTableBlockEntity extends RandomizableContainerBlockEntity implements Hopper, WorldlyContainer {
    /**
     * Index 9 is the output slot; 0 to 8 are the grid. Everything below hard-codes these indices.
     */
    protected NonNullList<ItemStack> items = NonNullList.m_122780_(10, ItemStack.f_41583_);
    /**
     * Starts at -1, so the first tick already finds the table off cooldown.
     */
    private int cooldownTime = -1;
    private long tickedGameTime;

    public AutoCraftingTableBlockEntity(BlockEntityType<?> build, BlockPos pos, BlockState state) {
        super(build, pos, state);
    }

    public AutoCraftingTableBlockEntity(BlockPos pos, BlockState state) {
        this(BlockEntityTypeInit.AUTO_CRAFTING_BLOCK_ENTITY_TYPE.get(), pos, state);
    }

    @Override
    public void m_142466_(CompoundTag compound) {
        super.m_142466_(compound);
        // Rebuilds an empty list of the current size before reading, so slots missing from the
        // compound come out empty instead of keeping old stacks.
        this.items = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
        ContainerHelper.m_18980_(compound, this.items);
        this.cooldownTime = compound.m_128451_("TransferCooldown");
    }

    @Override
    public void m_183515_(CompoundTag compound) {
        super.m_183515_(compound);
        ContainerHelper.m_18973_(compound, this.items);
        compound.m_128405_("TransferCooldown", this.cooldownTime);
    }

    @Override
    public int m_6643_() {
        return this.items.size();
    }

    @Override
    public ItemStack m_7407_(int index, int count) {
        // Lets the inherited m_59640_ run with a null player before the slot is read.
        this.m_59640_((Player)null);
        return ContainerHelper.m_18969_(this.m_7086_(), index, count);
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        this.m_59640_((Player)null);
        this.m_7086_().set(index, stack);
        // The stack is stored first and then trimmed in place, so the stored object also ends up
        // at the container's limit.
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
    protected Component m_6820_() {
        return new TranslatableComponent("container.extendeditemtransport.auto_crafting_table");
    }
    
    @Override
    protected AbstractContainerMenu m_6555_(int id, Inventory player) {
        return new AutoCraftingTableMenu(id, player, this);
    }
    
    /**
     * Tries to craft whenever the cooldown has run out.
     */
    public static void pushItemsTick(Level level, BlockPos pos, BlockState state, AutoCraftingTableBlockEntity tile) {
        // Each tick lowers the counter by one. After the cooldown of 8 is set, seven more ticks
        // leave it above 0 and the eighth brings it to 0, so a craft is tried every 8 ticks.
        --tile.cooldownTime;
        tile.tickedGameTime = level.m_46467_();

        if (!tile.isOnCooldown()) {
        	// Clearing to 0 first makes craftingHandler's own isOnCooldown check pass. This also
        	// holds when the counter had gone negative.
        	tile.setCooldown(0);
        	craftingHandler(tile);
        	// The cooldown is set again whether or not anything was crafted.
        	tile.setCooldown(8);
        	tile.m_6596_();
        }
    }

    /**
     * @param tile The crafting table that crafts into its output slot
     * @return true if an item was crafted
     */
	private static boolean craftingHandler(AutoCraftingTableBlockEntity tile) {
        // The block state's ENABLED property gates crafting, on top of the cooldown check.
        if (!tile.isOnCooldown() && tile.m_58900_().m_61143_(AutoCraftingTableBlock.ENABLED)) {
            ItemStack craftResultStack = tile.getCraftingResult(tile);
        	// A craft happens only when slot 9 is empty, so a result that is not taken out stops
        	// further crafting instead of merging.
        	if (craftResultStack != null && !craftResultStack.m_41619_() && tile.m_8020_(9).m_41619_()) {
        		tile.m_6836_(9, craftResultStack);
        		for (int i=0; i<9; i++) {
        			ItemStack singleItemStacksCrafting = tile.m_8020_(i);
        			// Slot blockers stay in place; every other grid stack gives up one item per
        			// craft.
        			if (!singleItemStacksCrafting.m_41619_() && singleItemStacksCrafting.m_41720_() != ItemInit.slotBlocker.get()) {
    					tile.m_7407_(i, 1);
        			}
        		}
                tile.m_6596_();
                return true;
        	}
        }
        return false;
    }
    
    public ItemStack getCraftingResult(Container inventoryIn) {
        // Copies the grid into a fresh 3x3 matrix, so the lookup never changes the table's own
        // slots.
        AutoCraftingInventory craftMatrix = new AutoCraftingInventory(3, 3);
        for (int i = 0; i < 9; ++i) {
        	ItemStack stack = inventoryIn.m_8020_(i);
        	if (stack.m_41619_()) {
        		// A single empty grid slot aborts with null. Grid positions meant to be empty must
        		// hold a slot blocker instead.
        		return null;
        	} else if (stack.m_41720_() != ItemInit.slotBlocker.get()) {
        		// Blockers are skipped, so their matrix cells stay empty for the recipe match.
        		craftMatrix.m_6836_(i, stack);
        	}
        }
        ItemStack craftResultStack = ItemStack.f_41583_;
        // Looks the recipe up through the level's server. Without a match the empty stack from the
        // line above is returned, which craftingHandler also rejects.
        Optional<CraftingRecipe> optional = this.f_58857_.m_142572_().m_129894_().m_44015_(RecipeType.f_44107_, craftMatrix, this.f_58857_);
        
        if (optional.isPresent()) {
        	CraftingRecipe icraftingrecipe = optional.get();
        	craftResultStack = icraftingrecipe.m_5874_(craftMatrix);
        }
        return craftResultStack;
    }
    
    private int getMinStackSize(Container inventoryIn) {
        int min = this.m_6893_();
        // The bound excludes the last slot, so only grid slots 0 to 8 are checked.
        for (int i = 0; i < inventoryIn.m_6643_()-1; ++i) {
        	ItemStack stack = inventoryIn.m_8020_(i);
        	if (stack.m_41619_()) {
        		// Any empty grid slot makes the minimum 0. If every slot holds a blocker, the
        		// container's max stack size is returned unchanged.
        		return 0;
        	} else if (stack.m_41720_() != ItemInit.slotBlocker.get() && stack.m_41613_() < min) {
        		min = stack.m_41613_();
        	}
        }
        return min;
    }

    public void setCooldown(int ticks) {
        this.cooldownTime = ticks;
    }

    /**
     * Returns true if the table is on cooldown.
     */
    private boolean isOnCooldown() {
        return this.cooldownTime > 0;
    }

    /**
     * Only true if setCooldown was given more than 8, since pushItemsTick itself never sets more
     * than 8.
     */
    public boolean isOnCustomCooldown() {
        return this.cooldownTime > 8;
    }

    public long getLastUpdateTime() {
        return this.tickedGameTime;
    }
    
	@Override
	public int[] m_7071_(Direction side) {
		// Looks at the block entity on the given side. For an adjacent hopper the result narrows
		// to one slot.
		BlockEntity tile = this.f_58857_.m_7702_(this.f_58858_.m_142300_(side));
		if (side == Direction.DOWN) {
			// Downward access sees only the output slot.
			return new int[] { 9 };
		} else if (tile instanceof HopperBlockEntity) {
			// Hoppers fill the slot with the fewest items so the grid fills evenly
			int minStackSize =  getMinStackSize(this);
			for (int i=0; i<9; i++) {
				ItemStack stack = this.m_8020_(i);
				// Returns the first grid slot that is empty or holds no more than the minimum. For
				// counts 3, 2, 2 with a blocker in slot 3, the minimum is 2 and slot 1 is offered.
				if (stack.m_41619_() || (stack.m_41613_() <= minStackSize && stack.m_41720_() != ItemInit.slotBlocker.get())) {
					return new int[] { i };
				}
			}
		}
		// Every other side, or a hopper when no slot qualifies, gets all nine grid slots.
		return new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
	}

	@Override
	public boolean m_7155_(int index, ItemStack stack, Direction side) {
		// Nothing may be inserted into the output slot, and slot blockers cannot be inserted
		// through any face.
		if (index != 9 && stack.m_41720_() != ItemInit.slotBlocker.get()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean m_7157_(int index, ItemStack stack, Direction side) {
		// Extraction is allowed only from below. Combined with m_7071_, that means only slot 9 can
		// be extracted.
		if (side == Direction.DOWN) {
			return true;
		}
		return false;
	}

	@Override
    public double m_6343_() {
        // This and the next two methods report the block centre, half a block in from the
        // position's corner.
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
	
	/**
	 * Wrappers are created in the order down, up, north, south, west, east; getCapability indexes
	 * them in that same order.
	 */
	LazyOptional<? extends IItemHandler>[] handlers = SidedInvWrapper.create(this, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing) {
		// A null facing, another capability, or a set f_58859_ flag falls back to the inherited
		// capability lookup.
		if (!this.f_58859_ && facing != null && capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
			if (facing == Direction.DOWN) { 
				return handlers[0].cast();
			} else if (facing == Direction.UP) { 
				return handlers[1].cast();
			} else if (facing == Direction.NORTH) { 
				return handlers[2].cast();
			} else if (facing == Direction.SOUTH) { 
				return handlers[3].cast();
			} else if (facing == Direction.WEST) { 
				return handlers[4].cast();
			} else { 
				return handlers[5].cast();
			}
		}
		return super.getCapability(capability, facing);
	}

	@Override
	public void invalidateCaps() {
		super.invalidateCaps();
		// Each wrapper is invalidated so holders of the LazyOptional are notified.
		for (int x = 0; x < handlers.length; x++)
			handlers[x].invalidate();
	}
}
