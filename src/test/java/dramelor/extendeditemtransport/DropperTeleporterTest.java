/*
 * Checks in a running level how the golden dropper hands items on when a redstone pulse reaches
 * it, and how the item teleporter carries items between a hopper or dropper and a container
 * further along. Each test builds its rig with the helpers below. stone() sets a block to stand
 * on, place() has the player put a block against a face and returns where it went, and pulse()
 * powers a block for five ticks. Results are read back as "count item" strings and as the item
 * entities lying in the level, so a failed assert shows both sides as text. setUp makes a fresh
 * level and player before every test.
 */
package dramelor.extendeditemtransport;

import static dramelor.extendeditemtransport.GoldenHopperTest.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import dramelor.extendeditemtransport.core.init.BlockInit;
import dramelor.extendeditemtransport.core.init.ItemInit;
import standin.World;

/** The golden dropper on a redstone pulse, and the item teleporter sending items across. */
class DropperTeleporterTest {
    /**
     * Replaced in setUp before each test, so the item entities that droppedItems counts come only
     * from the current test's rigs.
     */
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeEach
    void setUp() {
        level = World.newLevel();
        player = World.player(level, new BlockPos(0, 64, -20));
    }

    private BlockPos stone(int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        level.m_46597_(pos, Blocks.STONE.m_49966_());
        return pos;
    }

    /**
     * Returns the position where the new block ended up, which the tests then read containers
     * from. For example, a block put against the east face of stone at x=0 lands at x=1.
     */
    private BlockPos place(Block block, BlockPos against, Direction face) {
        return World.place(player, block, against, face);
    }

    private Container container(BlockPos pos) {
        // The cast assumes pos holds a container block that the test placed there.
        return (Container) level.m_7702_(pos);
    }

    private static void fill(Container container, int slot, Item item, int count) {
        container.m_6836_(slot, new ItemStack(item, count));
    }

    /** What a slot holds, as "count item" ("0 air" when empty). */
    private static String slot(Container container, int slot) {
        ItemStack stack = container.m_8020_(slot);
        return stack.m_41613_() + " " + stack.m_41720_();
    }

    private static String of(int count, Item item) {
        // A zero count gives the same text that slot() gives for an empty slot, whatever item is
        // passed, so callers can write of(0, null) for an expected empty slot.
        return count + " " + (count == 0 ? Items.f_41852_ : item);
    }

    private void pulse(BlockPos pos) {
        // Holds full strength 15 for five ticks and then goes back to 0. A later pulse on the same
        // block therefore starts from an unpowered state, which the second pulse of the lone
        // dropper in the vanilla dropper test needs.
        level.setSignal(pos, 15);
        World.tick(level, 5);
        level.setSignal(pos, 0);
    }

