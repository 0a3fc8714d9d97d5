/*
 * Loads the mod once through Loader and checks the results: which names it registered in each
 * Forge registry, that its Events class listens on the Forge event bus, and the client hooks.
 * Those hooks cover its menu screens, the glass hopper's render layer and renderers, and the tint
 * colours of the metal hoppers.
 */
package dramelor.extendeditemtransport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import dramelor.extendeditemtransport.core.init.BlockEntityTypeInit;
import dramelor.extendeditemtransport.core.init.BlockInit;
import dramelor.extendeditemtransport.core.init.EntityTypeInit;
import dramelor.extendeditemtransport.core.init.MenuTypeInit;
import dramelor.extendeditemtransport.core.util.Events;
import standin.Loader;

/** Loading the mod registers its content, its Forge listener and its client setup. */
class StartTest {
    /**
     * Keeps only the keys whose m_135827_ is the mod id and collects each m_135815_ into a set, so
     * the checks ignore order and other mods' entries.
     */
    private static Set<String> modIds(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(k -> k.m_135827_().equals("extendeditemtransport")).map(ResourceLocation::m_135815_).collect(Collectors.toSet());
    }

    @Test
    void loadingTheModRegistersEverything() {
        // load returns the mod id, and all later lookups rely on it having run.
        assertEquals("extendeditemtransport", Loader.load());
        Set<String> blocks = Set.of("auto_crafting_table", "glass_hopper", "stone_hopper", "golden_hopper", "diamond_hopper", "netherrit_hopper", "golden_dropper", "item_teleporter");
        assertEquals(blocks, modIds(ForgeRegistries.BLOCKS));
        // Every block has an item of the same name, plus two items with no block.
        Set<String> items = new java.util.HashSet<>(blocks);
        items.addAll(Set.of("slot_blocker", "golden_hopper_minecart"));
        assertEquals(items, modIds(ForgeRegistries.ITEMS));
        assertEquals(Set.of("auto_crafting_tile_entity", "glass_hopper_tile_entity", "stone_hopper_tile_entity", "golden_hopper_tile_entity", "diamond_hopper_tile_entity", "netherrit_hopper_tile_entity", "item_teleporter_tile_entity"), modIds(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(Set.of("auto_crafting_menu", "golden_hopper_menu", "stone_hopper_menu"), modIds(ForgeRegistries.MENU_TYPES));
        assertEquals(Set.of("golden_hopper_minecart"), modIds(ForgeRegistries.ENTITY_TYPES));

        assertTrue(((EventBus) MinecraftForge.EVENT_BUS).isRegistered(Events.class));

        // Exactly three screens are expected, one per mod menu type.
        assertEquals(Set.of(MenuTypeInit.autoCraftingTableMenu.get(), MenuTypeInit.goldenHopperMenu.get(), MenuTypeInit.stoneHopperMenu.get()), MenuScreens.getRegisteredTypes());
        assertSame(RenderType.m_110466_(), ItemBlockRenderTypes.getRenderLayer(BlockInit.glassHopper.get()));
        assertNotNull(BlockEntityRenderers.getProvider(BlockEntityTypeInit.GLASS_HOPPER_BLOCK_ENTITY_TYPE.get()));
        assertNotNull(EntityRenderers.getProvider(EntityTypeInit.GOLDEN_HOPPER_MINECART.get()));
        var colors = Minecraft.m_91087_().getBlockColors();
        // The colours are asked for with no level or position and tint index 0, so each metal
        // hopper's tint must be a fixed value.
        assertEquals(0xEBC02B, colors.m_92577_(BlockInit.goldenHopper.get().m_49966_(), null, null, 0));
        assertEquals(0x2DF5DC, colors.m_92577_(BlockInit.diamondHopper.get().m_49966_(), null, null, 0));
        assertEquals(0xA688A8, colors.m_92577_(BlockInit.netherritHopper.get().m_49966_(), null, null, 0));
    }
}
