// Stand-in of the Minecraft/Forge API for running the mod here: a crafting table recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.inventory.CraftingContainer;

public interface CraftingRecipe extends Recipe<CraftingContainer> {
    default RecipeType<?> m_6671_() {
        return RecipeType.f_44107_;
    }
}
