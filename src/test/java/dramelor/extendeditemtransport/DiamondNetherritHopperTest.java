/*
 * Tests the diamond and netherrit hoppers' own behaviour. Each test builds a new level with
 * hopperOnStone, sets blocks and fills slots, spawns entities, ticks the level and then reads slot
 * contents, block-state properties or the spawned entities. Liquids, hive honey, experience orbs
 * and mobs are checked by what appears in the hopper's slots. Transfers with furnaces, brewing
 * stands, the auto crafting table and golden or netherrit hoppers are checked by slot counts on
 * both sides. hopperOnStone replaces the level and player on every call, so a second call in one
 * test starts over in a new world.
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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;

import dramelor.extendeditemtransport.core.init.BlockInit;
import standin.World;

/** The diamond and the netherrit hopper's own suction, pull and pushing. */
class DiamondNetherritHopperTest {
    /**
     * The hopper or first block goes at y 65, on top of this stone.
     */
    private static final BlockPos GROUND = new BlockPos(0, 64, 0);

    private ServerLevel level;
    private ServerPlayer player;

    /** A fresh level with a stone floor block, and a hopper of the given kind placed on top of it (facing down into the stone). */
    private BlockPos hopperOnStone(Block hopper) {
        // A new level and player each call, so anything placed by an earlier call in the same test
        // is no longer in play.
        level = World.newLevel();
        // The player stands two blocks off on x and z and one block up, clear of the hopper's
        // column.
        player = World.player(level, GROUND.m_7918_(2, 1, 2));
        level.m_46597_(GROUND, Blocks.STONE.m_49966_());
        // Placing against the stone's top face puts the block directly above GROUND, with the
        // stone under a hopper's outlet.
        return World.place(player, hopper, GROUND, Direction.UP);
    }

    private Container container(BlockPos pos) {
        // Throws ClassCastException if the block entity at pos is not a Container.
        return (Container) level.m_7702_(pos);
    }

    private static void assertStack(Item item, int count, ItemStack stack) {
        // assertSame compares the item objects themselves. The messages are suppliers, built only
        // when an assertion fails.
        assertSame(item, stack.m_41720_(), () -> "item in " + stack);
        assertEquals(count, stack.m_41613_(), () -> "count of " + stack);
    }

    /** How many of the item the container holds in slots 0-8 (the mod picks among equally filled slots at random). */
    private static int count(Container container, Item item) {
        // Only slots 0 to 8 are summed; any slot beyond them is ignored.
        int n = 0;
        for (int i = 0; i < 9; i++) if (container.m_8020_(i).m_150930_(item)) n += container.m_8020_(i).m_41613_();
        return n;
    }

    private static String potion(ItemStack stack) {
        // A stack with no tag gives "", so the comparison below fails instead of throwing.
        return stack.m_41782_() ? stack.m_41783_().m_128461_("Potion") : "";
    }

    @Test
    void diamondHopperFillsAGlassBottleUnderWater() {
        BlockPos pos = hopperOnStone(BlockInit.diamondHopper.get());
        // The water is set directly above the hopper.
        level.m_46597_(pos.m_7494_(), Blocks.WATER.m_49966_());
        Container hopper = container(pos);
        hopper.m_6836_(0, new ItemStack(Items.f_42590_));
        World.tick(level, 1);
        assertStack(Items.f_42589_, 1, hopper.m_8020_(0));
        assertEquals("minecraft:water", potion(hopper.m_8020_(0)));

        // With more than one bottle the water bottle goes into the first empty slot.
        hopper.m_6836_(0, new ItemStack(Items.f_42590_, 3));
        // The stick takes slot 1, so the first empty slot is 2.
        hopper.m_6836_(1, new ItemStack(Items.STICK));
        // Nine ticks let the cooldown from the first fill pass before the next one.
        World.tick(level, 9);
        // One of the 3 bottles is used, leaving 2 in slot 0.
        assertStack(Items.f_42590_, 2, hopper.m_8020_(0));
        assertStack(Items.f_42589_, 1, hopper.m_8020_(2));
    }

