/*
 * Crafts automatically from a 3x3 grid of stocked ingredients. On each server tick a cooldown
 * counts down, and when it runs out the block, if its ENABLED state is set, looks up a vanilla
 * crafting recipe for slots 0–8. If output slot 9 is empty, it places the result there and takes
 * one item from each ingredient slot. Slot-blocker items fill grid cells that must stay empty in
 * the recipe, and they are skipped both when the grid is built and when ingredients are consumed.
 * Automation reaches the inventory through sided rules: the bottom face only extracts slot 9, the
 * other faces insert into the grid, and an adjacent vanilla hopper is steered toward the
 * least-stocked grid slot so the grid fills evenly.
 */
package dramelor.extendeditemtransport.common.tileentities;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.CraftingInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.ICraftingRecipe;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.HopperTileEntity;
import net.minecraft.tileentity.IHopper;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.LockableLootTileEntity;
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

import dramelor.extendeditemtransport.common.blocks.BlockAutoCraftingTable;
import dramelor.extendeditemtransport.common.containers.ContainerAutoCraftingTable;
import dramelor.extendeditemtransport.common.inventory.AutoCraftingInventory;
import dramelor.extendeditemtransport.core.init.ItemInit;
import dramelor.extendeditemtransport.core.init.TileEntityTypeInit;

public class TileEntityAutoCraftingTable extends LockableLootTileEntity implements IHopper, ISidedInventory, ITickableTileEntity
{
    /**
     * Ten slots: slot i for i in 0–8 becomes grid cell i of the temporary crafting matrix, and
     * slot 9 holds the output.
     */
    protected NonNullList<ItemStack> items = NonNullList.func_191197_a(10, ItemStack.field_190927_a);
    /**
     * Ticks left before the next craft attempt. The starting value -1 is not above 0, so the very
     * first server tick already attempts a craft.
     */
    private int cooldownTime = -1;
    /**
     * World game time of the last server tick, reported through getLastUpdateTime.
     */
    private long tickedGameTime;

    public TileEntityAutoCraftingTable(TileEntityType<?> build)
    {
        super(build);
    }
    public TileEntityAutoCraftingTable() { this(TileEntityTypeInit.AUTO_CRAFTING_TILE_ENTITY_TYPE.get()); }

    @Override
    public void func_230337_a_(BlockState blockStateIn, CompoundNBT itemsTag)
    {
        super.func_230337_a_(blockStateIn, itemsTag);
        // The list is rebuilt empty at the current size before loading, so slots absent from the
        // tag come back empty instead of keeping their previous stacks.
        this.items = NonNullList.func_191197_a(this.func_70302_i_(), ItemStack.field_190927_a);
        ItemStackHelper.func_191283_b(itemsTag, this.items);
        // A tag without TransferCooldown reads as 0, which also lets the next tick attempt a
        // craft.
        this.cooldownTime = itemsTag.func_74762_e("TransferCooldown");
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT compound)
    {
        super.func_189515_b(compound);
        ItemStackHelper.func_191282_a(compound, this.items);
        compound.func_74768_a("TransferCooldown", this.cooldownTime);
        return compound;
    }
    @Override
    public int func_70302_i_() { return this.items.size(); }

    @Override
    public ItemStack func_70298_a(int index, int count)
    {
        // Rolls any pending loot table into the slots before they are read or changed.
        this.func_184281_d((PlayerEntity)null);
        return ItemStackHelper.func_188382_a(this.func_190576_q(), index, count);
    }

    @Override
    public void func_70299_a(int index, ItemStack stack)
    {
        this.func_184281_d((PlayerEntity)null);
        this.func_190576_q().set(index, stack);
        // The stack is stored first and then trimmed in place, so the slot holds the clamped
        // count; with a limit of 64, a 70-count stack ends up as 64 in the slot.
        if (stack.func_190916_E() > this.func_70297_j_()) {
            stack.func_190920_e(this.func_70297_j_());
        }
    }

    protected NonNullList<ItemStack> func_190576_q() { return this.items; }

    protected void func_199721_a(NonNullList<ItemStack> itemsIn)
    {
        this.items = itemsIn;
    }

