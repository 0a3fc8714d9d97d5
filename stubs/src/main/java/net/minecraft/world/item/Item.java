// Stand-in of the Minecraft/Forge API for running the mod here: an item: stack size, crafting remainder and use on a block.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    public static final Map<Block, Item> f_41373_ = new HashMap<>();

    private final int maxStackSize;
    @Nullable
    private final Item craftingRemainingItem;
    @Nullable
    private final CreativeModeTab category;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.craftingRemainingItem = properties.craftingRemainingItem;
        this.category = properties.category;
    }

    public Item m_5456_() { return this; }

    public int m_41459_() { return this.maxStackSize; }

    @Nullable
    public Item m_41470_() { return this.craftingRemainingItem; }

    public boolean m_41469_() { return this.craftingRemainingItem != null; }

    @Nullable
    public CreativeModeTab m_41471_() { return this.category; }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public static Item m_41439_(Block block) {
        return f_41373_.getOrDefault(block, Items.f_41852_);
    }

    public String m_5524_() {
        return "item." + String.valueOf(ForgeRegistries.ITEMS.getKey(this)).replace(':', '.');
    }

    @Override
    public String toString() { return String.valueOf(ForgeRegistries.ITEMS.getKey(this)); }

    /**
     * Only stack size, crafting remainder and creative tab can be set here, while the public
     * class's Properties also set durability, rarity and fire resistance.
     */
    public static class Properties {
        int maxStackSize = 64;
        Item craftingRemainingItem;
        CreativeModeTab category;

        public Properties m_41491_(CreativeModeTab tab) {
            this.category = tab;
            return this;
        }

        public Properties m_41487_(int max) {
            this.maxStackSize = max;
            return this;
        }

        public Properties m_41495_(Item remainder) {
            this.craftingRemainingItem = remainder;
            return this;
        }
    }
}
