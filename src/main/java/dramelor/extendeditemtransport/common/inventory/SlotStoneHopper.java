/*
 * Defines a menu Slot whose m_5866_ returns 15 for a stack passing m_41619_ and otherwise 15 times
 * m_41741_ over 64 in integer division, so 64 gives 15, 16 gives 3 and 1 gives 0.
 */
package dramelor.extendeditemtransport.common.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotStoneHopper extends Slot {
    public SlotStoneHopper(Container inventory, int index, int xPos, int yPos) {
        super(inventory, index, xPos, yPos);
    }

    public int m_5866_(ItemStack stack) {
        if (stack.m_41619_()) {
            return 15;
        } else {
            return 15 * stack.m_41741_() / 64;
        }
    }
}
