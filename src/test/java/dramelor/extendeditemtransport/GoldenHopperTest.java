/*
 * Runs golden hoppers in a level and checks their slot rules. Chest column i maps to hopper slot
 * i, and a transfer moves one item per chest slot. Slot blockers shut a slot and never move, a
 * redstone item in slot 9 stops pulling but not pushing, and power stops both. Most tests build a
 * Rig of chest, hopper and chest, or a hopper pointed at stone so that only its pulls show, then
 * fill slots, advance ticks and compare slot contents. count() is package-visible because
 * DropperTeleporterTest imports it.
 */
package dramelor.extendeditemtransport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HopperBlock;

import dramelor.extendeditemtransport.core.init.BlockInit;
import dramelor.extendeditemtransport.core.init.ItemInit;
import standin.World;

/** The golden hopper pulls, pushes and keeps its slot rules in a running level. */
class GoldenHopperTest {
    private final ServerLevel level = World.newLevel();
    /**
     * The player stands at (0,1,8), off to the side of every rig along z=0.
     */
    private final ServerPlayer player = World.player(level, new BlockPos(0, 1, 8));

    /** A chest above a golden hopper that faces a second chest; the hopper stands west of the lower chest. */
    private record Rig(Container upper, Container hopper, Container lower, BlockPos hopperPos) {
    }

    private Rig chestHopperChest(int x) {
        // Stone at (x,0,0), the lower chest at (x,1,0), the hopper west of it at (x-1,1,0) and the
        // upper chest at (x-1,2,0). For x=0 the hopper is at (-1,1,0).
        BlockPos ground = new BlockPos(x, 0, 0);
        level.m_46597_(ground, Blocks.STONE.m_49966_());
        BlockPos lower = World.place(player, Blocks.CHEST, ground, Direction.UP);
        BlockPos hopper = World.place(player, BlockInit.goldenHopper.get(), lower, Direction.WEST);
        BlockPos upper = World.place(player, Blocks.CHEST, hopper, Direction.UP);
        // The hopper, placed against the chest's west face, must face east into it, or the push
        // checks on the rig would test nothing.
        assertEquals(Direction.EAST, level.m_8055_(hopper).m_61143_(HopperBlock.f_54021_));
        return new Rig(at(upper), at(hopper), at(lower), hopper);
    }

    /** A golden hopper placed against the west side of a stone block, so it faces the stone and pushes nowhere. */
    private BlockPos hopperFacingStone(int x) {
        BlockPos stone = new BlockPos(x, 1, 0);
        level.m_46597_(stone, Blocks.STONE.m_49966_());
        return World.place(player, BlockInit.goldenHopper.get(), stone, Direction.WEST);
    }

    private Container at(BlockPos pos) {
        return (Container) level.m_7702_(pos);
    }

    private static ItemStack stack(Item item, int count) {
        return new ItemStack(item, count);
    }

    private static Item blocker() {
        return ItemInit.slotBlocker.get();
    }

    private static void assertSlot(Container container, int slot, Item item, int count) {
        ItemStack stack = container.m_8020_(slot);
        assertEquals(count, stack.m_41613_(), "count in slot " + slot);
        // An empty stack's item is not compared, so a zero count passes whatever item is named.
        if (count > 0) assertSame(item, stack.m_41720_(), "item in slot " + slot);
    }

    static int count(Container container, Item item) {
        int n = 0;
        // Adds up the counts of every slot across the whole container whose item is the same Item
        // instance.
        for (int i = 0; i < container.m_6643_(); i++) if (container.m_8020_(i).m_41720_() == item) n += container.m_8020_(i).m_41613_();
        return n;
    }

    private ItemEntity drop(BlockPos hopper, double height, ItemStack stack) {
        // Centred on the hopper's block in x and z. The height is measured from the block's
        // bottom, so 1.0 is its top face and 2.1 is more than a block above that.
        ItemEntity entity = new ItemEntity(level, hopper.m_123341_() + 0.5D, hopper.m_123342_() + height, hopper.m_123343_() + 0.5D, stack);
        // Fails the test at once if the level refuses the entity.
        assertTrue(level.m_7967_(entity));
        return entity;
    }

