/*
 * Tests an auto crafting table block entity in a shared server level. Each test places tables
 * beside stone blocks, adds shaped recipes to the server's recipe manager and fills the nine grid
 * slots, with a slot blocker in every cell the recipe leaves blank. It then ticks the level and
 * checks the result slot 9, the leftover slots 10 to 18, hopper transfers and comparator output.
 * The level and player are built by the first table() call, and later calls in the same test reuse
 * them. Every table in a test therefore ticks in one world and needs its own x.
 */
package dramelor.extendeditemtransport;

import static dramelor.extendeditemtransport.GoldenHopperTest.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.HopperBlockEntity;

import dramelor.extendeditemtransport.common.blockentities.AutoCraftingTableBlockEntity;
import dramelor.extendeditemtransport.common.blocks.AutoCraftingTableBlock;
import dramelor.extendeditemtransport.core.init.BlockInit;
import dramelor.extendeditemtransport.core.init.ItemInit;
import standin.ShapedRecipe;
import standin.World;

/** The auto crafting table crafts on its own and hands out its result and leftovers. */
class AutoCraftingTableTest {
    /**
     * Set lazily by table(). JUnit's default per-method lifecycle gives each test a new instance,
     * so each test starts with no level.
     */
    private ServerLevel level;
    private ServerPlayer player;

    /** A fresh level; the table stands east of a stone block, at (x+1, 1, 0). */
    private AutoCraftingTableBlockEntity table(int x) {
        // Only the first call creates the level and player. Tables from later calls share that
        // world, which is why noCraftWhilePowered... can tick four tables at once.
        if (this.level == null) {
            this.level = World.newLevel();
            this.player = World.player(this.level, new BlockPos(0, 1, 3));
        }
        // The stone is placed fresh at (x, 1, 0) before every placement, so each call has its own
        // block to place against.
        BlockPos stone = new BlockPos(x, 1, 0);
        this.level.m_46597_(stone, Blocks.STONE.m_49966_());
        // Placing against the stone's east face puts the table at x+1. Tests space x by 10 so
        // tables never sit next to each other.
        BlockPos pos = World.place(this.player, BlockInit.autoCraftingTable.get(), stone, Direction.EAST);
        return (AutoCraftingTableBlockEntity) this.level.m_7702_(pos);
    }

    private HopperBlockEntity hopperAt(AutoCraftingTableBlockEntity table, Direction face) {
        // Places a vanilla hopper against the given face of the table, so DOWN puts it directly
        // below.
        return (HopperBlockEntity) this.level.m_7702_(World.place(this.player, Blocks.HOPPER, table.m_58899_(), face));
    }

    private static ItemStack blocker() {
        return new ItemStack(ItemInit.slotBlocker.get());
    }

    private static void fill(Container container, ItemStack... stacks) {
        // Sets slots from 0 in order; slots past the array's length keep what they held.
        for (int i = 0; i < stacks.length; i++) container.m_6836_(i, stacks[i]);
    }

    /** Planks over planks in the left column make four sticks. */
    private void addStickRecipe() {
        // The nine arguments after the result are the grid cells row by row, null meaning empty.
        // Cells 0 and 3 are the left column's top two.
        this.level.m_7654_().m_129894_().addRecipe(new ShapedRecipe(new ItemStack(Items.STICK, 4),
                Items.OAK_PLANKS, null, null, Items.OAK_PLANKS, null, null, null, null, null));
    }

    private void fillStickGrid(AutoCraftingTableBlockEntity table, int planks) {
        // Cells 0 and 3 get the planks and the other seven get one blocker each, so no grid cell
        // is empty.
        fill(table, new ItemStack(Items.OAK_PLANKS, planks), blocker(), blocker(), new ItemStack(Items.OAK_PLANKS, planks),
                blocker(), blocker(), blocker(), blocker(), blocker());
    }

    @Test
    void aFullGridCraftsItsRecipeIntoSlotNine() {
        AutoCraftingTableBlockEntity table = table(0);
        addStickRecipe();
        // Three planks per cell: one craft takes one from each cell, leaving 2, as the asserts
        // below check.
        fillStickGrid(table, 3);

        World.tick(this.level, 1);

        assertTrue(table.m_8020_(9).m_150930_(Items.STICK));
        assertEquals(4, table.m_8020_(9).m_41613_());
        assertEquals(2, table.m_8020_(0).m_41613_());
        assertEquals(2, table.m_8020_(3).m_41613_());
        for (int i : new int[]{1, 2, 4, 5, 6, 7, 8}) {
            // Blockers are not used up by the craft; each cell keeps its single blocker.
            assertTrue(table.m_8020_(i).m_150930_(ItemInit.slotBlocker.get()), "blocker in slot " + i);
            assertEquals(1, table.m_8020_(i).m_41613_());
        }
        // The stick recipe gives no leftovers, so slots 10 through 18 stay empty.
        for (int i = 10; i < 19; i++) assertTrue(table.m_8020_(i).m_41619_(), "no leftover in slot " + i);
    }

