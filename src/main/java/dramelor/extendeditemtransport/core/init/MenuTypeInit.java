/*
 * Registers three menu types, for the auto-crafting table, the golden hopper and the stone hopper,
 * each built from its menu class's constructor reference.
 */
package dramelor.extendeditemtransport.core.init;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import dramelor.extendeditemtransport.common.containers.AutoCraftingTableMenu;
import dramelor.extendeditemtransport.common.containers.GoldenHopperMenu;
import dramelor.extendeditemtransport.common.containers.StoneHopperMenu;

public class MenuTypeInit {

    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "extendeditemtransport");
    
    /**
     * IForgeMenuType.create expects a factory that takes a window id, the player inventory and a
     * FriendlyByteBuf. AutoCraftingTableMenu and StoneHopperMenu therefore need that
     * three-argument constructor to read the extra data sent when the menu opens.
     */
    public static final RegistryObject<MenuType<AutoCraftingTableMenu>> autoCraftingTableMenu = MENU_TYPES.register("auto_crafting_menu", () -> IForgeMenuType.create(AutoCraftingTableMenu::new));
    /**
     * The plain MenuType constructor expects a factory that takes only a window id and an
     * inventory, so GoldenHopperMenu gets no extra buffer data when it opens.
     */
    public static final RegistryObject<MenuType<GoldenHopperMenu>> goldenHopperMenu = MENU_TYPES.register("golden_hopper_menu", () -> new MenuType<>(GoldenHopperMenu::new));
    public static final RegistryObject<MenuType<StoneHopperMenu>> stoneHopperMenu = MENU_TYPES.register("stone_hopper_menu", () -> IForgeMenuType.create(StoneHopperMenu::new));

}