    @Test
    void movesFromTheChestAboveIntoTheChestItFaces() {
        Rig rig = chestHopperChest(0);
        // Upper slot 10 is column 1, so the diamonds go to hopper slot 1 and then on to lower
        // chest slot 1.
        rig.upper.m_6836_(10, stack(Items.DIAMOND, 3));
        // One tick pulls a single diamond: the 3 in slot 10 become 2 there and 1 in the hopper.
        World.tick(level, 1);
        assertSlot(rig.hopper, 1, Items.DIAMOND, 1);
        assertSlot(rig.upper, 10, Items.DIAMOND, 2);
        // Forty more ticks pass every diamond down, and all three end up in lower slot 1.
        World.tick(level, 40);
        assertTrue(rig.upper.m_7983_());
        assertTrue(rig.hopper.m_7983_());
        assertSlot(rig.lower, 1, Items.DIAMOND, 3);
    }

    @Test
    void chestColumnsFeedTheSameHopperSlotAndBack() {
        Rig rig = chestHopperChest(0);
        // Column 1 of the upper chest feeds hopper slot 1 (one item per chest slot and move), column 0 slot 0.
        rig.upper.m_6836_(1, stack(Items.DIAMOND, 1));
        rig.upper.m_6836_(19, stack(Items.DIAMOND, 2));
        rig.upper.m_6836_(9, stack(Items.IRON_INGOT, 1));
        // Column 1 of the lower chest: slot 1 full, slot 10 another item, slot 19 room for two.
        rig.lower.m_6836_(1, stack(Items.IRON_INGOT, 64));
        rig.lower.m_6836_(10, stack(Items.SUGAR, 64));
        rig.lower.m_6836_(19, stack(Items.DIAMOND, 62));
        // After the first tick, hopper slot 1 has one diamond from upper slot 1 and one from slot
        // 19, and hopper slot 0 has the iron from slot 9.
        World.tick(level, 1);
        assertSlot(rig.hopper, 1, Items.DIAMOND, 2);
        assertSlot(rig.hopper, 0, Items.IRON_INGOT, 1);
        // In column 1 of the lower chest, only slot 19 can take diamonds. It holds 62, so two more
        // make 64 and two of the three diamonds fit.
        World.tick(level, 60);
        assertTrue(rig.upper.m_7983_());
        assertSlot(rig.lower, 0, Items.IRON_INGOT, 1);
        assertSlot(rig.lower, 19, Items.DIAMOND, 64);
        assertSlot(rig.lower, 1, Items.IRON_INGOT, 64);
        assertSlot(rig.lower, 10, Items.SUGAR, 64);
        // The third diamond has no room in its column and stays in hopper slot 1.
        assertSlot(rig.hopper, 1, Items.DIAMOND, 1);
        // No diamond spilled into another column: the chest's total is exactly 62 + 2.
        assertEquals(64, count(rig.lower, Items.DIAMOND));
    }