    /** The item entities in the level, by item, with their counts added up. */
    private Map<String, Integer> droppedItems() {
        // Every item entity in the level counts, keyed by String.valueOf of its item, and entries
        // with the same key are added with Integer::sum. The result is a TreeMap, but equality
        // with Map.of in the asserts depends only on the entries. The map is empty when there is
        // no item entity.
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_())
                .collect(Collectors.toMap(s -> String.valueOf(s.m_41720_()), ItemStack::m_41613_, Integer::sum, TreeMap::new));
    }

    /** A golden dropper at x=1 facing east, placed against a stone at x=0. */
    private BlockPos goldenDropperFacingEast(int z) {
        return place(BlockInit.goldenDropper.get(), stone(0, 64, z), Direction.EAST);
    }

    @Test
    void goldenDropperPulseSendsSlotIIntoGoldenHopperSlotI() {
        // The dropper is at (1,64,0) facing east, and the golden hopper sits right in front of it
        // at (2,64,0), standing on stone at (2,63,0).
        BlockPos dropper = goldenDropperFacingEast(0);
        BlockPos hopper = place(BlockInit.goldenHopper.get(), stone(2, 63, 0), Direction.UP);
        fill(container(dropper), 0, Items.STICK, 3);
        fill(container(dropper), 5, Items.COAL, 2);

        // One pulse moves one item from each filled dropper slot into the hopper slot with the
        // same index. The 3 sticks in slot 0 split into 2 and 1, and the 2 coal in slot 5 split
        // into 1 and 1.
        pulse(dropper);

        assertEquals(of(1, Items.STICK), slot(container(hopper), 0));
        assertEquals(of(1, Items.COAL), slot(container(hopper), 5));
        assertEquals(of(2, Items.STICK), slot(container(dropper), 0));
        assertEquals(of(1, Items.COAL), slot(container(dropper), 5));
        // When the hopper accepts the items, nothing reaches the level as an item entity.
        assertTrue(droppedItems().isEmpty());
    }

    @Test
    void goldenDropperFillsChestColumnsAndKeepsWhatFindsNoRoom() {
        BlockPos dropper = goldenDropperFacingEast(0);
        // The chest is at (2,64,0), in front of the dropper. Its 27 slots form three rows of nine,
        // so slot i is column i % 9.
        BlockPos chest = place(Blocks.CHEST, stone(2, 63, 0), Direction.UP);
        Container box = container(chest);
        // Slot 2 is full of coal, and column 4 is full of diamonds in every row, that is in slots
        // 4, 13 and 22.
        fill(box, 2, Items.COAL, 64);
        for (int row = 0; row < 3; row++) fill(box, 4 + 9 * row, Items.DIAMOND, 64);
        fill(container(dropper), 1, Items.STICK, 2);
        fill(container(dropper), 2, Items.COAL, 5);
        fill(container(dropper), 4, Items.DIAMOND, 7);

        // Dropper slot i feeds chest column i. The stick goes to slot 1, the coal skips full slot
        // 2 and lands in slot 11 in row 1, and the diamond finds slots 4, 13 and 22 all full.
        pulse(dropper);

        assertEquals(of(1, Items.STICK), slot(box, 1));
        assertEquals(of(1, Items.COAL), slot(box, 11), "column 2 is full in row 0, so row 1 takes it");
        assertEquals(of(0, Items.COAL), slot(box, 20));
        // Every other slot must stay empty. The loop skips only the two slots filled by the pulse,
        // the full coal slot and column 4.
        for (int i = 0; i < 27; i++) {
            if (i != 1 && i != 2 && i != 11 && i % 9 != 4) assertEquals(of(0, null), slot(box, i), "chest slot " + i);
        }
        assertEquals(of(1, Items.STICK), slot(container(dropper), 1));
        assertEquals(of(4, Items.COAL), slot(container(dropper), 2));
        assertEquals(of(7, Items.DIAMOND), slot(container(dropper), 4), "a full column keeps the item in the dropper");
        assertTrue(droppedItems().isEmpty(), "with a container in front nothing is dropped");
    }

    @Test
    void goldenDropperWithNothingInFrontDropsOneOfEveryStackButSlotBlockers() {
        BlockPos dropper = goldenDropperFacingEast(0);
        fill(container(dropper), 0, Items.STICK, 3);
        fill(container(dropper), 3, Items.COAL, 1);
        // Slot 7 holds two slot blockers, and the pulse must leave them in place.
        fill(container(dropper), 7, ItemInit.slotBlocker.get(), 2);

        // No container stands at (2,64,0), so the dropper throws out one item from each stack
        // instead.
        pulse(dropper);

        // The drops are one stick from slot 0 and the single coal from slot 3, with no slot
        // blocker among them.
        assertEquals(Map.of(String.valueOf(Items.STICK), 1, String.valueOf(Items.COAL), 1), droppedItems());
        for (var entity : level.getAllEntities()) {
            assertEquals(dropper.m_121945_(Direction.EAST), entity.m_20183_(), "dropped into the block in front");
        }
        assertEquals(of(2, Items.STICK), slot(container(dropper), 0));
        assertEquals(of(0, Items.COAL), slot(container(dropper), 3));
        assertEquals(of(2, ItemInit.slotBlocker.get()), slot(container(dropper), 7));

        // Only slot blockers: nothing is dispensed, the dropper just clicks (level event 1001).
        BlockPos blocked = goldenDropperFacingEast(10);
        fill(container(blocked), 4, ItemInit.slotBlocker.get(), 1);
        // Cleared so that the list holds only the events of the next pulse. The expected entry's
        // numbers after the event are the blocked dropper's position, (1,64,10).
        level.levelEvents.clear();
        pulse(blocked);
        assertEquals(List.of("1001 1 64 10"), level.levelEvents.stream().map(e -> e[0] + " " + e[1] + " " + e[2] + " " + e[3]).toList());
        assertEquals(of(1, ItemInit.slotBlocker.get()), slot(container(blocked), 4));
        // The level still holds only the first dropper's two items, so the blocked pulse added no
        // entity.
        assertEquals(Map.of(String.valueOf(Items.STICK), 1, String.valueOf(Items.COAL), 1), droppedItems());
    }

    @Test
    void goldenDropperFacingTeleporterFillsFirstContainerTwoToEightBlocksAlong() {
        BlockPos dropper = goldenDropperFacingEast(0);
        // The teleporter is at (2,64,0), right in front of the dropper. The near chest at (3,64,0)
        // is two blocks from the dropper, and the far chest at (5,64,0) is four.
        place(BlockInit.itemTeleporter.get(), dropper, Direction.EAST);
        BlockPos near = place(Blocks.CHEST, stone(3, 63, 0), Direction.UP);
        BlockPos far = place(Blocks.CHEST, stone(5, 63, 0), Direction.UP);
        fill(container(dropper), 2, Items.STICK, 3);

        // One stick travels to the near chest and keeps its slot index 2. The far chest is also
        // within reach but gets nothing.
        pulse(dropper);

        assertEquals(of(1, Items.STICK), slot(container(near), 2), "the first container along the facing receives");
        assertEquals(of(0, null), slot(container(far), 2));
        assertEquals(of(2, Items.STICK), slot(container(dropper), 2));
        assertTrue(droppedItems().isEmpty());

        // Nine blocks along is out of reach: the dropper keeps its items and drops nothing.
        BlockPos lone = goldenDropperFacingEast(10);
        place(BlockInit.itemTeleporter.get(), lone, Direction.EAST);
        // The dropper is at (1,64,10) and the chest at (10,64,10), which is nine blocks along, one
        // past the eight in the test's name.
        BlockPos outOfReach = place(Blocks.CHEST, stone(10, 63, 10), Direction.UP);
        fill(container(lone), 0, Items.COAL, 2);
        pulse(lone);
        assertEquals(of(0, null), slot(container(outOfReach), 0));
        assertEquals(of(2, Items.COAL), slot(container(lone), 0));
        // Nothing is dropped at the teleporter either.
        assertTrue(droppedItems().isEmpty());
    }

    /** An item teleporter at (0,64,z) standing on a stone. */
    private BlockPos teleporter(int z) {
        return place(BlockInit.itemTeleporter.get(), stone(0, 63, z), Direction.UP);
    }

    @Test
    void goldenHopperFacingTeleporterPushesToChestFiveBlocksAcross() {
        // The teleporter is at (0,64,0). The hopper goes against its west face at (-1,64,0),
        // pointing east into it, and the chest sits at (5,64,0), five blocks east of the
        // teleporter.
        BlockPos teleporter = teleporter(0);
        BlockPos hopper = place(BlockInit.goldenHopper.get(), teleporter, Direction.WEST);
        BlockPos chest = place(Blocks.CHEST, stone(5, 63, 0), Direction.UP);
        fill(container(hopper), 0, Items.STICK, 4);
        fill(container(hopper), 3, Items.COAL, 2);

        // Forty ticks are enough for both stacks, 4 sticks and 2 coal, to arrive in full, each in
        // the chest slot with its own index.
        World.tick(level, 40);

        assertEquals(of(4, Items.STICK), slot(container(chest), 0));
        assertEquals(of(2, Items.COAL), slot(container(chest), 3));
        assertTrue(container(hopper).m_7983_());
    }

    @Test
    void teleportNeedsAHopperFacingInAndAChestWithinItsReach() {
        // A stone hopper reaches 4 blocks: a chest 6 across gets nothing, one 4 across gets the items.
        BlockPos teleporter = teleporter(0);
        // The stone hopper sits at (-1,64,0) and feeds the teleporter at (0,64,0).
        BlockPos stoneHopper = place(BlockInit.stoneHopper.get(), teleporter, Direction.WEST);
        BlockPos farChest = place(Blocks.CHEST, stone(6, 63, 0), Direction.UP);
        fill(container(stoneHopper), 0, Items.STICK, 3);
        World.tick(level, 30);
        assertEquals(of(0, null), slot(container(farChest), 0));
        assertEquals(of(3, Items.STICK), slot(container(stoneHopper), 0));

        // A chest at (4,64,0) gives the same stone hopper a target within reach. Because it is the
        // first container along, the chest at x=6 still gets nothing.
        BlockPos nearChest = place(Blocks.CHEST, stone(4, 63, 0), Direction.UP);
        World.tick(level, 30);
        assertEquals(of(3, Items.STICK), slot(container(nearChest), 0));
        assertTrue(container(stoneHopper).m_7983_());
        assertEquals(of(0, null), slot(container(farChest), 0));

        // A golden hopper beside a teleporter that faces down, not into it, sends nothing across.
        teleporter(10);
        // The teleporter is at (0,64,10) and the hopper next to it at (0,64,9). The chest is at
        // (0,64,13), three blocks from the teleporter on the far side.
        BlockPos sideways = place(BlockInit.goldenHopper.get(), stone(0, 63, 9), Direction.UP);
        BlockPos across = place(Blocks.CHEST, stone(0, 63, 13), Direction.UP);
        fill(container(sideways), 1, Items.COAL, 2);
        World.tick(level, 20);
        assertEquals(of(0, null), slot(container(across), 1));
        // The two coal stay in slot 1 of the hopper.
        assertEquals(of(2, Items.COAL), slot(container(sideways), 1));
    }

    @Test
    void hopperUnderTeleporterPullsFromChestAcross() {
        // The teleporter is at (0,64,0), against stone at x=-1, and the golden hopper sits under
        // it at (0,63,0). The chest is at (0,67,0), three blocks above, placed against stone at
        // (-1,67,0).
        BlockPos teleporter = place(BlockInit.itemTeleporter.get(), stone(-1, 64, 0), Direction.EAST);
        BlockPos hopper = place(BlockInit.goldenHopper.get(), teleporter, Direction.DOWN);
        BlockPos chest = place(Blocks.CHEST, stone(-1, 67, 0), Direction.EAST);
        fill(container(chest), 2, Items.COAL, 3);
        fill(container(chest), 13, Items.STICK, 2);

        World.tick(level, 60);

        // Chest slot 2 is column 2 and maps to hopper slot 2. All three coal and both sticks
        // arrive within 60 ticks, which leaves the chest empty.
        assertEquals(of(3, Items.COAL), slot(container(hopper), 2));
        assertEquals(of(2, Items.STICK), slot(container(hopper), 4), "chest slot 13 is column 4");
        assertTrue(container(chest).m_7983_());
    }

    @Test
    void vanillaDropperIntoTeleporterSendsItemAcrossOrGivesItBack() {
        // A plain dropper at (-1,64,0), the teleporter at (0,64,0) and the chest at (3,64,0).
        BlockPos dropper = place(Blocks.DROPPER, stone(-2, 64, 0), Direction.EAST);
        place(BlockInit.itemTeleporter.get(), dropper, Direction.EAST);
        BlockPos chest = place(Blocks.CHEST, stone(3, 63, 0), Direction.UP);
        fill(container(dropper), 4, Items.STICK, 2);

        World.tick(level, 20);
        assertEquals(of(0, null), slot(container(chest), 0), "without a pulse the dropper sends nothing");

        // The stick from dropper slot 4 lands in chest slot 0, not in slot 4 as it would with the
        // golden dropper.
        pulse(dropper);
        assertEquals(of(1, Items.STICK), slot(container(chest), 0));
        assertEquals(of(1, Items.STICK), slot(container(dropper), 4));
        assertTrue(droppedItems().isEmpty(), "the dropped item never joins the level");

        // With nothing across, the dropped item goes back into the dropper.
        BlockPos lone = place(Blocks.DROPPER, stone(-2, 64, 10), Direction.EAST);
        place(BlockInit.itemTeleporter.get(), lone, Direction.EAST);
        fill(container(lone), 4, Items.STICK, 2);
        pulse(lone);
        // Both sticks are back in slot 4 after the pulse.
        assertEquals(of(2, Items.STICK), slot(container(lone), 4));
        assertTrue(droppedItems().isEmpty());

        // Two items: whichever the dropper drops arrives, once, and every total is kept.
        for (Block across : List.of(BlockInit.goldenHopper.get(), Blocks.CHEST)) {
            // The rigs sit at different z values, the chest at z=20 and the golden hopper at z=30,
            // so they never share a block.
            int z = across == Blocks.CHEST ? 20 : 30;
            BlockPos mixed = place(Blocks.DROPPER, stone(-2, 64, z), Direction.EAST);
            place(BlockInit.itemTeleporter.get(), mixed, Direction.EAST);
            BlockPos target = place(across, stone(3, 63, z), Direction.UP);
            fill(container(mixed), 0, Items.SUGAR, 1);
            fill(container(mixed), 5, Items.IRON_INGOT, 3);
            pulse(mixed);
            // The test does not fix which stack the dropper takes, so it checks totals. Exactly
            // one item is in the target, and the sugar and iron counts, each summed over target
            // and dropper, still come to 1 and 3.
            int sugar = count(container(target), Items.SUGAR), iron = count(container(target), Items.IRON_INGOT);
            assertEquals(1, sugar + iron, "one item arrives at " + across);
            assertEquals(1, sugar + count(container(mixed), Items.SUGAR));
            assertEquals(3, iron + count(container(mixed), Items.IRON_INGOT));
        }
        // After both rigs, there is still no item entity in the level.
        assertTrue(droppedItems().isEmpty());

        // A dropper's last item is sent; with nothing across it drops as from a plain dropper.
        BlockPos last = place(Blocks.DROPPER, stone(-2, 64, 40), Direction.EAST);
        place(BlockInit.itemTeleporter.get(), last, Direction.EAST);
        BlockPos lastChest = place(Blocks.CHEST, stone(3, 63, 40), Direction.UP);
        // The single ender pearl is the dropper's only item.
        fill(container(last), 2, Items.ENDER_PEARL, 1);
        pulse(last);
        assertEquals(of(1, Items.ENDER_PEARL), slot(container(lastChest), 0));
        assertTrue(container(last).m_7983_());
        // This reuses the now empty lone dropper at z=10, which has nothing across. Unlike the two
        // sticks earlier, its only item, a saddle, is dropped into the level.
        fill(container(lone), 4, Items.SADDLE, 1);
        pulse(lone);
        assertTrue(container(lone).m_7983_());
        // The saddle is the only item entity, so none of the earlier pulses left one behind.
        assertEquals(Map.of(String.valueOf(Items.SADDLE), 1), droppedItems());
    }
}
