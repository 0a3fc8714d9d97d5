/*
 * Places a golden hopper minecart from its item on a rail above stone ground and checks that it
 * works as a moving golden hopper. The tests cover pulling by column from a chest above, picking
 * up nearby item entities, feeding hoppers below, switching off on a powered activator rail,
 * dropping its contents and saving its state. rail() must run before cart(), because the item is
 * used on the rail block. chestAbove() then puts a chest in the block over the cart. The level and
 * player are instance fields, so each test method, run on its own instance, starts from an empty
 * level.
 */
package dramelor.extendeditemtransport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import dramelor.extendeditemtransport.common.entities.GoldenHopperMinecartEntity;
import dramelor.extendeditemtransport.core.init.BlockInit;
import dramelor.extendeditemtransport.core.init.EntityTypeInit;
import dramelor.extendeditemtransport.core.init.ItemInit;
import standin.World;

/** The golden hopper minecart, placed from its item on a rail, works as a moving golden hopper. */
class GoldenHopperMinecartTest {
    private static final BlockPos GROUND = new BlockPos(0, 0, 0);
    /**
     * RAIL names the block that rail() fills, directly above GROUND.
     */
    private static final BlockPos RAIL = GROUND.m_7494_();

    private final ServerLevel level = World.newLevel();
    /**
     * The player stands three blocks east of the rail and does all the placing and item use.
     */
    private final ServerPlayer player = World.player(level, new BlockPos(3, 1, 0));

    /** Stone ground with the given rail placed on it by the player. */
    private void rail(Block rail) {
        level.m_46597_(GROUND, Blocks.STONE.m_49966_());
        World.place(player, rail, GROUND, Direction.UP);
    }

    /** The player uses a golden hopper minecart item on the rail; returns the placed cart. */
    private GoldenHopperMinecartEntity cart() {
        World.useItemOn(player, new ItemStack(ItemInit.GoldenHopperMinecart.get()), RAIL, Direction.UP);
        // Uses a new one-item stack on each call and returns the first entry of carts(). It throws
        // if no cart was placed.
        return carts().get(0);
    }

    private List<GoldenHopperMinecartEntity> carts() {
        return level.getAllEntities().stream().filter(GoldenHopperMinecartEntity.class::isInstance).map(GoldenHopperMinecartEntity.class::cast).toList();
    }

    private Container chestAbove() {
        // The chest goes on the rail's up face, into the block directly above the cart.
        World.place(player, Blocks.CHEST, RAIL, Direction.UP);
        return (Container) level.m_7702_(RAIL.m_7494_());
    }

    private static void assertStack(Item item, int count, ItemStack stack) {
        // Both asserts print the whole stack on failure, so item and count can be read together.
        assertEquals(item, stack.m_41720_(), stack.toString());
        assertEquals(count, stack.m_41613_(), stack.toString());
    }

    @Test
    void itemUsedOnRailPlacesCartAndUsesOneItem() {
        rail(Blocks.RAIL);
        ItemStack stack = new ItemStack(ItemInit.GoldenHopperMinecart.get(), 2);

        // Of the two items, one is used: the stack drops from 2 to 1, and one cart stands at RAIL.
        assertEquals(InteractionResult.SUCCESS, World.useItemOn(player, stack, RAIL, Direction.UP));
        assertEquals(1, stack.m_41613_());
        assertEquals(1, carts().size());
        assertEquals(RAIL, carts().get(0).m_20183_());

        // Used on the stone below the rail, the item fails, keeps its count of 1 and adds no cart.
        assertEquals(InteractionResult.FAIL, World.useItemOn(player, stack, GROUND, Direction.UP));
        assertEquals(1, stack.m_41613_());
        assertEquals(1, carts().size());
    }