    @Test
    void leftoversGoToTheLeftoverSlotsAndLeaveThroughSlotTenOneAtATimeToAHopperBelow() {
        AutoCraftingTableBlockEntity table = table(0);
        // The recipe uses cells 0, 2 and 4 and makes one diamond.
        this.level.m_7654_().m_129894_().addRecipe(new ShapedRecipe(new ItemStack(Items.DIAMOND),
                Items.SUGAR, null, Items.f_42447_, null, Items.f_42787_, null, null, null, null));
        // Cell 0 holds 5, cell 2 holds 1 and cell 4 holds 3; every other cell holds a blocker.
        fill(table, new ItemStack(Items.SUGAR, 5), blocker(), new ItemStack(Items.f_42447_), blocker(),
                new ItemStack(Items.f_42787_, 3), blocker(), blocker(), blocker(), blocker());

        World.tick(this.level, 1);
        // The bucket's leftover goes to slot 12 and the bottle's to 14; slot 12 moves down to slot 10 at once.
        assertTrue(table.m_8020_(9).m_150930_(Items.DIAMOND));
        assertTrue(table.m_8020_(10).m_150930_(Items.f_42446_));
        assertTrue(table.m_8020_(12).m_41619_());
        assertTrue(table.m_8020_(14).m_150930_(Items.f_42590_));
        // The single item in cell 2 was used by the craft, leaving that cell empty.
        assertTrue(table.m_8020_(2).m_41619_());
        // 5 - 1 = 4 in cell 0, and 3 - 1 = 2 in cell 4.
        assertEquals(4, table.m_8020_(0).m_41613_());
        assertEquals(2, table.m_8020_(4).m_41613_());

        // Next cycle: slot 10 is still full, so the bottle waits in slot 14.
        World.tick(this.level, 8);
        assertTrue(table.m_8020_(10).m_150930_(Items.f_42446_));
        assertTrue(table.m_8020_(14).m_150930_(Items.f_42590_));

        // The hopper below is added only now, so everything up to here stayed in the table.
        HopperBlockEntity hopper = hopperAt(table, Direction.DOWN);
        World.tick(this.level, 40);
        assertEquals(1, count(hopper, Items.DIAMOND));
        assertEquals(1, count(hopper, Items.f_42446_));
        assertEquals(1, count(hopper, Items.f_42590_));
        // Forty ticks are enough for the hopper to take the diamond and both leftovers, the bottle
        // moving down to slot 10 after the bucket leaves.
        for (int i = 9; i < 19; i++) assertTrue(table.m_8020_(i).m_41619_(), "slot " + i + " drained");
        // The grid is not offered downwards, and the emptied bucket cell stops further crafts.
        assertEquals(0, count(hopper, Items.SUGAR) + count(hopper, Items.f_42787_) + count(hopper, ItemInit.slotBlocker.get()));
        assertEquals(4, table.m_8020_(0).m_41613_());
        assertEquals(2, table.m_8020_(4).m_41613_());
    }

