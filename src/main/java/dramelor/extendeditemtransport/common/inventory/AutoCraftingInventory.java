package dramelor.extendeditemtransport.common.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;

/**
 * Crafting grid the auto crafting table fills for the recipe manager. No screen shows it, so it
 * sits on a menu that nothing opens.
 */
public class AutoCraftingInventory extends CraftingContainer {
    public AutoCraftingInventory(int width, int height) {
        super(new AbstractContainerMenu(null, -1) {
            @Override
            public boolean m_6875_(Player player) {
                return false;
            }

            @Override
            public ItemStack m_7648_(Player player, int index) {
                return ItemStack.f_41583_;
            }
        }, width, height);
    }
}
