// Stand-in of the Minecraft/Forge API for running the mod here: the vanilla blocks the jobs meet.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.entity.BlastFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.entity.SmokerBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers only these blocks; furnace, smoker, blast furnace and brewing stand share one generic
 * container block, so none of their own states or behaviour, such as lit or facing, exists here.
 */
public class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_60939_(Material.AIR)));
    public static final Block STONE = register("stone", new Block(Properties.m_60939_(Material.f_76278_)));
    public static final Block WATER = register("water", new LiquidBlock(Properties.m_60939_(Material.f_76305_)));
    public static final Block LAVA = register("lava", new LiquidBlock(Properties.m_60939_(Material.f_76307_)));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.m_60939_(Material.f_76320_)));
    public static final Block HOPPER = register("hopper", new HopperBlock(Properties.m_60939_(Material.f_76279_)));
    public static final Block DISPENSER = register("dispenser", new DispenserBlock(Properties.m_60939_(Material.f_76278_)));
    public static final Block DROPPER = register("dropper", new DropperBlock(Properties.m_60939_(Material.f_76278_)));
    public static final Block FURNACE = register("furnace", new ContainerBlock(Properties.m_60939_(Material.f_76278_), FurnaceBlockEntity::new));
    public static final Block SMOKER = register("smoker", new ContainerBlock(Properties.m_60939_(Material.f_76278_), SmokerBlockEntity::new));
    public static final Block BLAST_FURNACE = register("blast_furnace", new ContainerBlock(Properties.m_60939_(Material.f_76278_), BlastFurnaceBlockEntity::new));
    public static final Block BREWING_STAND = register("brewing_stand", new ContainerBlock(Properties.m_60939_(Material.f_76279_), BrewingStandBlockEntity::new));
    public static final Block BEEHIVE = register("beehive", new BeehiveBlock(Properties.m_60939_(Material.f_76320_)).tag(BlockTags.f_13072_));
    public static final Block RAIL = register("rail", new BaseRailBlock(Properties.m_60939_(Material.DECORATION)));
    public static final Block ACTIVATOR_RAIL = register("activator_rail", new PoweredRailBlock(Properties.m_60939_(Material.DECORATION), true));

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
