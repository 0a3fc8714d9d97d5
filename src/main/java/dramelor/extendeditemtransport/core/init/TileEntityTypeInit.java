/*
 * Declares one tile entity type per special block: the auto-crafting table, each hopper variant
 * and the item teleporter. Each type is bound to exactly one block taken from BlockInit. Every
 * entry goes into a shared deferred register as a supplier. The BlockInit lookups therefore run
 * only when the registry calls those suppliers, not when this class loads.
 */
package dramelor.extendeditemtransport.core.init;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntityType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import dramelor.extendeditemtransport.common.tileentities.TileEntityAutoCraftingTable;
import dramelor.extendeditemtransport.common.tileentities.TileEntityDiamondHopper;
import dramelor.extendeditemtransport.common.tileentities.TileEntityGlassHopper;
import dramelor.extendeditemtransport.common.tileentities.TileEntityGoldenHopper;
import dramelor.extendeditemtransport.common.tileentities.TileEntityItemTeleporter;
import dramelor.extendeditemtransport.common.tileentities.TileEntityNetherritHopper;
import dramelor.extendeditemtransport.common.tileentities.TileEntityStoneHopper;

public class TileEntityTypeInit {

    /**
     * Holds every tile entity type below. Its registry names get the mod id as namespace, so
     * "glass_hopper_tile_entity" becomes extendeditemtransport:glass_hopper_tile_entity.
     */
    public static final DeferredRegister<TileEntityType<?>> TILE_ENTITY_TYPE = DeferredRegister.create(ForgeRegistries.TILE_ENTITIES, "extendeditemtransport");

    //Special
    public static final RegistryObject<TileEntityType<TileEntityAutoCraftingTable>> AUTO_CRAFTING_TILE_ENTITY_TYPE =
            TILE_ENTITY_TYPE.register("auto_crafting_tile_entity",
                    () -> TileEntityType.Builder.func_223042_a(TileEntityAutoCraftingTable::new, new Block[]{BlockInit.autoCraftingTable.get()}).func_206865_a(null));

    /**
     * The block array has one element, so this type is valid only for the glass hopper block. Any
     * other block that creates this tile entity would not match the type.
     */
    public static final RegistryObject<TileEntityType<TileEntityGlassHopper>> GLASS_HOPPER_TILE_ENTITY_TYPE =
            TILE_ENTITY_TYPE.register("glass_hopper_tile_entity",
                    () -> TileEntityType.Builder.func_223042_a(TileEntityGlassHopper::new, new Block[]{BlockInit.glassHopper.get()}).func_206865_a(null));
    /**
     * Same pattern as the glass hopper. The constructor reference is the factory, and the builder
     * is finished with a null argument.
     */
    public static final RegistryObject<TileEntityType<TileEntityStoneHopper>> STONE_HOPPER_TILE_ENTITY_TYPE =
            TILE_ENTITY_TYPE.register("stone_hopper_tile_entity",
                    () -> TileEntityType.Builder.func_223042_a(TileEntityStoneHopper::new, new Block[]{BlockInit.stoneHopper.get()}).func_206865_a(null));
    /**
     * Calling get() on the block inside the lambda means the block must already be registered when
     * this supplier runs.
     */
    public static final RegistryObject<TileEntityType<TileEntityGoldenHopper>> GOLDEN_HOPPER_TILE_ENTITY_TYPE =
            TILE_ENTITY_TYPE.register("golden_hopper_tile_entity",
                    () -> TileEntityType.Builder.func_223042_a(TileEntityGoldenHopper::new, new Block[]{BlockInit.goldenHopper.get()}).func_206865_a(null));
    /**
     * The registry name here must differ from every other entry in this register, since names are
     * the keys.
     */
    public static final RegistryObject<TileEntityType<TileEntityDiamondHopper>> DIAMOND_HOPPER_TILE_ENTITY_TYPE =
            TILE_ENTITY_TYPE.register("diamond_hopper_tile_entity",
                    () -> TileEntityType.Builder.func_223042_a(TileEntityDiamondHopper::new, new Block[]{BlockInit.diamondHopper.get()}).func_206865_a(null));
    /**
     * The spelling "netherrit" in the name has to match the BlockInit field and any saved world
     * data that refers to this id.
     */
    public static final RegistryObject<TileEntityType<TileEntityNetherritHopper>> NETHERRIT_HOPPER_TILE_ENTITY_TYPE =
            TILE_ENTITY_TYPE.register("netherrit_hopper_tile_entity",
                    () -> TileEntityType.Builder.func_223042_a(TileEntityNetherritHopper::new, new Block[]{BlockInit.netherritHopper.get()}).func_206865_a(null));
    //Teleporter
    public static final RegistryObject<TileEntityType<TileEntityItemTeleporter>> ITEM_TELEPORTER_TILE_ENTITY_TYPE =
            TILE_ENTITY_TYPE.register("item_teleporter_tile_entity",
                    () -> TileEntityType.Builder.func_223042_a(TileEntityItemTeleporter::new, new Block[]{BlockInit.itemTeleporter.get()}).func_206865_a(null));
}
