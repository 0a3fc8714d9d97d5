/*
 * Holds a 19-slot block entity that crafts automatically: slots 0-8 form the 3x3 grid, slot 9
 * receives the crafted result and slots 10-18 receive the recipe's leftover items. pushItemsTick
 * drives everything: once its cooldown runs out it calls craftingHandler, which reads the grid
 * through getCraftMatrix and getCraftingResult, then calls shiftRemainingItems. Hoppers and item
 * handlers see the slots through the face rules in m_7071_, m_7155_ and m_7157_. Below, only slots
 * 9 and 10 are offered and extraction is allowed. On other faces a hopper is steered to the
 * least-stocked grid slot.
 */
package dramelor.extendeditemtransport.common.blockentities;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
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
     * Nineteen slots: nine grid slots, one result slot and nine leftover slots. Both NBT loading
     * and m_6643_ depend on this list's size.
     */
    protected NonNullList<ItemStack> items = NonNullList.m_122780_(19, ItemStack.f_41583_);

    /**
     * Counts down once per tick in pushItemsTick. The table only works when the value is 0 or
     * below. It is saved and loaded under "TransferCooldown".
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

        // The list is rebuilt at full size before reading, so slots missing from the tag stay
        // empty instead of keeping stale stacks.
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
        this.m_59640_(null);
        return ContainerHelper.m_18969_(this.m_7086_(), index, count);
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        this.m_59640_(null);
        this.m_7086_().set(index, stack);
        // The stack is stored first and then clamped in place. The slot therefore holds the
        // clamped stack and never exceeds the container's stack limit.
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
        return Component.m_237115_("container.extendeditemtransport.auto_crafting_table");
    }
    @Override
    protected AbstractContainerMenu m_6555_(int id, Inventory player) {
        return new AutoCraftingTableMenu(id, player, this);
    }

    /**
     * Each tick lowers the cooldown by one. Reset to 8 after every run, it lets the crafting and
     * shifting step run once every 8 ticks, for example 8 → 7 … → 0, which runs again.
     */
    public static void pushItemsTick(Level level, BlockPos pos, BlockState state, AutoCraftingTableBlockEntity tile) {
        tile.cooldownTime--;
        tile.tickedGameTime = level.m_46467_();
        if(!tile.isOnCooldown()) {
            tile.setCooldown(0);

            //Crafts into the output slot when all output slots are empty
            craftingHandler(tile, level);

            // This runs even when nothing was crafted, so leftovers keep draining into slot 10 one
            // stack per cycle.
            shiftRemainingItems(tile);

            tile.setCooldown(8);
            tile.m_6596_();
        }
    }

    /**
     * Slot 10 acts as the leftover drain, since it is the only leftover slot exposed below. When
     * it is empty, the first non-empty stack from 11-18 moves into it. For example, with 11 empty
     * and 12 holding a bucket, the bucket goes to slot 10 and slot 12 is cleared.
     */
    private static void shiftRemainingItems(AutoCraftingTableBlockEntity tile) {
        if(tile.m_8020_(10).m_41619_()) {
            for (int i = 11; i < 19; i++) {
                ItemStack stack = tile.m_8020_(i);
                if (!stack.m_41619_()) {
                    tile.m_6836_(10, stack);
                    tile.m_6836_(i, ItemStack.f_41583_);
                    return;
                }
            }
        }
    }

    /**
     * Returns null unless every grid slot holds something. Blocker items count as filled, but they
     * are left out of the matrix, so they act as deliberate gaps in the recipe shape.
     */
    public AutoCraftingInventory getCraftMatrix() {
        AutoCraftingInventory craftMatrix = new AutoCraftingInventory(3,3);
        for(int i = 0; i < 9; i++) {
            ItemStack stack = m_8020_(i);
            if(stack.m_41619_()) {
                return null;
            } else if(stack.m_41720_() == ItemInit.slotBlocker.get()) {
                continue;
            }
            craftMatrix.m_6836_(i, stack);
        }
        return craftMatrix;
    }

    private static boolean craftingHandler(AutoCraftingTableBlockEntity tile, Level level) {
        AutoCraftingInventory craftMatrix = tile.getCraftMatrix();
        if(craftMatrix == null) {
            return false;
        } else if(tile.isOnCooldown() || !tile.m_58900_().m_61143_(AutoCraftingTableBlock.ENABLED)) {
            return false;
        }
        ItemStack craftResultStack = tile.getCraftingResult(craftMatrix);
        // Crafting waits until slots 9-18 are all empty, so a new result or leftover can never
        // overwrite an item that has not been collected.
        if (craftResultStack == null || craftResultStack.m_41619_() || !outSlotsEmpty(tile)) {
            return false;
        }

        tile.m_6836_(9, craftResultStack);

        // Leftovers are read from the matrix before the grid is consumed. Leftover i goes to slot
        // i+10, keeping the grid's layout.
        NonNullList<ItemStack> results = level.m_7654_().m_129894_().m_44069_(RecipeType.f_44107_, craftMatrix, level);

        for(int i = 0; i < 9; i++) {
            tile.m_6836_(i + 10, results.get(i));
            ItemStack singleItemStacksCrafting = tile.m_8020_(i);
            if(singleItemStacksCrafting.m_41619_() || singleItemStacksCrafting.m_41720_() == ItemInit.slotBlocker.get()) {
                continue;
            }
            // Consumes one item from each real grid slot. Blocker slots are skipped, so blockers
            // are never used up.
            tile.m_7407_(i, 1);
        }

        tile.m_6596_();

        return true;
    }

    /**
     * Looks up the first crafting recipe that matches the matrix in the level's recipes. If none
     * matches, the empty stack is returned.
     */
    public ItemStack getCraftingResult(AutoCraftingInventory craftMatrix) {
        ItemStack craftResultStack = ItemStack.f_41583_;

        Optional<CraftingRecipe> optional = this.f_58857_.m_7654_().m_129894_()
                .m_44015_(RecipeType.f_44107_, craftMatrix, this.f_58857_);
        if (optional.isPresent()) {
            CraftingRecipe recipe = optional.get();
            craftResultStack = recipe.m_5874_(craftMatrix);
        }

        return craftResultStack;
    }

    /**
     * Checks the result slot and all leftover slots, 9 through 18.
     */
    private static boolean outSlotsEmpty(AutoCraftingTableBlockEntity tile) {
        for(int i = 9; i < 19; i++) {
            if(!tile.m_8020_(i).m_41619_()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gives the smallest count among the non-blocker stacks of the grid (slots 0-8), capped at the
     * max stack size, or 0 as soon as an empty slot is met.
     */
    private int getMinStackSize(Container inventoryIn)
    {
        int min = m_6893_();
        for (int i = 0; i < 9; ++i)
        {
            ItemStack stack = inventoryIn.m_8020_(i);
            if (stack.m_41619_())
            {
                return 0;
            } else if(stack.m_41720_() == ItemInit.slotBlocker.get()) {
                continue;
            }

            if(stack.m_41613_() < min) {
                min = stack.m_41613_();
            }
        }
        return min;
    }

    public void setCooldown(int ticks) {
        this.cooldownTime = ticks;
    }

    private boolean isOnCooldown() {
        return this.cooldownTime > 0;
    }

    public boolean isOnCustomCooldown() {
        return this.cooldownTime > 8;
    }

    public long getLastUpdateTime() {
        return this.tickedGameTime;
    }

    @Override
    public int[] m_7071_(Direction side) {
        // The neighbouring block entity on the queried face decides whether the hopper balancing
        // rule applies.
        BlockEntity tile = this.f_58857_.m_7702_(this.f_58858_.m_121945_(side));
        if(side == Direction.DOWN) {
            return new int[]{9, 10};
        } else if(tile instanceof HopperBlockEntity) {
            // A minimum of 0 means some grid slot is empty, so the loop below picks the first
            // empty slot. Otherwise it picks the first slot holding the smallest count. For
            // example, counts 3,1,2,… give the slot holding 1, so a hopper fills the grid evenly.
            int minStackSize = this.getMinStackSize(this);
            for (int i = 0; i < 9; i++) {
                ItemStack stack = this.m_8020_(i);

                if(stack.m_41619_() || (stack.m_41613_() <= minStackSize && stack.m_41720_() != ItemInit.slotBlocker.get())) {
                    return new int[]{i};
                }
            }
        }

        // This is the fallback when the neighbour is not a hopper, or when every grid slot holds a
        // blocker.
        return new int[]{0,1,2,3,4,5,6,7,8};
    }

    /**
     * Nothing can be inserted into the result slot, and blocker items are refused on every slot
     * and face. Blockers can therefore only be placed by other means, such as the menu.
     */
    @Override
    public boolean m_7155_(int index, ItemStack stack, @Nullable Direction side) {
        //Output Slot And Blocker
        if(index == 9 || stack.m_41720_() == ItemInit.slotBlocker.get()) {
            return false;
        }
        return true;
    }

    /**
     * Extraction is allowed only through the bottom face, where m_7071_ offers slots 9 and 10.
     */
    @Override
    public boolean m_7157_(int index, ItemStack stack, Direction side) {
        if(side == Direction.DOWN) {
            return true;
        }
        return false;
    }

    /**
     * The three coordinates give the centre of the block's position, each offset by 0.5.
     */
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

    /**
     * One wrapper per face, in the order DOWN, UP, NORTH, SOUTH, WEST, EAST. getCapability indexes
     * this array by that same order.
     */
    LazyOptional<? extends IItemHandler>[] handlers = SidedInvWrapper.create(this, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing) {
        // Sided item handlers are handed out only for a concrete face and only while f_58859_ is
        // false. Null faces and other capabilities go to the superclass.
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
                // The remaining face here is EAST, matching index 5.
                return handlers[5].cast();
            }
        } else {
            return super.getCapability(capability, facing);
        }
    }

    /**
     * Each per-face handler is invalidated along with the superclass capabilities, so holders of
     * these LazyOptionals are told the handler is gone.
     */
    @Override
    public void invalidateCaps()  {
        super.invalidateCaps();
        for (int x = 0; x < handlers.length; x++)
            handlers[x].invalidate();
    }
}
