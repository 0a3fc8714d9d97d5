/*
 * Single-slot hopper whose capacity is 15 items, scaled down for items with smaller maximum
 * stacks. It pulls only from glass hoppers and stops at the first transfer that succeeds. When it
 * pushes into golden-type hoppers or auto-crafting tables, each item goes to a slot picked at
 * random from getRegulartoGoldIndex. Any other destination gets one item at the first place
 * putStack accepts.
 */
package dramelor.extendeditemtransport.common.tileentities;

import java.util.List;
import java.util.Random;

import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;

import dramelor.extendeditemtransport.common.containers.ContainerStoneHopper;
import dramelor.extendeditemtransport.core.init.TileEntityTypeInit;

public class TileEntityStoneHopper extends TileEntityAbstractHopper {


    protected TileEntityStoneHopper(TileEntityType<?> type) {
        // The inventory list holds exactly one slot, filled with the empty stack.
        super(type,NonNullList.func_191197_a(1, ItemStack.field_190927_a));
    }

    public TileEntityStoneHopper() {
        this(TileEntityTypeInit.STONE_HOPPER_TILE_ENTITY_TYPE.get());
    }

    @Override
    public int func_70297_j_() {
        return 15;
    }

    @Override
    protected ITextComponent func_213907_g() {
        return new TranslationTextComponent("container.extendeditemtransport.stone_hopper");
    }

    @Override
    protected Container func_213906_a(int id, PlayerInventory player) {
        return new ContainerStoneHopper(id, player, this);
    }

    @Override
    public boolean func_94041_b(int index, ItemStack stack) {
        int stackcount = this.func_70301_a(index).func_190916_E();
        // The 15 cap is scaled by integer division: a 64-stack item allows 15, and a 16-stack item
        // allows 15*16/64 = 3. An item that stacks to 1 gives 0, so such items are never accepted.
        int max =(15 * stack.func_77976_d() /64);
        if (stackcount < max && !inventoryFull()) {
            return true;
        }
        return false;
    }

    protected IItemHandler createUnSidedHandler() {
        return new InvWrapper(this);
    }


    @Override
    public boolean handleSourceHopper(Object source, IItemHandler handlerSource) {
        boolean flag = false;
        if (source instanceof TileEntityGlassHopper) {
            // Both loops stop at the first successful getStack, so at most one transfer happens
            // per call; any other kind of source returns false.
            for (int j = 0; j < handlerSource.getSlots()&&!flag; j++) {
                for (int i = 0; i < this.func_70302_i_()&&!flag; i++) {
                    flag = this.getStack(handlerSource, this, j, i);
                }
            }
        }
        return flag;

    }

    @Override
    public boolean handleDestHopper(Object dest, IItemHandler handlerDest) {
        if (isFull(handlerDest)) return false;
        boolean flag = false;
        if (dest instanceof TileEntityGoldenHopper || dest instanceof TileEntityAutoCraftingTable) {
            for (int i = 0; i < this.func_70302_i_(); i++) {
                List<Integer> indexList = TileEntityGoldenHopper.getRegulartoGoldIndex(this, handlerDest);
                if (!indexList.isEmpty()) {
                    // The candidate list is rebuilt for each slot and a new Random picks one index
                    // from it; if the list is empty, that slot is skipped.
                    int j = indexList.get(new Random().nextInt(indexList.size()));
                    if (putStack(this, dest, handlerDest, i, j, 1))
                        flag = true;
                }
            }
        } else {
            for (int i = 0; i < this.func_70302_i_(); i++) {
                // Other destinations get one item with target index -1, and the first success
                // returns at once.
                if (putStack(this, dest, handlerDest, i, -1, 1))
                    return true;
            }
        }
        return flag;
    }

    @Override
    public int getMaxTeleportDistance() {
        return TileEntityItemTeleporter.StonemaxTeleportDistance;
    }
}
