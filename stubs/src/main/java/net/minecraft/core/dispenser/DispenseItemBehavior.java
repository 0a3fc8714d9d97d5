// Stand-in of the Minecraft/Forge API for running the mod here: what a dispenser does with an item.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockSource;
import net.minecraft.world.item.ItemStack;

public interface DispenseItemBehavior {
    ItemStack m_6115_(BlockSource source, ItemStack stack);
}
