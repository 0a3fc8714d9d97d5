// Stand-in of the Minecraft/Forge API for running the mod here: a blasting recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class BlastingRecipe extends AbstractCookingRecipe {
    public BlastingRecipe(Item ingredient, ItemStack result) {
        super(RecipeType.f_44109_, ingredient, result);
    }
}
