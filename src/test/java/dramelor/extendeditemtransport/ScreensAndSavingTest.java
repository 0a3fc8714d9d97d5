/*
 * Drives the mod's container blocks and the golden hopper minecart through a simulated level and
 * client, checking four behaviours: the menus and screens they open, shift-click moves, what
 * breaking or powering does to their contents, and that saved data loads back intact. Most tests
 * begin with place, which builds a fresh level through newLevel, so the level and player fields
 * always belong to the newest world. open uses the block as the player and reads back the screen
 * the client now shows. assertShows then compares that screen with the server menu and with what
 * it drew. saveAndLoad swaps level for a new one holding the reloaded block entity.
 */
package dramelor.extendeditemtransport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import standin.World;

import dramelor.extendeditemtransport.client.screens.AutoCraftingTableScreen;
import dramelor.extendeditemtransport.client.screens.GoldenHopperScreen;
import dramelor.extendeditemtransport.client.screens.StoneHopperScreen;
import dramelor.extendeditemtransport.common.blockentities.AbstractHopperBlockEntity;
import dramelor.extendeditemtransport.common.blockentities.AutoCraftingTableBlockEntity;
import dramelor.extendeditemtransport.common.entities.GoldenHopperMinecartEntity;
import dramelor.extendeditemtransport.core.init.BlockInit;
import dramelor.extendeditemtransport.core.init.ItemInit;
import dramelor.extendeditemtransport.core.init.MenuTypeInit;

/** Screens and shift-click, breaking and saving. */
class ScreensAndSavingTest {
    /**
     * GROUND is turned to stone in every fresh level; AT is GROUND.m_7494_(), the position the
     * renamed-item test opens after clicking GROUND's up face, since World.useItemOn returns no
     * position.
     */
    private static final BlockPos GROUND = new BlockPos(0, 0, 0);
    private static final BlockPos AT = GROUND.m_7494_();

    /**
     * Both fields are replaced by each newLevel call, and saveAndLoad replaces level again, so
     * helpers must read them after the last place call.
     */
    private ServerLevel level;
    private ServerPlayer player;

    /**
     * The level returned here is not kept; every test builds its own through newLevel or place.
     */
    @BeforeAll
    static void loadTheMod() {
        World.newLevel();
    }

    /** A new level with a player and stone at GROUND. */
    private void newLevel() {
        level = World.newLevel();
        level.m_46597_(GROUND, Blocks.STONE.m_49966_());
        player = World.player(level, new BlockPos(3, 1, 0));
    }

    /**
     * Returns the position World.place reports, so callers use wherever the block actually landed
     * rather than assuming AT.
     */
    private BlockPos place(Block block) {
        newLevel();
        return World.place(player, block, GROUND, Direction.UP);
    }

    /** Opens the block as the player and returns the screen the client shows. */
    private AbstractContainerScreen<?> open(BlockPos pos) {
        // The screen is read from the client after the use, so this assertion fails when the use
        // opened nothing or a screen that is not a container screen.
        World.useBlock(player, pos);
        return assertInstanceOf(AbstractContainerScreen.class, Minecraft.m_91087_().f_91080_);
    }

    /**
     * The cast throws if the block entity at pos is not a Container.
     */
    private Container container(BlockPos pos) {
        return (Container) level.m_7702_(pos);
    }

    /** Checks the menu, the client's screen of it, its title, and that rendering draws its texture and labels. */
    private static void assertShows(ServerPlayer player, AbstractContainerScreen<?> screen, MenuType<?> type, Class<?> screenClass, String title, String texture) {
        // The server side is the player's open menu; the client side is the screen's own menu,
        // which must be a separate object of the same type and slot count.
        AbstractContainerMenu server = player.f_36096_;
        assertSame(type, server.m_6772_());
        assertInstanceOf(screenClass, screen);
        AbstractContainerMenu client = screen.m_142416_();
        assertNotSame(server, client);
        assertSame(type, client.m_6772_());
        assertEquals(server.f_38839_.size(), client.f_38839_.size());
        assertEquals(title, screen.m_96636_().getString());

        Font font = Minecraft.m_91087_().f_91062_;
        int textsBefore = font.getDrawn().size();
        // One render must produce exactly one blit, the background.
        screen.m_6305_(new PoseStack(), 0, 0, 0.0F);
        List<GuiComponent.Blit> blits = screen.getBlits();
        assertEquals(1, blits.size());
        GuiComponent.Blit bg = blits.get(0);
        assertEquals("extendeditemtransport:textures/gui/" + texture + ".png", bg.texture().toString());
        // The image is as tall as the menu's layout: the hotbar row (the last slot) ends 24 above its bottom.
        int hotbarY = client.f_38839_.get(client.f_38839_.size() - 1).f_40221_;
        assertEquals(176, bg.width());
        assertEquals(hotbarY + 24, bg.height());
        // The background is centred: with a screen width of 480 it starts at (480 - 176) / 2 =
        // 152.
        assertEquals((screen.f_96543_ - 176) / 2, bg.x());
        assertEquals((screen.f_96544_ - bg.height()) / 2, bg.y());

        // Only texts drawn since textsBefore are checked, so labels from screens opened earlier in
        // the same level do not count.
        List<Font.Text> texts = font.getDrawn().subList(textsBefore, font.getDrawn().size());
        assertEquals(2, texts.size());
        assertEquals(title, texts.get(0).text());
        assertEquals("container.inventory", texts.get(1).text());
        // The inventory label sits 12 pixels above the first row of the player's inventory.
        int playerRowY = client.f_38839_.get(client.f_38839_.size() - 36).f_40221_;
        assertEquals(playerRowY - 12, texts.get(1).y(), 0.0F);
    }

