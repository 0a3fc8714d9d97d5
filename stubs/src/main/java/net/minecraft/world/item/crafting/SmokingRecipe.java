// Stand-in of the Minecraft/Forge API for running the mod here: a smoking recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class SmokingRecipe extends AbstractCookingRecipe {
    public SmokingRecipe(Item ingredient, ItemStack result) {
        super(RecipeType.f_44110_, ingredient, result);
    }
}