    @Test
    void goldenIntoGoldenKeepsTheSlotIndexHighestStacksFirst() {
        BlockPos ground = new BlockPos(5, 0, 0);
        level.m_46597_(ground, Blocks.STONE.m_49966_());
        // The lower hopper is at (5,1,0) on the stone, and the upper one at (5,2,0) points down
        // into it.
        BlockPos lowerPos = World.place(player, BlockInit.goldenHopper.get(), ground, Direction.UP);
        BlockPos upperPos = World.place(player, BlockInit.goldenHopper.get(), lowerPos, Direction.UP);
        assertEquals(Direction.DOWN, level.m_8055_(upperPos).m_61143_(HopperBlock.f_54021_));
        Container upper = at(upperPos), lower = at(lowerPos);
        // Upper slots 3, 6, 7 and 8 hold 5 diamonds, 2 iron, 1 stick and a blocker, and lower slot
        // 7 holds a blocker.
        upper.m_6836_(3, stack(Items.DIAMOND, 5));
        upper.m_6836_(6, stack(Items.IRON_INGOT, 2));
        upper.m_6836_(7, stack(Items.STICK, 1));
        upper.m_6836_(8, stack(blocker(), 1));
        lower.m_6836_(7, stack(blocker(), 1));
        // After one tick, the 5 diamonds in slot 3 have started to move while the 2 iron in slot 6
        // have not, so the larger stack goes first.
        World.tick(level, 1);
        assertTrue(lower.m_8020_(3).m_41613_() > 0);
        assertSlot(lower, 6, Items.IRON_INGOT, 0);
        assertSlot(upper, 6, Items.IRON_INGOT, 2);
        // After 100 more ticks, both stacks sit in the lower hopper at their own indexes, 3 and 6.
        World.tick(level, 100);
        assertSlot(lower, 3, Items.DIAMOND, 5);
        assertSlot(lower, 6, Items.IRON_INGOT, 2);
        // A slot blocker in the lower hopper shuts slot 7; the upper one's blocker never leaves.
        assertSlot(upper, 7, Items.STICK, 1);
        assertSlot(lower, 7, blocker(), 1);
        assertSlot(upper, 8, blocker(), 1);
        assertSlot(lower, 8, blocker(), 0);
        // The stick is not sent to any other lower slot either.
        assertEquals(0, count(lower, Items.STICK));
    }

    @Test
    void slotBlockersStayAndOneInSlotNineSpreadsIntoTheLowestSlots() {
        Rig rig = chestHopperChest(0);
        // Upper slot 0 is column 0, slot 4 is column 4, and slot 14 is column 5 (14 % 9). The
        // hopper's blocker in slot 5 shuts column 5.
        rig.upper.m_6836_(0, stack(Items.DIAMOND, 3));
        rig.upper.m_6836_(4, stack(blocker(), 1));
        rig.upper.m_6836_(14, stack(Items.IRON_INGOT, 2));
        rig.hopper.m_6836_(5, stack(blocker(), 1));
        // After sixty ticks the diamonds have reached lower slot 0, while the iron and both
        // blockers stay where they started.
        World.tick(level, 60);
        assertSlot(rig.lower, 0, Items.DIAMOND, 3);
        assertSlot(rig.upper, 4, blocker(), 1);
        assertSlot(rig.upper, 14, Items.IRON_INGOT, 2);
        assertSlot(rig.hopper, 5, blocker(), 1);
        assertEquals(0, count(rig.lower, blocker()));

        // A blocker in slot 9: one item per move, each into a slot holding the fewest.
        BlockPos hopperPos = hopperFacingStone(10);
        // The hopper is at (9,1,0) facing the stone, with the chest above it at (9,2,0).
        BlockPos chestPos = World.place(player, Blocks.CHEST, hopperPos, Direction.UP);
        Container hopper = at(hopperPos), chest = at(chestPos);
        hopper.m_6836_(0, stack(Items.DIAMOND, 5));
        hopper.m_6836_(9, stack(blocker(), 1));
        chest.m_6836_(0, stack(Items.DIAMOND, 3));
        // One tick takes one of the chest's 3 diamonds.
        World.tick(level, 1);
        assertSlot(chest, 0, Items.DIAMOND, 2);
        // The three diamonds went one each into three empty slots among 1 to 8, never onto the 5
        // in slot 0. The total is 5 + 3 = 8.
        World.tick(level, 20);
        assertTrue(chest.m_7983_());
        assertSlot(hopper, 0, Items.DIAMOND, 5);
        for (int i = 1; i < 9; i++) assertTrue(hopper.m_8020_(i).m_41613_() <= 1, "slot " + i);
        assertEquals(8, count(hopper, Items.DIAMOND));
        assertSlot(hopper, 9, blocker(), 1);
    }

