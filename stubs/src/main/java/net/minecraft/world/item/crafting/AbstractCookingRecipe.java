// Stand-in of the Minecraft/Forge API for running the mod here: a furnace recipe: one input item gives a result.
package net.minecraft.world.item.crafting;

import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractCookingRecipe implements Recipe<Container> {
    private final RecipeType<?> type;
    private final Item ingredient;
    private final ItemStack result;

    protected AbstractCookingRecipe(RecipeType<?> type, Item ingredient, ItemStack result) {
        this.type = type;
        this.ingredient = ingredient;
        this.result = result;
    }

    public boolean m_5818_(Container container, Level level) { return container.m_8020_(0).m_150930_(this.ingredient); }
    public ItemStack m_5874_(Container container) { return this.result.m_41777_(); }
    public RecipeType<?> m_6671_() { return this.type; }
}