    @Test
    void usingEachBlockOrTheCartOpensItsMenuAndScreen() {
        String golden = "golden_hopper";
        String stone = "stone_hopper";
        // Each row holds the block, its expected menu type, screen class, title key suffix and
        // texture name; the diamond and netherrit hoppers reuse the golden texture, and the glass
        // hopper reuses the stone one.
        Object[][] cases = {
            {BlockInit.autoCraftingTable.get(), MenuTypeInit.autoCraftingTableMenu.get(), AutoCraftingTableScreen.class, "auto_crafting_table", "auto_crafting_table"},
            {BlockInit.goldenHopper.get(), MenuTypeInit.goldenHopperMenu.get(), GoldenHopperScreen.class, golden, golden},
            {BlockInit.diamondHopper.get(), MenuTypeInit.goldenHopperMenu.get(), GoldenHopperScreen.class, "diamond_hopper", golden},
            {BlockInit.netherritHopper.get(), MenuTypeInit.goldenHopperMenu.get(), GoldenHopperScreen.class, "netherrit_hopper", golden},
            {BlockInit.stoneHopper.get(), MenuTypeInit.stoneHopperMenu.get(), StoneHopperScreen.class, stone, stone},
            {BlockInit.glassHopper.get(), MenuTypeInit.stoneHopperMenu.get(), StoneHopperScreen.class, "glass_hopper", stone},
        };
        // place gives every row a fresh level, so no screen or block carries over between rows.
        for (Object[] c : cases) {
            BlockPos pos = place((Block) c[0]);
            AbstractContainerScreen<?> screen = open(pos);
            assertShows(player, screen, (MenuType<?>) c[1], (Class<?>) c[2], "container.extendeditemtransport." + c[3], (String) c[4]);
        }

        // The cart, placed on a rail and used, shows the golden hopper screen.
        BlockPos rail = place(Blocks.RAIL);
        World.useItemOn(player, new ItemStack(ItemInit.GoldenHopperMinecart.get()), rail, Direction.UP);
        // orElseThrow fails the test if using the item on the rail spawned no cart.
        Entity cart = level.getAllEntities().stream().filter(GoldenHopperMinecartEntity.class::isInstance).findFirst().orElseThrow();
        World.useEntity(player, cart);
        AbstractContainerScreen<?> screen = assertInstanceOf(AbstractContainerScreen.class, Minecraft.m_91087_().f_91080_);
        assertShows(player, screen, MenuTypeInit.goldenHopperMenu.get(), GoldenHopperScreen.class, "entity.extendeditemtransport.golden_hopper_minecart", golden);
    }

    @Test
    void aGoldenHopperPlacedFromARenamedItemShowsThatName() {
        newLevel();
        // The stack's custom name must become the block's title, replacing the default key.
        ItemStack named = new ItemStack(BlockInit.goldenHopper.get()).m_41714_(Component.m_237113_("Ore Sorter"));
        World.useItemOn(player, named, GROUND, Direction.UP);
        assertEquals("Ore Sorter", open(AT).m_96636_().getString());
    }