    @Test
    void redstoneInSlotNineStopsPullingButNotPushing() {
        Rig rig = chestHopperChest(0);
        rig.upper.m_6836_(0, stack(Items.DIAMOND, 3));
        rig.hopper.m_6836_(2, stack(Items.IRON_INGOT, 1));
        rig.hopper.m_6836_(9, stack(Items.f_42451_, 1));
        // Over thirty ticks, the iron in hopper slot 2 is pushed into lower slot 2, but the
        // diamonds above are never pulled.
        World.tick(level, 30);
        assertSlot(rig.upper, 0, Items.DIAMOND, 3);
        assertSlot(rig.lower, 2, Items.IRON_INGOT, 1);
        assertSlot(rig.hopper, 9, Items.f_42451_, 1);
        assertEquals(0, count(rig.hopper, Items.DIAMOND));

        // Nor does it take items lying on top.
        BlockPos hopperPos = hopperFacingStone(10);
        at(hopperPos).m_6836_(9, stack(Items.f_42451_, 1));
        // The diamonds rest on the top face of the hopper at (9,1,0), which has the same redstone
        // item in slot 9.
        ItemEntity item = drop(hopperPos, 1.0D, stack(Items.DIAMOND, 2));
        World.tick(level, 30);
        assertTrue(level.getAllEntities().contains(item));
        assertEquals(0, count(at(hopperPos), Items.DIAMOND));
    }

    @Test
    void aVanillaHopperBelowTakesOnlyFullStacksOneBesideGetsTheHighestOneFacingInFillsTheLowest() {
        BlockPos goldenPos = hopperFacingStone(20);
        // The golden hopper is at (19,1,0) facing stone, with a vanilla hopper under it at
        // (19,0,0).
        BlockPos vanillaPos = World.place(player, Blocks.HOPPER, goldenPos, Direction.DOWN);
        Container golden = at(goldenPos), vanilla = at(vanillaPos);
        golden.m_6836_(0, stack(Items.IRON_INGOT, 64));
        golden.m_6836_(1, stack(Items.DIAMOND, 10));
        // Forty ticks move a single iron ingot. The 64 were a full stack and the 63 left are not,
        // so no more move, and the 10 diamonds never qualify.
        World.tick(level, 40);
        assertEquals(1, count(vanilla, Items.IRON_INGOT));
        assertEquals(0, count(vanilla, Items.DIAMOND));
        assertSlot(golden, 0, Items.IRON_INGOT, 63);
        assertSlot(golden, 1, Items.DIAMOND, 10);

        // Facing into a vanilla hopper from the side, the golden hopper gives its highest stack first.
        BlockPos ground = new BlockPos(30, 0, 0);
        level.m_46597_(ground, Blocks.STONE.m_49966_());
        BlockPos sideVanillaPos = World.place(player, Blocks.HOPPER, ground, Direction.UP);
        // The vanilla hopper is at (30,1,0) on stone, and the golden pusher at (29,1,0) against
        // its west face.
        BlockPos pusherPos = World.place(player, BlockInit.goldenHopper.get(), sideVanillaPos, Direction.WEST);
        Container pusher = at(pusherPos), sideVanilla = at(sideVanillaPos);
        pusher.m_6836_(0, stack(Items.IRON_INGOT, 3));
        pusher.m_6836_(1, stack(Items.DIAMOND, 10));
        // One tick passes a diamond from the stack of 10, not iron from the stack of 3.
        World.tick(level, 1);
        assertEquals(1, count(sideVanilla, Items.DIAMOND));
        assertEquals(0, count(sideVanilla, Items.IRON_INGOT));

        // A vanilla hopper facing in from the side fills the slot with the fewest of this golden
        // hopper, even after another golden hopper's slots were set.
        BlockPos fedPos = hopperFacingStone(40);
        // The fed hopper is at (39,1,0) facing stone, with the vanilla feeder at (38,1,0) against
        // its west face.
        Container fed = at(fedPos), feeder = at(World.place(player, Blocks.HOPPER, fedPos, Direction.WEST));
        fed.m_6836_(0, stack(Items.IRON_INGOT, 10));
        fed.m_6836_(1, stack(Items.IRON_INGOT, 1));
        // Slots 2 to 8 are full of sticks, so only slots 0 and 1, holding 10 iron and 1 iron, can
        // take iron.
        for (int i = 2; i < 9; i++) fed.m_6836_(i, stack(Items.STICK, 64));
        // The hopper at (49,1,0) has the opposite counts, 1 in slot 0 and 10 in slot 1, so
        // choosing by its slots would pick slot 0.
        Container other = at(hopperFacingStone(50));
        other.m_6836_(0, stack(Items.STICK, 1));
        other.m_6836_(1, stack(Items.STICK, 10));
        feeder.m_6836_(0, stack(Items.IRON_INGOT, 1));
        // The iron goes to slot 1, raising it from 1 to 2, and slot 0 keeps its 10.
        World.tick(level, 1);
        assertSlot(fed, 0, Items.IRON_INGOT, 10);
        assertSlot(fed, 1, Items.IRON_INGOT, 2);
    }

