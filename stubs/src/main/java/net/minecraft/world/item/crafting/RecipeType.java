// Stand-in of the Minecraft/Forge API for running the mod here: the recipe kinds.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> f_44107_ = m_44119_("crafting");
    RecipeType<SmeltingRecipe> f_44108_ = m_44119_("smelting");
    RecipeType<BlastingRecipe> f_44109_ = m_44119_("blasting");
    RecipeType<SmokingRecipe> f_44110_ = m_44119_("smoking");

    static <T extends Recipe<?>> RecipeType<T> m_44119_(String name) {
        return new RecipeType<T>() {
            public String toString() { return name; }
        };
    }
}