    @Test
    void shiftClickMovesStacksBetweenTheContainerAndThePlayer() {
        // Golden hopper: its slot 0 to the player (hotbar end first), and back into slots 0-8 only.
        BlockPos pos = place(BlockInit.goldenHopper.get());
        open(pos);
        AbstractContainerMenu menu = player.f_36096_;
        Container hopper = container(pos);
        Inventory inv = player.m_150109_();
        hopper.m_6836_(0, new ItemStack(Items.IRON_INGOT, 64));
        // Menu slot 0 is hopper slot 0; all 64 iron leave it and land in inventory slot 8, the end
        // of the hotbar.
        assertEquals(64, menu.m_7648_(player, 0).m_41613_());
        assertTrue(hopper.m_8020_(0).m_41619_());
        assertEquals(64, inv.m_8020_(8).m_41613_());
        // With slots 0-8 each holding a stick, the iron at menu slot 45 (inventory slot 8) has
        // nowhere to go, so the move returns empty and the iron stays put.
        for (int i = 0; i < 9; i++) hopper.m_6836_(i, new ItemStack(Items.STICK));
        assertTrue(menu.m_7648_(player, 45).m_41619_());
        assertTrue(hopper.m_8020_(9).m_41619_(), "the control slot is never a target");
        assertEquals(64, inv.m_8020_(8).m_41613_());
        // Emptying slot 4 gives the iron exactly one target, and the whole 64 move into it.
        hopper.m_6836_(4, ItemStack.f_41583_);
        menu.m_7648_(player, 45);
        assertEquals(Items.IRON_INGOT, hopper.m_8020_(4).m_41720_());
        assertEquals(64, hopper.m_8020_(4).m_41613_());
        assertTrue(inv.m_8020_(8).m_41619_());

        // Stone hopper: at most 15 of a 64-stack item; glass hopper: one item.
        for (Block block : new Block[] {BlockInit.stoneHopper.get(), BlockInit.glassHopper.get()}) {
            pos = place(block);
            open(pos);
            player.m_150109_().m_6836_(0, new ItemStack(Items.IRON_INGOT, 64));
            // Menu slot 28 holds player inventory slot 0 here, as the checks on both slot 0s show.
            player.f_36096_.m_7648_(player, 28);
            // The remainder is 64 - 15 = 49 for the stone hopper and 64 - 1 = 63 for the glass
            // one.
            int held = block == BlockInit.stoneHopper.get() ? 15 : 1;
            assertEquals(held, container(pos).m_8020_(0).m_41613_());
            assertEquals(64 - held, player.m_150109_().m_8020_(0).m_41613_());
        }

        // Auto crafting table: the player's first inventory slot (menu slot 11) goes into the grid,
        // and a table stack can land in it.
        pos = place(BlockInit.autoCraftingTable.get());
        open(pos);
        menu = player.f_36096_;
        Container table = container(pos);
        inv = player.m_150109_();
        // Inventory slot 9 appears as menu slot 11, so its five planks go to table slot 0.
        inv.m_6836_(9, new ItemStack(Items.OAK_PLANKS, 5));
        menu.m_7648_(player, 11);
        assertEquals(5, table.m_8020_(0).m_41613_());
        assertTrue(inv.m_8020_(9).m_41619_());
        // Filling every inventory slot but 9 leaves it as the only place the two diamonds from
        // table slot 9 can go.
        for (int i = 0; i < 36; i++) if (i != 9) inv.m_6836_(i, new ItemStack(Items.STICK));
        table.m_6836_(9, new ItemStack(Items.DIAMOND, 2));
        menu.m_7648_(player, 9);
        assertTrue(table.m_8020_(9).m_41619_());
        assertEquals(Items.DIAMOND, inv.m_8020_(9).m_41720_());
        // Player stacks go only into the grid, never the result or leftover slots.
        for (int i = 0; i < 9; i++) table.m_6836_(i, new ItemStack(Items.STICK, 64));
        assertTrue(menu.m_7648_(player, 11).m_41619_());
        assertTrue(table.m_8020_(9).m_41619_());
        assertTrue(table.m_8020_(10).m_41619_());
        assertEquals(2, inv.m_8020_(9).m_41613_());
    }

    /**
     * Sums the stack sizes of all item entities in the level by item, so two dropped stacks of 40
     * and 30 iron count as 70; the map is empty when nothing lies on the ground.
     */
    private Map<Item, Integer> droppedItems() {
        Map<Item, Integer> counts = new HashMap<>();
        for (Entity e : level.getAllEntities()) {
            if (e instanceof ItemEntity item) counts.merge(item.m_32055_().m_41720_(), item.m_32055_().m_41613_(), Integer::sum);
        }
        return counts;
    }

