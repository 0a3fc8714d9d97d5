/*
 * Declares the mod's eight blocks in Forge's block registry under the extendeditemtransport
 * namespace: an auto-crafting table, five hopper variants, a golden dropper and an item
 * teleporter. Each entry's supplier builds its block with its own BlockBehaviour.Properties chain,
 * so the block objects are created only when the registry is filled. BlockEntityTypeInit and
 * ItemInit look these blocks up through the RegistryObject fields, which is why their own
 * suppliers must not run before this registry has been filled.
 */
package dramelor.extendeditemtransport.core.init;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.material.MaterialColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import dramelor.extendeditemtransport.common.blocks.AutoCraftingTableBlock;
import dramelor.extendeditemtransport.common.blocks.DiamondHopperBlock;
import dramelor.extendeditemtransport.common.blocks.GlassHopperBlock;
import dramelor.extendeditemtransport.common.blocks.GoldenDropperBlock;
import dramelor.extendeditemtransport.common.blocks.GoldenHopperBlock;
import dramelor.extendeditemtransport.common.blocks.ItemTeleporterBlock;
import dramelor.extendeditemtransport.common.blocks.NetherritHopperBlock;
import dramelor.extendeditemtransport.common.blocks.StoneHopperBlock;

public class BlockInit {
    /**
     * All eight entries share this register. Each register call's string is the block's id path,
     * and ItemInit reuses the same string as the id of the matching item.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "extendeditemtransport");
    
    /**
     * These properties start from a Material alone through m_60939_. The hopper and teleporter
     * entries use m_60944_ instead, which also takes a MaterialColor.
     */
    public static final RegistryObject<AutoCraftingTableBlock> autoCraftingTable = BLOCKS.register("auto_crafting_table", () -> new AutoCraftingTableBlock(BlockBehaviour.Properties.m_60939_(Material.f_76320_).m_60978_(2.5F).m_60918_(SoundType.f_56736_)));
    /**
     * The glass hopper is the only hopper built from m_60939_ with a single float (0.3F) instead
     * of the two-float m_60913_ call the other hoppers use.
     */
    public static final RegistryObject<GlassHopperBlock> glassHopper = BLOCKS.register("glass_hopper", () -> new GlassHopperBlock(BlockBehaviour.Properties.m_60939_(Material.f_76275_).m_60999_().m_60978_(0.3F).m_60955_().m_60918_(SoundType.f_56744_).m_60955_()));
    /**
     * The stone, golden, diamond and netherrit hoppers share the same chain and values (3.0f,
     * 4.8f, MaterialColor.f_76409_). Stone differs from the other three only in its Material and
     * SoundType, and those three match each other except for the block class.
     */
    public static final RegistryObject<StoneHopperBlock> stoneHopper = BLOCKS.register("stone_hopper", () -> new StoneHopperBlock(BlockBehaviour.Properties.m_60944_(Material.f_76278_, MaterialColor.f_76409_).m_60999_().m_60913_(3.0f, 4.8f).m_60918_(SoundType.f_56742_).m_60955_()));
    public static final RegistryObject<GoldenHopperBlock> goldenHopper = BLOCKS.register("golden_hopper", () -> new GoldenHopperBlock(BlockBehaviour.Properties.m_60944_(Material.f_76279_, MaterialColor.f_76409_).m_60999_().m_60913_(3.0f, 4.8f).m_60918_(SoundType.f_56743_).m_60955_()));
    public static final RegistryObject<DiamondHopperBlock> diamondHopper = BLOCKS.register("diamond_hopper", () -> new DiamondHopperBlock(BlockBehaviour.Properties.m_60944_(Material.f_76279_, MaterialColor.f_76409_).m_60999_().m_60913_(3.0f, 4.8f).m_60918_(SoundType.f_56743_).m_60955_()));
    public static final RegistryObject<NetherritHopperBlock> netherritHopper = BLOCKS.register("netherrit_hopper", () -> new NetherritHopperBlock(BlockBehaviour.Properties.m_60944_(Material.f_76279_, MaterialColor.f_76409_).m_60999_().m_60913_(3.0f, 4.8f).m_60918_(SoundType.f_56743_).m_60955_()));
    /**
     * Unlike the hoppers, the golden dropper's chain has no MaterialColor and no m_60955_ call.
     */
    public static final RegistryObject<GoldenDropperBlock> goldenDropper = BLOCKS.register("golden_dropper", () -> new GoldenDropperBlock(BlockBehaviour.Properties.m_60939_(Material.f_76278_).m_60999_().m_60978_(3.5F)));
    /**
     * The item teleporter passes 8f and 30f and uses its own MaterialColor, and its chain leaves
     * out m_60999_ and m_60955_.
     */
    public static final RegistryObject<ItemTeleporterBlock> itemTeleporter = BLOCKS.register("item_teleporter", () -> new ItemTeleporterBlock(BlockBehaviour.Properties.m_60944_(Material.f_76278_, MaterialColor.f_76365_).m_60913_(8f, 30f)));
}
