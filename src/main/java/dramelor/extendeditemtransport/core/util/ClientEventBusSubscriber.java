/*
 * Client-side setup that runs during Forge's client setup phase. It binds three menu types to
 * constructors of their screens, gives the glass hopper block a render layer and a block entity
 * renderer, and gives the golden hopper minecart entity the vanilla minecart renderer. Every
 * target is read through get() on the init holders, so this has to run after those registries are
 * filled, which client setup does.
 */
package dramelor.extendeditemtransport.core.util;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.MinecartRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import dramelor.extendeditemtransport.client.screens.AutoCraftingTableScreen;
import dramelor.extendeditemtransport.client.screens.GoldenHopperScreen;
import dramelor.extendeditemtransport.client.screens.StoneHopperScreen;
import dramelor.extendeditemtransport.client.tileentity.BlockEntityRendererGlassHopper;
import dramelor.extendeditemtransport.common.containers.AutoCraftingTableMenu;
import dramelor.extendeditemtransport.common.containers.GoldenHopperMenu;
import dramelor.extendeditemtransport.common.containers.StoneHopperMenu;
import dramelor.extendeditemtransport.core.init.BlockEntityTypeInit;
import dramelor.extendeditemtransport.core.init.BlockInit;
import dramelor.extendeditemtransport.core.init.EntityTypeInit;
import dramelor.extendeditemtransport.core.init.MenuTypeInit;

/**
 * Dist.CLIENT keeps this class off the dedicated server, where the screen and renderer classes it
 * references are not available.
 */
@Mod.EventBusSubscriber(modid = "extendeditemtransport", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEventBusSubscriber {
    /**
     * This handler must stay static, because the annotation subscribes the class itself and so
     * only static handlers are found.
     */
    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // Each menu type gets a factory that builds its screen.
        MenuScreens.<AutoCraftingTableMenu, AutoCraftingTableScreen>m_96206_(MenuTypeInit.autoCraftingTableMenu.get(), (menu, inventory, title) -> {
            return new AutoCraftingTableScreen(menu, inventory, title);
        });
        MenuScreens.<GoldenHopperMenu, GoldenHopperScreen>m_96206_(MenuTypeInit.goldenHopperMenu.get(), (menu, inventory, title) -> {
            return new GoldenHopperScreen(menu, inventory, title);
        });
        MenuScreens.<StoneHopperMenu, StoneHopperScreen>m_96206_(MenuTypeInit.stoneHopperMenu.get(), (menu, inventory, title) -> {
            return new StoneHopperScreen(menu, inventory, title);
        });

        // Ради стекол хоппер так же рендерится в транслюцентном слое
        ItemBlockRenderTypes.setRenderLayer(BlockInit.glassHopper.get(), RenderType.m_110466_());
        // The constructor reference acts as the factory that receives the renderer context and
        // builds the glass hopper's renderer.
        BlockEntityRenderers.m_173590_(BlockEntityTypeInit.GLASS_HOPPER_BLOCK_ENTITY_TYPE.get(), BlockEntityRendererGlassHopper::new);

        // There is no custom renderer class here: the minecart entity reuses the vanilla
        // MinecartRenderer, built from the given context with a stock model layer.
        EntityRenderers.m_174036_(EntityTypeInit.GOLDEN_HOPPER_MINECART.get(), (context) -> {
            return new MinecartRenderer<>(context, ModelLayers.f_171185_);
        });
    }
}