    @Test
    void aPoweredGoldenHopperMovesNothing() {
        Rig rig = chestHopperChest(0);
        rig.upper.m_6836_(0, stack(Items.DIAMOND, 3));
        rig.hopper.m_6836_(2, stack(Items.IRON_INGOT, 1));
        // Puts full power on the hopper's block.
        level.setSignal(rig.hopperPos, 15);
        // The state property read through HopperBlock.f_54022_ is false while the hopper is
        // powered.
        assertFalse(level.m_8055_(rig.hopperPos).m_61143_(HopperBlock.f_54022_));
        // Thirty powered ticks move nothing, in either direction.
        World.tick(level, 30);
        assertSlot(rig.upper, 0, Items.DIAMOND, 3);
        assertSlot(rig.hopper, 2, Items.IRON_INGOT, 1);
        assertTrue(rig.lower.m_7983_());

        // Once the power is removed, the property is true again and one tick both pushes the iron
        // and pulls a diamond.
        level.setSignal(rig.hopperPos, 0);
        assertTrue(level.m_8055_(rig.hopperPos).m_61143_(HopperBlock.f_54022_));
        World.tick(level, 1);
        assertSlot(rig.lower, 2, Items.IRON_INGOT, 1);
        assertSlot(rig.hopper, 0, Items.DIAMOND, 1);
    }

    @Test
    void takesItemEntitiesRestingOnItButNoSlotBlockerAndNothingHigher() {
        BlockPos ground = new BlockPos(0, 0, 0);
        level.m_46597_(ground, Blocks.STONE.m_49966_());
        // The hopper is at (0,1,0) on stone, pointing down into it, with 2 diamonds in slot 0.
        BlockPos hopperPos = World.place(player, BlockInit.goldenHopper.get(), ground, Direction.UP);
        Container hopper = at(hopperPos);
        hopper.m_6836_(0, stack(Items.DIAMOND, 2));
        // Two entities rest on the top face, and the third floats 2.1 above the hopper's bottom,
        // more than a block over its top.
        ItemEntity resting = drop(hopperPos, 1.0D, stack(Items.DIAMOND, 5));
        ItemEntity blocker = drop(hopperPos, 1.0D, stack(blocker(), 1));
        ItemEntity high = drop(hopperPos, 2.1D, stack(Items.DIAMOND, 4));
        // One tick takes the 5 resting diamonds.
        World.tick(level, 1);
        assertFalse(level.getAllEntities().contains(resting));
        // The stack goes whole into one of the emptiest slots, not onto slot 0.
        assertSlot(hopper, 0, Items.DIAMOND, 2);
        assertEquals(7, count(hopper, Items.DIAMOND));
        // Forty more ticks leave the blocker and the high stack where they are, and the diamond
        // total stays at 7.
        World.tick(level, 40);
        assertTrue(level.getAllEntities().contains(blocker));
        assertTrue(level.getAllEntities().contains(high));
        assertEquals(0, count(hopper, blocker()));
        assertEquals(7, count(hopper, Items.DIAMOND));
    }
}