    protected ITextComponent func_213907_g()
    {
        return new TranslationTextComponent("container.extendeditemtransport.auto_crafting_table");
    }

    @Override
    protected Container func_213906_a(int id, PlayerInventory player)
    {
        return new ContainerAutoCraftingTable(id, player, this);
    }

    @Override
    public void func_73660_a()
    {
        // Crafting happens only on the logical server of a loaded world; clients never craft.
        if (this.field_145850_b != null && !this.field_145850_b.field_72995_K) {
            --this.cooldownTime;
            this.tickedGameTime = this.field_145850_b.func_82737_E();
            // After a reset to 8, the value falls 7, 6, … 0, so this branch runs on every eighth
            // tick, whether or not the previous attempt crafted anything.
            if (!this.isOnCooldown()) {
                this.setCooldown(0);
                this.craftingHandler(this);
                this.setCooldown(8);
                // Marks the tile dirty after every attempt so that both the new cooldown and any
                // changed slots get saved.
                this.func_70296_d();
            }
        }
    }

    /**
     * Receives this same tile as the inventory. It crafts only when the block's ENABLED property
     * is true, a recipe matches, and slot 9 is empty, so a finished result must be taken out
     * before the next craft. It returns whether a craft happened, which the tick ignores.
     */
    private boolean craftingHandler(IInventory inventoryIn)
    {
        if (!this.isOnCooldown() && (boolean) this.func_195044_w().func_177229_b(BlockAutoCraftingTable.ENABLED))
        {
            ItemStack craftResultStack = getCraftingResult(inventoryIn);
            if (craftResultStack != null && !craftResultStack.func_190926_b() && func_70301_a(9).func_190926_b())
            {
                // The whole result goes into slot 9, and then every non-blocker grid slot loses
                // exactly one item. For example, four plank slots at count 3 with five blockers
                // drop to count 2 and produce one crafting table.
                func_70299_a(9, craftResultStack);

                for (int i = 0; i < 9; i++) {
                    ItemStack singleItemStacksCrafting = inventoryIn.func_70301_a(i);
                    if (!singleItemStacksCrafting.func_190926_b() && singleItemStacksCrafting.func_77973_b() != ItemInit.slotBlocker.get()) {
                        inventoryIn.func_70298_a(i, 1);
                    }
                }
                inventoryIn.func_70296_d();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null as soon as any of slots 0–8 is empty, so every cell must hold either an
     * ingredient or a slot blocker. Blockers stay empty in the 3x3 matrix. Otherwise it returns
     * the output of the first matching crafting recipe from the server's recipe manager, or the
     * empty stack if none matches.
     */
    public ItemStack getCraftingResult(IInventory inventoryIn)
    {
        CraftingInventory craftMatrix = new AutoCraftingInventory(3, 3);

        for (int i = 0; i < 9; i++) {
            final ItemStack stack = inventoryIn.func_70301_a(i);
            if (stack.func_190926_b()) {
                return null;
            }
            if (stack.func_77973_b() != ItemInit.slotBlocker.get()) {
                craftMatrix.func_70299_a(i, stack);
            }
        }

        ItemStack craftResultStack = ItemStack.field_190927_a;
        // Needs the world's server, which holds here because the tick calls this only on the
        // logical server.
        Optional<ICraftingRecipe> optional = this.field_145850_b.func_73046_m().func_199529_aN().func_215371_a(IRecipeType.field_222149_a, craftMatrix, this.field_145850_b);

        if (optional.isPresent())
        {
            ICraftingRecipe icraftingrecipe = optional.get();
            craftResultStack = icraftingrecipe.func_77572_b(craftMatrix);
        }
        return craftResultStack;
    }

    /**
     * Scans every slot except the last, which is the output, and returns 0 if any of them is
     * empty. Otherwise it returns the smallest count among non-blocker stacks, starting from the
     * stack limit. For example, counts 5, 3, blocker, 7 and so on give 3.
     */
    private int getMinStackSize(IInventory inventoryIn)
    {
        int min = this.func_70297_j_();
        for (int i = 0; i < inventoryIn.func_70302_i_() - 1; i++) {
            final ItemStack stack = inventoryIn.func_70301_a(i);
            if (stack.func_190926_b()) {
                return 0;
            }
            if (stack.func_77973_b() != ItemInit.slotBlocker.get() &&  stack.func_190916_E() < min) {
                min = stack.func_190916_E();
            }
        }
        return min;
    }

    public void setCooldown(int ticks) { this.cooldownTime = ticks; }
    private boolean isOnCooldown() { return this.cooldownTime > 0; }
    /**
     * True only while the cooldown is above the normal reset of 8, which happens only if
     * setCooldown was given a larger value.
     */
    public boolean isOnCustomCooldown() { return this.cooldownTime > 8; }


    /** Hopper methods	 */
    public long getLastUpdateTime() { return this.tickedGameTime; }

    /**
     * The IHopper position is the block centre: the block coordinates plus 0.5 on each axis.
     */
    @Override
    public double func_96107_aA() { return (double) this.field_174879_c.func_177958_n() + 0.5D; }
    @Override
    public double func_96109_aB() { return (double) this.field_174879_c.func_177956_o() + 0.5D; }
    @Override
    public double func_96108_aC() { return (double) this.field_174879_c.func_177952_p() + 0.5D; }

    /**
     * The bottom face exposes only the output slot. Another face that has a vanilla hopper in its
     * neighbouring block exposes one slot: the first empty slot, or, when none is empty, the first
     * non-blocker slot at the minimum count. With counts 4, 2, blocker and so on, that is slot 1.
     * Any other case exposes the whole grid.
     */
    @Override
    public int[] func_180463_a(Direction side)
    {
        final TileEntity tile = this.field_145850_b.func_175625_s(this.field_174879_c.func_177972_a(side));
        if (side == Direction.DOWN) {
            return new int[] { 9 };
        } else if (tile instanceof HopperTileEntity) {
            final int minStackSize = getMinStackSize(this);
            for (int i = 0; i< 9; i++) {
                final ItemStack stack = func_70301_a(i);
                if (stack.func_190926_b() || stack.func_190916_E() <= minStackSize && stack.func_77973_b() != ItemInit.slotBlocker.get()) {
                    return new int[] { i };
                }
            }
        }
        return new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
    }

    /**
     * Any stack except a slot blocker may enter any grid slot from any side; slot 9 never accepts
     * insertion.
     */
    @Override
    public boolean func_180462_a(int index, ItemStack stack, Direction side)
    {
        if (index != 9 && stack.func_77973_b() != ItemInit.slotBlocker.get()) {
            return true;
        }
        return false;
    }

    /**
     * Extraction works only through the bottom face, and that face lists only slot 9, so crafted
     * items leave downward only.
     */
    @Override
    public boolean func_180461_b(int index, ItemStack stack, Direction side)
    {
        if (side == Direction.DOWN) {
            return true;
        }
        return false;
    }

    /** Capability Part.	 */
    LazyOptional<? extends IItemHandler>[] handlers = SidedInvWrapper.create(this, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing)
    {
        // Sided handlers are given out only while the tile is not removed and a face is named; a
        // null face or any other capability goes to the parent.
        if (!this.field_145846_f && facing != null && capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) {
            if (facing == Direction.DOWN) {
                return this.handlers[0].cast();
            } else if (facing == Direction.UP) {
                return this.handlers[1].cast();
            } else if (facing == Direction.NORTH) {
                return this.handlers[2].cast();
            } else if (facing == Direction.SOUTH) {
                return this.handlers[3].cast();
            } else if (facing == Direction.WEST) {
                return this.handlers[4].cast();
            } else {
                // Any face not matched above is EAST.
                return this.handlers[5].cast();
            }
        }
        return super.getCapability(capability, facing);
    }

    @Override
    protected void invalidateCaps()
    {
        super.invalidateCaps();
        // Each per-face wrapper is invalidated too, so holders of those handlers drop them along
        // with the parent's capabilities.
        for(int x = 0; x < this.handlers.length; x++)
            this.handlers[x].invalidate();
    }
}
