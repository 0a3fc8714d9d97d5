// Stand-in of the Minecraft/Forge API for running the mod here: a plain shaped crafting recipe: nine cells (null for blank) and a result (host only).
package standin;

import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    private final Item[] cells;
    private final ItemStack result;

    public ShapedRecipe(ItemStack result, Item... cells) {
        if (cells.length != 9) throw new IllegalArgumentException("a 3x3 recipe has nine cells");
        this.cells = cells;
        this.result = result;
    }

    public boolean m_5818_(CraftingContainer container, Level level) {
        for (int i = 0; i < 9; i++) {
            ItemStack stack = container.m_8020_(i);
            if (this.cells[i] == null ? !stack.m_41619_() : !stack.m_150930_(this.cells[i])) return false;
        }
        return true;
    }

    public ItemStack m_5874_(CraftingContainer container) {
        return this.result.m_41777_();
    }
}