    @Test
    void diamondHopperTakesHoneyOnlyFromAFullHive() {
        BlockPos pos = hopperOnStone(BlockInit.diamondHopper.get());
        BlockPos hive = pos.m_7494_();
        // Honey level 4 is one short of the 5 set below.
        level.m_46597_(hive, Blocks.BEEHIVE.m_49966_().m_61124_(BeehiveBlock.f_49564_, 4));
        Container hopper = container(pos);
        hopper.m_6836_(0, new ItemStack(Items.f_42590_));
        World.tick(level, 10);
        // Over ten ticks at level 4 the bottle and the hive stay unchanged.
        assertStack(Items.f_42590_, 1, hopper.m_8020_(0));
        assertEquals(4, level.m_8055_(hive).m_61143_(BeehiveBlock.f_49564_));

        level.m_46597_(hive, level.m_8055_(hive).m_61124_(BeehiveBlock.f_49564_, 5));
        World.tick(level, 1);
        // One tick at level 5 is enough: the bottle is used and the hive drops to 0.
        assertStack(Items.f_42787_, 1, hopper.m_8020_(0));
        assertEquals(0, level.m_8055_(hive).m_61143_(BeehiveBlock.f_49564_));

        // With a bottle left over and no free slot for the honey, the hive keeps its honey.
        hopper.m_6836_(0, new ItemStack(Items.f_42590_, 2));
        // Slots 1 to 8 all hold sticks, so no slot is free for the result.
        for (int i = 1; i < 9; i++) hopper.m_6836_(i, new ItemStack(Items.STICK));
        level.m_46597_(hive, level.m_8055_(hive).m_61124_(BeehiveBlock.f_49564_, 5));
        World.tick(level, 10);
        assertStack(Items.f_42590_, 2, hopper.m_8020_(0));
        assertEquals(5, level.m_8055_(hive).m_61143_(BeehiveBlock.f_49564_));
        // Emptying slot 5 frees exactly one slot, and the honey lands there.
        hopper.m_6836_(5, ItemStack.f_41583_);
        World.tick(level, 1);
        assertStack(Items.f_42590_, 1, hopper.m_8020_(0));
        assertStack(Items.f_42787_, 1, hopper.m_8020_(5));
        assertEquals(0, level.m_8055_(hive).m_61143_(BeehiveBlock.f_49564_));
    }

    @Test
    void diamondHopperFillsABucketFromTheSourceTheFlowLeadsTo() {
        // The same checks run for water and for lava, each in a new level.
        for (Block liquid : new Block[]{Blocks.WATER, Blocks.LAVA}) {
            BlockPos pos = hopperOnStone(BlockInit.diamondHopper.get());
            BlockPos flowing = pos.m_7494_();
            // The source is one block east of and one block above the flowing block.
            BlockPos source = flowing.m_7918_(1, 1, 0);
            // Levels 2 and 1 are both non-source states, so neither block can fill a bucket
            // itself.
            level.m_46597_(flowing, liquid.m_49966_().m_61124_(LiquidBlock.f_54688_, 2));
            level.m_46597_(flowing.m_7494_(), liquid.m_49966_().m_61124_(LiquidBlock.f_54688_, 1));
            Container hopper = container(pos);
            // Two buckets, so the filled one cannot stay in slot 0 and goes to slot 1.
            hopper.m_6836_(0, new ItemStack(Items.f_42446_, 2));

            // Flowing liquid with no source connected gives nothing.
            World.tick(level, 10);
            assertStack(Items.f_42446_, 2, hopper.m_8020_(0));

            level.m_46597_(source, liquid.m_49966_());
            World.tick(level, 1);
            assertStack(Items.f_42446_, 1, hopper.m_8020_(0));
            assertStack(liquid == Blocks.WATER ? Items.f_42447_ : Items.f_42448_, 1, hopper.m_8020_(1));
            assertTrue(level.m_8055_(source).m_60795_(), "the source is taken");
            assertSame(liquid, level.m_8055_(flowing).m_60734_(), "the flowing liquid stays");
        }
    }