    @Test
    void noCraftWhilePoweredOrAnOutputSlotIsTakenOrAGridCellIsEmpty() {
        // Four tables at x 0, 10, 20 and 30, each with one reason not to craft.
        AutoCraftingTableBlockEntity powered = table(0);
        AutoCraftingTableBlockEntity resultTaken = table(10);
        AutoCraftingTableBlockEntity leftoverTaken = table(20);
        AutoCraftingTableBlockEntity blankCell = table(30);
        addStickRecipe();
        fillStickGrid(powered, 2);
        fillStickGrid(resultTaken, 2);
        // An unrelated item already fills the result slot.
        resultTaken.m_6836_(9, new ItemStack(Items.COAL));
        fillStickGrid(leftoverTaken, 2);
        // The last leftover slot, 18, is already taken.
        leftoverTaken.m_6836_(18, new ItemStack(Items.f_42446_));
        // A blank cell left empty instead of holding a slot blocker.
        fillStickGrid(blankCell, 2);
        blankCell.m_6836_(8, ItemStack.f_41583_);

        // A full-strength signal at the powered table turns its ENABLED state off at once.
        this.level.setSignal(powered.m_58899_(), 15);
        assertFalse(this.level.m_8055_(powered.m_58899_()).m_61143_(AutoCraftingTableBlock.ENABLED));
        World.tick(this.level, 20);

        // count is GoldenHopperTest's helper. Three of the tables share these checks, and
        // leftoverTaken is checked on its own below.
        for (AutoCraftingTableBlockEntity table : new AutoCraftingTableBlockEntity[]{powered, resultTaken, blankCell}) {
            assertEquals(2, table.m_8020_(0).m_41613_());
            assertEquals(0, count(table, Items.STICK));
        }
        assertEquals(2, leftoverTaken.m_8020_(0).m_41613_());
        assertEquals(0, count(leftoverTaken, Items.STICK));
        // The coal stays as it was, one item, so the table neither replaced nor added to it.
        assertTrue(resultTaken.m_8020_(9).m_150930_(Items.COAL));
        assertEquals(1, resultTaken.m_8020_(9).m_41613_());
        // A lone leftover in slot 18 moves down to slot 10, and still blocks the craft there.
        assertTrue(leftoverTaken.m_8020_(10).m_150930_(Items.f_42446_));

        // Power off: the table crafts again within one cycle.
        this.level.setSignal(powered.m_58899_(), 0);
        assertTrue(this.level.m_8055_(powered.m_58899_()).m_61143_(AutoCraftingTableBlock.ENABLED));
        // Eight ticks give one craft: 4 sticks appear and cell 0 drops from 2 to 1.
        World.tick(this.level, 8);
        assertEquals(4, count(powered, Items.STICK));
        assertEquals(1, powered.m_8020_(0).m_41613_());
    }

    @Test
    void aHopperAtTheSideFillsTheGridsLowestSlot() {
        AutoCraftingTableBlockEntity table = table(0);
        // No recipe: the table never crafts here. Slot 4 is the lowest stack; the blocker in slot 1 does not count.
        fill(table, new ItemStack(Items.STICK, 5), blocker(), new ItemStack(Items.STICK, 5), new ItemStack(Items.STICK, 5),
                new ItemStack(Items.STICK, 2), new ItemStack(Items.STICK, 5), new ItemStack(Items.STICK, 5),
                new ItemStack(Items.STICK, 5), new ItemStack(Items.STICK, 5));
        HopperBlockEntity hopper = hopperAt(table, Direction.NORTH);
        // Both sticks go to slot 4: the first raises it from 2 to 3, still the lowest, and the
        // second from 3 to 4.
        hopper.m_6836_(0, new ItemStack(Items.STICK, 2));

        // Nine ticks let the hopper move both sticks.
        World.tick(this.level, 9);

        assertTrue(hopper.m_7983_());
        assertEquals(4, table.m_8020_(4).m_41613_());
        for (int i : new int[]{0, 2, 3, 5, 6, 7, 8}) assertEquals(5, table.m_8020_(i).m_41613_(), "slot " + i);
        // The blocker stays at one although its count is the lowest, so blocker slots are skipped.
        assertEquals(1, table.m_8020_(1).m_41613_());

        // An empty grid slot is the lowest of all and is filled first.
        table.m_6836_(7, ItemStack.f_41583_);
        hopper.m_6836_(0, new ItemStack(Items.STICK, 1));
        World.tick(this.level, 8);
        // The emptied slot 7 takes the stick ahead of slot 4's four.
        assertEquals(1, table.m_8020_(7).m_41613_());
        assertEquals(4, table.m_8020_(4).m_41613_());
    }

    @Test
    void theComparatorReadsTheFill() {
        AutoCraftingTableBlockEntity table = table(0);
        BlockPos pos = table.m_58899_();
        // An empty table reads 0.
        assertTrue(this.level.m_8055_(pos).m_60807_());
        assertEquals(0, this.level.m_8055_(pos).m_60674_(this.level, pos));
        table.m_6836_(0, new ItemStack(Items.STICK));
        // A single stick in any slot already reads 1.
        assertEquals(1, this.level.m_8055_(pos).m_60674_(this.level, pos));
        // Nine full stacks out of nineteen slots: 9/19 of 14, floored, plus one.
        for (int i = 0; i < 9; i++) table.m_6836_(i, new ItemStack(Items.STICK, 64));
        assertEquals(7, this.level.m_8055_(pos).m_60674_(this.level, pos));
        table.m_6836_(9, new ItemStack(Items.SADDLE));
        // A saddle stacks to one, so it counts as a full slot: 10/19 of 14 is 7.37, floored to 7,
        // plus one gives 8.
        assertEquals(8, this.level.m_8055_(pos).m_60674_(this.level, pos));
    }
}
