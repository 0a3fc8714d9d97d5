/*
 * Registers the mod's seven block entity types in Forge's block entity type registry under the
 * extendeditemtransport namespace. Each type is tied to one block from BlockInit and built from a
 * constructor reference of its block entity class. The constructors and block lookups sit inside
 * supplier lambdas, so nothing is built when this class loads; the DeferredRegister runs them when
 * it fills the registry, which Forge does after blocks exist. Other code reads the types through
 * the RegistryObject fields, and their get() only works once that registration has run.
 */
package dramelor.extendeditemtransport.core.init;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import dramelor.extendeditemtransport.common.blockentities.AutoCraftingTableBlockEntity;
import dramelor.extendeditemtransport.common.blockentities.DiamondHopperBlockEntity;
import dramelor.extendeditemtransport.common.blockentities.GlassHopperBlockEntity;
import dramelor.extendeditemtransport.common.blockentities.GoldenHopperBlockEntity;
import dramelor.extendeditemtransport.common.blockentities.ItemTeleporterBlockEntity;
import dramelor.extendeditemtransport.common.blockentities.NetherritHopperBlockEntity;
import dramelor.extendeditemtransport.common.blockentities.StoneHopperBlockEntity;

public class BlockEntityTypeInit {
    /**
     * One DeferredRegister collects every entry below, and it takes effect only once it is
     * registered on the mod event bus. Each string passed to register becomes the path of an id,
     * for example extendeditemtransport:glass_hopper_tile_entity.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPE = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "extendeditemtransport");
    
    /**
     * Each builder pairs a block entity constructor with one block from BlockInit.
     * BlockInit.autoCraftingTable.get() is called inside the lambda, so it reads the
     * already-registered block rather than touching it while the class loads. The builder's final
     * call receives null.
     */
    public static final RegistryObject<BlockEntityType<AutoCraftingTableBlockEntity>> AUTO_CRAFTING_BLOCK_ENTITY_TYPE = BLOCK_ENTITY_TYPE.register("auto_crafting_tile_entity", () -> BlockEntityType.Builder.m_155273_(AutoCraftingTableBlockEntity::new, BlockInit.autoCraftingTable.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<GlassHopperBlockEntity>> GLASS_HOPPER_BLOCK_ENTITY_TYPE = BLOCK_ENTITY_TYPE.register("glass_hopper_tile_entity", () -> BlockEntityType.Builder.m_155273_(GlassHopperBlockEntity::new, BlockInit.glassHopper.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<StoneHopperBlockEntity>> STONE_HOPPER_BLOCK_ENTITY_TYPE = BLOCK_ENTITY_TYPE.register("stone_hopper_tile_entity", () -> BlockEntityType.Builder.m_155273_(StoneHopperBlockEntity::new, BlockInit.stoneHopper.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<GoldenHopperBlockEntity>> GOLDEN_HOPPER_BLOCK_ENTITY_TYPE = BLOCK_ENTITY_TYPE.register("golden_hopper_tile_entity", () -> BlockEntityType.Builder.m_155273_(GoldenHopperBlockEntity::new, BlockInit.goldenHopper.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<DiamondHopperBlockEntity>> DIAMOND_HOPPER_BLOCK_ENTITY_TYPE = BLOCK_ENTITY_TYPE.register("diamond_hopper_tile_entity", () -> BlockEntityType.Builder.m_155273_(DiamondHopperBlockEntity::new, BlockInit.diamondHopper.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<NetherritHopperBlockEntity>> NETHERRIT_HOPPER_BLOCK_ENTITY_TYPE = BLOCK_ENTITY_TYPE.register("netherrit_hopper_tile_entity", () -> BlockEntityType.Builder.m_155273_(NetherritHopperBlockEntity::new, BlockInit.netherritHopper.get()).m_58966_(null));
    /**
     * The ids end in tile_entity even though the fields say block entity. Changing an id string
     * changes the key under which the type is registered.
     */
    public static final RegistryObject<BlockEntityType<ItemTeleporterBlockEntity>> ITEM_TELEPORTER_BLOCK_ENTITY_TYPE = BLOCK_ENTITY_TYPE.register("item_teleporter_tile_entity", () -> BlockEntityType.Builder.m_155273_(ItemTeleporterBlockEntity::new, BlockInit.itemTeleporter.get()).m_58966_(null));
}
