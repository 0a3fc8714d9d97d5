// Stand-in of the Minecraft/Forge API for running the mod here: the recipes the host adds, looked up by type and container.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final List<Recipe<?>> recipes = new ArrayList<>();

    /**
     * Recipes reach this manager only through this method, unlike Minecraft, whose manager loads
     * them from data packs.
     */
    public void addRecipe(Recipe<?> recipe) {
        this.recipes.add(recipe);
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return this.recipes.stream().filter(r -> r.m_6671_() == type).map(r -> (T) r).filter(r -> r.m_5818_(container, level)).findFirst();
    }

    public <C extends Container, T extends Recipe<C>> NonNullList<ItemStack> m_44069_(RecipeType<T> type, C container, Level level) {
        Optional<T> recipe = this.m_44015_(type, container, level);
        if (recipe.isPresent()) return recipe.get().m_7457_(container);
        NonNullList<ItemStack> copy = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < copy.size(); ++i) copy.set(i, container.m_8020_(i));
        return copy;
    }
}
