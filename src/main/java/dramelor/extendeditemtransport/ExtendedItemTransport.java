package dramelor.extendeditemtransport;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import dramelor.extendeditemtransport.core.init.BlockEntityTypeInit;
import dramelor.extendeditemtransport.core.init.BlockInit;
import dramelor.extendeditemtransport.core.init.EntityTypeInit;
import dramelor.extendeditemtransport.core.init.ItemInit;
import dramelor.extendeditemtransport.core.init.MenuTypeInit;
import dramelor.extendeditemtransport.core.util.Events;

/**
 * The mod's start: attaches every register to the mod event bus and puts Events on the Forge bus.
 */
@Mod("extendeditemtransport")
public class ExtendedItemTransport {
    public ExtendedItemTransport() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        BlockInit.BLOCKS.register(bus);
        ItemInit.ITEMS.register(bus);
        BlockEntityTypeInit.BLOCK_ENTITY_TYPE.register(bus);
        MenuTypeInit.MENU_TYPES.register(bus);
        EntityTypeInit.ENTITY_TYPE.register(bus);
        // Events listens through an instance method, so an instance is registered.
        MinecraftForge.EVENT_BUS.register(new Events());
    }
}
