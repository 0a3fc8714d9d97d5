/*
 * Registers the mod's items: a golden hopper minecart item, a plain slot_blocker item, and one
 * BlockItem for each block in BlockInit. Each BlockItem supplier calls the matching BlockInit
 * getter, so it relies on blocks being registered first, which Forge's registry order provides.
 * Every BlockItem id is the same as its block's id. Each item's creative tab is set through
 * m_41491_.
 */
package dramelor.extendeditemtransport.core.init;

import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import dramelor.extendeditemtransport.common.items.OwnMinecartItem;

public class ItemInit {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "extendeditemtransport");
    /**
     * OwnMinecartItem receives AbstractMinecart.Type.HOPPER and has the same
     * golden_hopper_minecart id as EntityTypeInit's entity type. What the item places is decided
     * inside OwnMinecartItem, not here.
     */
    public static final RegistryObject<Item> GoldenHopperMinecart = ITEMS.register("golden_hopper_minecart", () -> new OwnMinecartItem(AbstractMinecart.Type.HOPPER, (new Item.Properties()).m_41491_(CreativeModeTab.f_40752_)));
    /**
     * A plain Item with no behaviour of its own here. It goes in tab f_40753_, together with the
     * item teleporter.
     */
    public static final RegistryObject<Item> slotBlocker = ITEMS.register("slot_blocker", () -> new Item(new Item.Properties().m_41491_(CreativeModeTab.f_40753_)));
    /**
     * These fields are typed RegistryObject<Item>, so callers that need the BlockItem API must
     * cast. This item, the five hopper items and the golden dropper all use tab f_40751_.
     */
    public static final RegistryObject<Item> autoCraftingTable = ITEMS.register("auto_crafting_table", () -> new BlockItem(BlockInit.autoCraftingTable.get(), new Item.Properties().m_41491_(CreativeModeTab.f_40751_)));
    public static final RegistryObject<Item> glassHopper = ITEMS.register("glass_hopper", () -> new BlockItem(BlockInit.glassHopper.get(), new Item.Properties().m_41491_(CreativeModeTab.f_40751_)));
    public static final RegistryObject<Item> stoneHopper = ITEMS.register("stone_hopper", () -> new BlockItem(BlockInit.stoneHopper.get(), new Item.Properties().m_41491_(CreativeModeTab.f_40751_)));
    public static final RegistryObject<Item> goldenHopper = ITEMS.register("golden_hopper", () -> new BlockItem(BlockInit.goldenHopper.get(), new Item.Properties().m_41491_(CreativeModeTab.f_40751_)));
    public static final RegistryObject<Item> diamondHopper = ITEMS.register("diamond_hopper", () -> new BlockItem(BlockInit.diamondHopper.get(), new Item.Properties().m_41491_(CreativeModeTab.f_40751_)));
    public static final RegistryObject<Item> netherritHopper = ITEMS.register("netherrit_hopper", () -> new BlockItem(BlockInit.netherritHopper.get(), new Item.Properties().m_41491_(CreativeModeTab.f_40751_)));
    public static final RegistryObject<Item> goldenDropper = ITEMS.register("golden_dropper", () -> new BlockItem(BlockInit.goldenDropper.get(), new Item.Properties().m_41491_(CreativeModeTab.f_40751_)));
    public static final RegistryObject<Item> itemTeleporter = ITEMS.register("item_teleporter", () -> new BlockItem(BlockInit.itemTeleporter.get(), new Item.Properties().m_41491_(CreativeModeTab.f_40753_)));
}
