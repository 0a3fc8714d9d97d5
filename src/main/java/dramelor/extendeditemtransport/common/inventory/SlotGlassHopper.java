/*
 * Defines a menu Slot over a Container index and screen position whose m_5866_ override returns 1
 * for every stack, empty or not.
 */
package dramelor.extendeditemtransport.common.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotGlassHopper extends Slot {
    public SlotGlassHopper(Container inventory, int index, int xPos, int yPos) {
        super(inventory, index, xPos, yPos);
    }

    public int m_5866_(ItemStack stack) {
        return 1;
    }
}