    @Test
    void cartUnderChestPullsByGoldenRulesWithCooldown() {
        rail(Blocks.RAIL);
        GoldenHopperMinecartEntity cart = cart();
        Container chest = chestAbove();
        // Slot 0 is column 0, and slots 10 and 19 are both column 1 (10 % 9 and 19 % 9).
        chest.m_6836_(0, new ItemStack(Items.STICK, 3));
        chest.m_6836_(10, new ItemStack(Items.DIAMOND, 2));
        chest.m_6836_(19, new ItemStack(Items.DIAMOND, 1));

        // Chest column i feeds cart slot i, one item from every chest slot in a pull.
        World.tick(level, 1);
        // After one tick, slot 0 has 1 stick and slot 1 has 2 diamonds, one each from chest slots
        // 10 and 19. This empties slot 19.
        assertStack(Items.STICK, 1, cart.m_8020_(0));
        assertStack(Items.DIAMOND, 2, cart.m_8020_(1));
        assertStack(Items.STICK, 2, chest.m_8020_(0));
        assertStack(Items.DIAMOND, 1, chest.m_8020_(10));
        assertTrue(chest.m_8020_(19).m_41619_());

        // A pull makes the cart wait 4 ticks while it stays in the same block.
        World.tick(level, 3);
        // Three ticks after the pull nothing new has arrived, and the fourth tick brings the
        // second stick.
        assertStack(Items.STICK, 1, cart.m_8020_(0));
        World.tick(level, 1);
        assertStack(Items.STICK, 2, cart.m_8020_(0));

        // Redstone in the control slot stops pulling from the chest.
        cart.m_6836_(9, new ItemStack(Items.f_42451_));
        // Ten ticks would allow two more pulls under the 4-tick wait, yet the stick counts do not
        // change.
        World.tick(level, 10);
        assertStack(Items.STICK, 2, cart.m_8020_(0));
        assertStack(Items.STICK, 1, chest.m_8020_(0));
    }

    @Test
    void cartPicksUpItemEntitiesBesideItAlsoWhenItHoldsItems() {
        rail(Blocks.RAIL);
        GoldenHopperMinecartEntity cart = cart();
        cart.m_6836_(0, new ItemStack(Items.STICK, 5));
        // Beside the cart: outside its box, inside the box grown by 0.25 on each side.
        ItemEntity item = new ItemEntity(level, 1.2D, RAIL.m_123342_() + 0.1D, 0.5D, new ItemStack(Items.DIAMOND, 3));
        level.m_7967_(item);

        World.tick(level, 1);
        // Sticks already in slot 0 do not stop the pickup: the three diamonds go whole into slot
        // 1.
        assertFalse(item.m_6084_());
        assertStack(Items.STICK, 5, cart.m_8020_(0));
        assertStack(Items.DIAMOND, 3, cart.m_8020_(1));
    }

    @Test
    void hoppersUnderTheCartTakeFromIt() {
        // A vanilla hopper under the rail takes only full stacks of stackable items.
        level.m_46597_(GROUND.m_7495_(), Blocks.STONE.m_49966_());
        // The vanilla hopper stands at GROUND and the rail is placed on top of it, so the cart
        // sits right above the hopper.
        World.place(player, Blocks.HOPPER, GROUND.m_7495_(), Direction.UP);
        World.place(player, Blocks.RAIL, GROUND, Direction.UP);
        GoldenHopperMinecartEntity cart = cart();
        cart.m_6836_(0, new ItemStack(Items.STICK, 64));
        cart.m_6836_(1, new ItemStack(Items.DIAMOND, 10));
        cart.m_6836_(2, new ItemStack(Items.SADDLE, 1));
        // After 40 ticks only one stick has moved. The 64 sticks were a full stack, but 63 are
        // not, so no more move. The 10 diamonds and the single saddle stay.
        World.tick(level, 40);
        Container hopper = (Container) level.m_7702_(GROUND);
        assertStack(Items.STICK, 1, hopper.m_8020_(0));
        assertTrue(hopper.m_8020_(1).m_41619_());
        assertStack(Items.STICK, 63, cart.m_8020_(0));
        assertStack(Items.DIAMOND, 10, cart.m_8020_(1));
        assertStack(Items.SADDLE, 1, cart.m_8020_(2));
    }

    @Test
    void oneSlotStoneHoppersUnderOrPointingIntoTheCartWork() {
        // Under it: the stone hopper pulls from a cart slot other than its own single slot.
        level.m_46597_(GROUND.m_7495_(), Blocks.STONE.m_49966_());
        // The stone hopper stands at GROUND, under the rail.
        World.place(player, BlockInit.stoneHopper.get(), GROUND.m_7495_(), Direction.UP);
        World.place(player, Blocks.RAIL, GROUND, Direction.UP);
        GoldenHopperMinecartEntity cart = cart();
        cart.m_6836_(3, new ItemStack(Items.STICK, 5));
        World.tick(level, 1);
        Container under = (Container) level.m_7702_(GROUND);
        // It took one stick from cart slot 3 into its own slot 0.
        assertStack(Items.STICK, 1, under.m_8020_(0));
        assertStack(Items.STICK, 4, cart.m_8020_(3));

        // Beside it, facing into the cart: pushes its item into the cart.
        BlockPos side = World.place(player, BlockInit.stoneHopper.get(), RAIL, Direction.EAST);
        // The side hopper sits at (1,1,0), against the rail block's east face.
        Container beside = (Container) level.m_7702_(side);
        beside.m_6836_(0, new ItemStack(Items.DIAMOND, 2));
        World.tick(level, 1);
        // One diamond moves in a tick, into cart slot 0, which was empty because the sticks are in
        // slot 3.
        assertStack(Items.DIAMOND, 1, beside.m_8020_(0));
        assertStack(Items.DIAMOND, 1, cart.m_8020_(0));
    }

