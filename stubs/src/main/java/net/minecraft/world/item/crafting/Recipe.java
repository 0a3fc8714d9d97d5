// Stand-in of the Minecraft/Forge API for running the mod here: a recipe over a container.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Declares fewer members than the public interface, which also requires an id, a serializer, a
 * result item and a grid size check.
 */
public interface Recipe<C extends Container> {
    boolean m_5818_(C container, Level level);

    ItemStack m_5874_(C container);

    RecipeType<?> m_6671_();

    default NonNullList<ItemStack> m_7457_(C container) {
        NonNullList<ItemStack> remaining = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < remaining.size(); ++i) {
            Item item = container.m_8020_(i).m_41720_();
            if (item.m_41469_()) remaining.set(i, new ItemStack(item.m_41470_()));
        }
        return remaining;
    }
}