    @Test
    void diamondHopperDrawsDownAnItemFromThreeBlocksAbove() {
        BlockPos pos = hopperOnStone(BlockInit.diamondHopper.get());
        // The item is centred on x and z, 3.5 blocks above the hopper.
        ItemEntity item = new ItemEntity(level, pos.m_123341_() + 0.5D, pos.m_123342_() + 3.5D, pos.m_123343_() + 0.5D, new ItemStack(Items.DIAMOND, 5));
        level.m_7967_(item);
        // After two ticks the item still exists but its vertical speed is already negative.
        World.tick(level, 2);
        assertTrue(item.m_6084_(), "out of the hopper's reach at first");
        assertTrue(item.m_20184_().f_82480_ < 0, "drawn down");
        // Within twenty more ticks the item falls into reach and all 5 are taken.
        World.tick(level, 20);
        assertFalse(item.m_6084_());
        assertEquals(5, count(container(pos), Items.DIAMOND));
    }

    @Test
    void diamondHopperFeedsFuelAndInputOfAFurnaceAndABrewingStand() {
        // This call places stone on stone, giving a base for the furnace rather than a hopper.
        BlockPos pos = hopperOnStone(Blocks.STONE);
        BlockPos furnace = World.place(player, Blocks.FURNACE, pos, Direction.UP);
        // The hopper goes against the furnace's east face, beside it.
        BlockPos hopperPos = World.place(player, BlockInit.diamondHopper.get(), furnace, Direction.EAST);
        Container hopper = container(hopperPos);
        hopper.m_6836_(0, new ItemStack(Items.RAW_IRON, 3));
        // Slot 0 holds the input and slot 4 the fuel.
        hopper.m_6836_(4, new ItemStack(Items.COAL, 3));
        World.tick(level, 1);
        // One item of each moves in a single tick: raw iron into furnace slot 0 and coal into slot
        // 1.
        assertStack(Items.RAW_IRON, 1, container(furnace).m_8020_(0));
        assertStack(Items.COAL, 1, container(furnace).m_8020_(1));
        assertStack(Items.RAW_IRON, 2, hopper.m_8020_(0));
        assertStack(Items.COAL, 2, hopper.m_8020_(4));

        // A brewing stand gets slot 4 as its ingredient, the other slots into the bottle and fuel slots.
        BlockPos stand = World.place(player, Blocks.BREWING_STAND, furnace, Direction.NORTH);
        // The stand is placed against the furnace's north face and the second hopper against the
        // stand's west face.
        BlockPos hopperPos2 = World.place(player, BlockInit.diamondHopper.get(), stand, Direction.WEST);
        Container hopper2 = container(hopperPos2);
        hopper2.m_6836_(0, new ItemStack(Items.f_42590_, 2));
        hopper2.m_6836_(1, new ItemStack(Items.BLAZE_POWDER, 2));
        hopper2.m_6836_(4, new ItemStack(Items.SUGAR, 2));
        World.tick(level, 1);
        Container brewing = container(stand);
        // The bottle goes to slot 0, slot 4's sugar to ingredient slot 3 and the powder to fuel
        // slot 4.
        assertStack(Items.f_42590_, 1, brewing.m_8020_(0));
        assertStack(Items.SUGAR, 1, brewing.m_8020_(3));
        assertStack(Items.BLAZE_POWDER, 1, brewing.m_8020_(4));
    }