    @Test
    void poweredActivatorRailDisablesTheCartAndUnpoweredEnablesIt() {
        rail(Blocks.ACTIVATOR_RAIL);
        GoldenHopperMinecartEntity cart = cart();
        Container chest = chestAbove();
        chest.m_6836_(0, new ItemStack(Items.STICK, 8));
        // Powers the activator rail under the cart at full strength for ten ticks.
        level.setSignal(RAIL, 15);
        World.tick(level, 10);
        // While disabled, the cart pulls nothing: its slot 0 stays empty and all 8 sticks remain
        // in the chest.
        assertFalse(cart.isEnabled());
        assertTrue(cart.m_8020_(0).m_41619_());
        assertStack(Items.STICK, 8, chest.m_8020_(0));

        // One unpowered tick re-enables the cart, and it pulls its first stick at once.
        level.setSignal(RAIL, 0);
        World.tick(level, 1);
        assertTrue(cart.isEnabled());
        assertStack(Items.STICK, 1, cart.m_8020_(0));
    }

    private Map<Item, Integer> drops() {
        // Sums counts per item over all item entities in the level. An item that was never dropped
        // has no key, so get returns null for it.
        Map<Item, Integer> drops = new HashMap<>();
        level.getAllEntities().stream().filter(ItemEntity.class::isInstance).map(e -> ((ItemEntity) e).m_32055_())
                .forEach(s -> drops.merge(s.m_41720_(), s.m_41613_(), Integer::sum));
        return drops;
    }

    @Test
    void destroyingTheCartDropsItsItemsAndGoldenHopperOnlyWithEntityDrops() {
        rail(Blocks.RAIL);
        // Turns off the game rule held in entityDrops before the first cart is placed.
        GameRules.BooleanValue entityDrops = level.m_46469_().m_46170_(GameRules.f_46137_);
        entityDrops.m_46246_(false, null);
        GoldenHopperMinecartEntity cart = cart();
        cart.m_6836_(0, new ItemStack(Items.STICK, 7));
        cart.m_7617_(DamageSource.f_19318_);
        assertFalse(cart.m_6084_());
        // The cart held seven sticks, yet no item entity exists, not even one for the cart itself.
        assertTrue(drops().isEmpty());

        // With the rule back on, a second cart drops its 7 sticks, its 2 diamonds and one golden
        // hopper item.
        entityDrops.m_46246_(true, null);
        cart = cart();
        cart.m_6836_(0, new ItemStack(Items.STICK, 7));
        cart.m_6836_(4, new ItemStack(Items.DIAMOND, 2));
        cart.m_7617_(DamageSource.f_19318_);
        assertFalse(cart.m_6084_());
        Map<Item, Integer> drops = drops();
        assertEquals(7, drops.get(Items.STICK));
        assertEquals(2, drops.get(Items.DIAMOND));
        assertEquals(1, drops.get(BlockInit.goldenHopper.get().m_5456_()));
    }

    @Test
    void savingAndLoadingKeepsItemsCooldownAndEnabled() {
        rail(Blocks.ACTIVATOR_RAIL);
        GoldenHopperMinecartEntity cart = cart();
        // Diamonds in chest column 2 reach cart slot 2.
        chestAbove().m_6836_(2, new ItemStack(Items.DIAMOND, 5));
        // The first tick pulls one diamond and starts the cooldown. The second tick, with the
        // activator rail powered, disables the cart while the cooldown is still running.
        World.tick(level, 1);
        level.setSignal(RAIL, 15);
        World.tick(level, 1);

        // Writes the cart to a tag and reads it into a new cart of the same entity type, so the
        // asserts see only the saved state.
        CompoundTag tag = cart.m_20240_(new CompoundTag());
        GoldenHopperMinecartEntity loaded = EntityTypeInit.GOLDEN_HOPPER_MINECART.get().m_20615_(level);
        loaded.m_20258_(tag);
        assertStack(Items.DIAMOND, 1, loaded.m_8020_(2));
        assertTrue(loaded.isOnCooldown());
        assertFalse(loaded.isEnabled());

        // Older saves without the keys load enabled and off cooldown.
        tag.m_128473_("Enabled");
        tag.m_128473_("TransferCooldown");
        loaded = EntityTypeInit.GOLDEN_HOPPER_MINECART.get().m_20615_(level);
        loaded.m_20258_(tag);
        assertTrue(loaded.isEnabled());
        assertFalse(loaded.isOnCooldown());
    }
}
