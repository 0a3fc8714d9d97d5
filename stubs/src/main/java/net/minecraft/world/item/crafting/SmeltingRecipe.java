// Stand-in of the Minecraft/Forge API for running the mod here: a smelting recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class SmeltingRecipe extends AbstractCookingRecipe {
    public SmeltingRecipe(Item ingredient, ItemStack result) {
        super(RecipeType.f_44108_, ingredient, result);
    }
}
