// Stand-in of the Minecraft/Forge API for running the mod here: the vanilla items the jobs meet, with their vanilla stack sizes.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    /**
     * Air is a BlockItem here, so using it on a block goes through m_40576_, unlike Minecraft,
     * whose air item is a plain item that passes on use. Apart from the spawn egg and the block
     * items, every item below is a plain Item. The stack sizes and crafting remainders match
     * Minecraft, but the use behaviour of Minecraft's bucket, potion, bottle and pearl items is
     * absent.
     */
    public static final Item f_41852_ = register("air", new BlockItem(Blocks.f_50016_, new Item.Properties()));
    public static final Item f_42446_ = register("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42447_ = register("water_bucket", new Item(new Item.Properties().m_41495_(f_42446_).m_41487_(1)));
    public static final Item f_42448_ = register("lava_bucket", new Item(new Item.Properties().m_41495_(f_42446_).m_41487_(1)));
    public static final Item f_42451_ = register("redstone", new Item(new Item.Properties()));
    public static final Item f_42589_ = register("potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42590_ = register("glass_bottle", new Item(new Item.Properties()));
    public static final Item f_42612_ = register("experience_bottle", new Item(new Item.Properties()));
    public static final Item f_42787_ = register("honey_bottle", new Item(new Item.Properties().m_41495_(f_42590_).m_41487_(16)));
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item OAK_PLANKS = register("oak_planks", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item RAW_IRON = register("raw_iron", new Item(new Item.Properties()));
    public static final Item COAL = register("coal", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item SUGAR = register("sugar", new Item(new Item.Properties()));
    public static final Item ENDER_PEARL = register("ender_pearl", new Item(new Item.Properties().m_41487_(16)));
    public static final Item SADDLE = register("saddle", new Item(new Item.Properties().m_41487_(1)));
    public static final Item BLAZE_POWDER = register("blaze_powder", new Item(new Item.Properties()));
    public static final Item PIG_SPAWN_EGG = register("pig_spawn_egg", new SpawnEggItem(EntityType.PIG, 0xF0A5A2, 0xDB635F, new Item.Properties()));
    public static final Item STONE = block(Blocks.STONE);
    public static final Item CHEST = block(Blocks.CHEST);
    public static final Item HOPPER = block(Blocks.HOPPER);
    public static final Item DISPENSER = block(Blocks.DISPENSER);
    public static final Item DROPPER = block(Blocks.DROPPER);
    public static final Item FURNACE = block(Blocks.FURNACE);
    public static final Item SMOKER = block(Blocks.SMOKER);
    public static final Item BLAST_FURNACE = block(Blocks.BLAST_FURNACE);
    public static final Item BREWING_STAND = block(Blocks.BREWING_STAND);
    public static final Item BEEHIVE = block(Blocks.BEEHIVE);
    public static final Item RAIL = block(Blocks.RAIL);
    public static final Item ACTIVATOR_RAIL = block(Blocks.ACTIVATOR_RAIL);

    private static Item block(Block block) {
        return register(ForgeRegistries.BLOCKS.getKey(block).m_135815_(), new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