    @Test
    void breakingDropsTheContentsAndPoweringKeepsThem() {
        BlockPos pos = place(BlockInit.goldenHopper.get());
        Container hopper = container(pos);
        hopper.m_6836_(0, new ItemStack(Items.IRON_INGOT, 40));
        hopper.m_6836_(3, new ItemStack(Items.IRON_INGOT, 30));
        hopper.m_6836_(9, new ItemStack(ItemInit.slotBlocker.get()));
        // A full signal must switch the HopperBlock.f_54022_ state to false while leaving the same
        // block entity, its contents and the ground untouched.
        level.setSignal(pos, 15);
        assertFalse(level.m_8055_(pos).m_61143_(HopperBlock.f_54022_));
        assertSame(hopper, level.m_7702_(pos));
        assertEquals(40, hopper.m_8020_(0).m_41613_());
        assertTrue(droppedItems().isEmpty());

        // m_46961_ with true removes the block entity and spills the contents: 40 + 30 iron from
        // two slots, plus the slot blocker from control slot 9.
        level.m_46961_(pos, true);
        assertNull(level.m_7702_(pos));
        assertEquals(Map.of(Items.IRON_INGOT, 70, ItemInit.slotBlocker.get(), 1), droppedItems());

        // Every other mod container block drops what it holds too.
        for (Block block : new Block[] {BlockInit.diamondHopper.get(), BlockInit.netherritHopper.get(), BlockInit.stoneHopper.get(), BlockInit.glassHopper.get(), BlockInit.autoCraftingTable.get()}) {
            pos = place(block);
            container(pos).m_6836_(0, new ItemStack(Items.COAL));
            level.m_46961_(pos, true);
            assertEquals(Map.of(Items.COAL, 1), droppedItems(), block.toString());
        }
    }

    /** Saves the block entity as a chunk would and loads it into the same place in a new level. */
    private BlockEntity saveAndLoad(BlockPos pos, CompoundTag saved) {
        // The state must be read before level is replaced, because the new level does not contain
        // the old block.
        BlockState state = level.m_8055_(pos);
        level = World.newLevel();
        level.m_46597_(pos, state);
        // The entity is rebuilt from the saved tag at the same position and state, then added to
        // the new level as a chunk load would.
        BlockEntity loaded = BlockEntity.m_155241_(pos, state, saved);
        level.m_151523_(loaded);
        return loaded;
    }

    @Test
    void savingAndLoadingKeepsItemsAndCooldown() {
        BlockPos pos = place(BlockInit.goldenHopper.get());
        AbstractHopperBlockEntity hopper = (AbstractHopperBlockEntity) level.m_7702_(pos);
        hopper.m_6836_(2, new ItemStack(Items.DIAMOND, 7));
        hopper.m_6836_(9, new ItemStack(ItemInit.slotBlocker.get()));
        hopper.setCooldown(20);
        // The saved tag is kept so the final check can compare it with the loaded entity's own
        // save, catching any field lost in the round trip.
        CompoundTag saved = hopper.m_187481_();
        assertEquals(20, saved.m_128451_("TransferCooldown"));
        AbstractHopperBlockEntity loaded = assertInstanceOf(AbstractHopperBlockEntity.class, saveAndLoad(pos, saved));
        assertEquals(Items.DIAMOND, loaded.m_8020_(2).m_41720_());
        assertEquals(7, loaded.m_8020_(2).m_41613_());
        assertEquals(ItemInit.slotBlocker.get(), loaded.m_8020_(9).m_41720_());
        // The cooldown of 20 written under TransferCooldown must come back as an active custom
        // cooldown.
        assertTrue(loaded.isOnCustomCooldown());
        assertEquals(saved, loaded.m_187481_());

        pos = place(BlockInit.autoCraftingTable.get());
        AutoCraftingTableBlockEntity table = (AutoCraftingTableBlockEntity) level.m_7702_(pos);
        table.m_6836_(4, new ItemStack(Items.OAK_PLANKS, 3));
        // Slot 15 lies beyond the 11 menu slots the shift-click test uses, and it must survive
        // saving too.
        table.m_6836_(15, new ItemStack(Items.f_42446_));
        table.setCooldown(12);
        saved = table.m_187481_();
        assertEquals(12, saved.m_128451_("TransferCooldown"));
        AutoCraftingTableBlockEntity loadedTable = assertInstanceOf(AutoCraftingTableBlockEntity.class, saveAndLoad(pos, saved));
        assertEquals(3, loadedTable.m_8020_(4).m_41613_());
        assertEquals(Items.f_42446_, loadedTable.m_8020_(15).m_41720_());
        assertTrue(loadedTable.isOnCustomCooldown());
        assertEquals(saved, loadedTable.m_187481_());
    }
}