    @Test
    void diamondHopperEmptiesAFurnaceOrACraftingTableAboveOncePerCooldown() {
        BlockPos pos = hopperOnStone(BlockInit.diamondHopper.get());
        BlockPos furnace = World.place(player, Blocks.FURNACE, pos, Direction.UP);
        Container oven = container(furnace);
        // Twenty items sit in the furnace's output slot 2.
        oven.m_6836_(2, new ItemStack(Items.IRON_INGOT, 20));
        Container hopper = container(pos);
        World.tick(level, 1);
        // Each slot but 4 takes one result; slot 4 is kept for an empty bucket from the fuel slot.
        assertEquals(8, count(hopper, Items.IRON_INGOT));
        assertTrue(hopper.m_8020_(4).m_41619_());
        // Seven more ticks make eight since the first pull, still inside the cooldown.
        World.tick(level, 7);
        assertEquals(8, count(hopper, Items.IRON_INGOT), "waits out its cooldown");
        // An item in fuel slot 1; on the next pull it fills slot 4 while eight more ingots arrive,
        // making 16.
        oven.m_6836_(1, new ItemStack(Items.f_42446_));
        World.tick(level, 1);
        assertEquals(16, count(hopper, Items.IRON_INGOT));
        assertStack(Items.f_42446_, 1, hopper.m_8020_(4));

        // An auto crafting table above gives its leftover slot to the same slots, its result to slot 4.
        BlockPos lower = hopperOnStone(BlockInit.diamondHopper.get());
        BlockPos table = World.place(player, BlockInit.autoCraftingTable.get(), lower, Direction.UP);
        // Twenty items in the table's leftover slot 10.
        container(table).m_6836_(10, new ItemStack(Items.SUGAR, 20));
        World.tick(level, 8);
        // Eight ticks give one pull of one item into each slot but 4. Slot 4 stays empty because
        // result slot 9 is empty.
        assertEquals(8, count(container(lower), Items.SUGAR), "waits out its cooldown");
        assertTrue(container(lower).m_8020_(4).m_41619_());
    }

    @Test
    void netherritHopperTurnsTwoOrbsAndABottleIntoABottleOEnchanting() {
        BlockPos pos = hopperOnStone(BlockInit.netherritHopper.get());
        Container hopper = container(pos);
        hopper.m_6836_(0, new ItemStack(Items.f_42590_, 2));
        // Each orb is worth 3 and sits one block above the hopper's centre.
        ExperienceOrb first = new ExperienceOrb(level, pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D, 3);
        ExperienceOrb second = new ExperienceOrb(level, pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D, 3);
        level.m_7967_(first);
        level.m_7967_(second);
        World.tick(level, 1);
        // Both orbs are taken and one of the two bottles is used.
        assertFalse(first.m_6084_());
        assertFalse(second.m_6084_());
        assertStack(Items.f_42590_, 1, hopper.m_8020_(0));
        assertEquals(1, count(hopper, Items.f_42612_));

        // One orb alone is taken and counted but gives nothing yet; the next one completes the pair.
        ExperienceOrb third = new ExperienceOrb(level, pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D, 3);
        level.m_7967_(third);
        // Nine ticks let the cooldown pass before the single orb is taken.
        World.tick(level, 9);
        assertFalse(third.m_6084_());
        assertStack(Items.f_42590_, 1, hopper.m_8020_(0));
        assertEquals(1, count(hopper, Items.f_42612_));
        ExperienceOrb fourth = new ExperienceOrb(level, pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D, 3);
        level.m_7967_(fourth);
        World.tick(level, 9);
        assertFalse(fourth.m_6084_());
        assertEquals(2, count(hopper, Items.f_42612_));
        // The fourth orb pairs with the third and uses the last bottle, making 2 in all.
        assertTrue(hopper.m_8020_(0).m_41619_(), "the last bottle is used");
    }

    @Test
    void netherritHopperTurnsAnAdultMobIntoItsSpawnEgg() {
        BlockPos pos = hopperOnStone(BlockInit.netherritHopper.get());
        Pig baby = EntityType.PIG.m_20615_(level);
        // A baby pig, set down where the adult goes later.
        baby.m_6863_(true);
        baby.m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D);
        level.m_7967_(baby);
        World.tick(level, 10);
        // The baby is left alone through ten ticks.
        assertTrue(baby.m_6084_());
        assertEquals(0, count(container(pos), Items.PIG_SPAWN_EGG));

