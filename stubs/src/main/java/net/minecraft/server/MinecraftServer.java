// Stand-in of the Minecraft/Forge API for running the mod here: the integrated server, holding the recipes.
package net.minecraft.server;

import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {
    private final RecipeManager recipeManager = new RecipeManager();

    public RecipeManager m_129894_() {
        return this.recipeManager;
    }
}