        Pig adult = EntityType.PIG.m_20615_(level);
        adult.m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D);
        level.m_7967_(adult);
        // One tick converts the adult while the baby beside it stays.
        World.tick(level, 1);
        assertFalse(adult.m_6084_());
        assertTrue(baby.m_6084_());
        assertEquals(1, count(container(pos), Items.PIG_SPAWN_EGG));
    }

    @Test
    void netherritHopperPushesEightAPerSlotIntoAGoldenHopper() {
        BlockPos pos = hopperOnStone(BlockInit.goldenHopper.get());
        // The netherrit hopper is placed against the golden hopper's east face, beside it.
        BlockPos netherrit = World.place(player, BlockInit.netherritHopper.get(), pos, Direction.EAST);
        Container source = container(netherrit);
        source.m_6836_(0, new ItemStack(Items.DIAMOND, 20));
        source.m_6836_(3, new ItemStack(Items.STICK, 5));
        World.tick(level, 1);
        // Eight of slot 0's 20 move into the same slot index, leaving 12; slot 3 has only 5, so
        // all 5 move.
        assertStack(Items.DIAMOND, 8, container(pos).m_8020_(0));
        assertStack(Items.STICK, 5, container(pos).m_8020_(3));
        assertStack(Items.DIAMOND, 12, source.m_8020_(0));
        assertTrue(source.m_8020_(3).m_41619_());
    }

    @Test
    void netherritHopperPullsUpToEightPerSlotFromANetherritHopperAbove() {
        BlockPos pos = hopperOnStone(BlockInit.netherritHopper.get());
        // A stone block east of the spot above the lower hopper. The upper netherrit hopper is
        // placed against its west face, so it sits directly above.
        BlockPos wall = pos.m_7918_(1, 1, 0);
        level.m_46597_(wall, Blocks.STONE.m_49966_());
        BlockPos upper = World.place(player, BlockInit.netherritHopper.get(), wall, Direction.WEST);
        Container source = container(upper);
        Container hopper = container(pos);
        source.m_6836_(0, new ItemStack(Items.STICK, 20));
        source.m_6836_(1, new ItemStack(Items.DIAMOND, 3));
        // The lower slot already holds 5 diamonds, so only the source's 3 can move.
        hopper.m_6836_(1, new ItemStack(Items.DIAMOND, 5));
        source.m_6836_(2, new ItemStack(Items.ENDER_PEARL, 10));
        // With pearls stacking to 16, 12 below leaves room for 4: 10 - 4 leaves 6 in the source.
        hopper.m_6836_(2, new ItemStack(Items.ENDER_PEARL, 12));
        World.tick(level, 1);
        assertStack(Items.STICK, 8, hopper.m_8020_(0));
        assertStack(Items.STICK, 12, source.m_8020_(0));
        // Never more than the source slot held, nor more than the slot below has room for.
        assertStack(Items.DIAMOND, 8, hopper.m_8020_(1));
        assertTrue(source.m_8020_(1).m_41619_());
        assertStack(Items.ENDER_PEARL, 16, hopper.m_8020_(2));
        assertStack(Items.ENDER_PEARL, 6, source.m_8020_(2));
    }

    @Test
    void netherritHopperPullsOnlyWhatAFurnaceCannotSmelt() {
        BlockPos pos = hopperOnStone(BlockInit.netherritHopper.get());
        // The recipe is added to the level's recipe manager so the furnace counts raw iron as
        // smeltable.
        level.m_7465_().addRecipe(new SmeltingRecipe(Items.RAW_IRON, new ItemStack(Items.IRON_INGOT)));
        BlockPos furnace = World.place(player, Blocks.FURNACE, pos, Direction.UP);
        Container oven = container(furnace);
        oven.m_6836_(0, new ItemStack(Items.RAW_IRON, 4));
        oven.m_6836_(2, new ItemStack(Items.IRON_INGOT, 4));
        World.tick(level, 1);
        Container hopper = container(pos);
        // One ingot is taken into slot 4, while the raw iron stays because it can still be
        // smelted.
        assertStack(Items.IRON_INGOT, 1, hopper.m_8020_(4));
        assertStack(Items.RAW_IRON, 4, oven.m_8020_(0));

        // Diamonds have no smelting recipe here, so one is pulled to slot 0 (4 becomes 3) and a
        // second ingot joins slot 4.
        oven.m_6836_(0, new ItemStack(Items.DIAMOND, 4));
        World.tick(level, 9);
        assertStack(Items.IRON_INGOT, 2, hopper.m_8020_(4));
        assertStack(Items.DIAMOND, 3, oven.m_8020_(0));
        assertStack(Items.DIAMOND, 1, hopper.m_8020_(0));
    }
}
