/*
 * Implements a one-slot hopper that accepts limited amounts, pulls only from glass hoppers and
 * pushes one item at a time. m_7013_ gates insertion by scaling the limit of 15 to the item's own
 * stack size. handleDestHopper spreads items over golden-type destinations at random indices, and
 * for any other destination stops at the first success.
 */
package dramelor.extendeditemtransport.common.blockentities;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;

import dramelor.extendeditemtransport.common.containers.StoneHopperMenu;
import dramelor.extendeditemtransport.core.init.BlockEntityTypeInit;

public class StoneHopperBlockEntity extends AbstractHopperBlockEntity {

    protected StoneHopperBlockEntity(BlockEntityType<?> build, BlockPos pos, BlockState state) {
        // The inventory is a single slot, so the loops over m_6643_ run once.
        super(build, NonNullList.m_122780_(1, ItemStack.f_41583_) ,pos, state);
    }

    public StoneHopperBlockEntity(BlockPos pos, BlockState state) {
        this(BlockEntityTypeInit.STONE_HOPPER_BLOCK_ENTITY_TYPE.get(),pos, state);
    }

    @Override
    public int m_6893_() {
        return 15;
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.extendeditemtransport.stone_hopper");
    }

    @Override
    protected AbstractContainerMenu m_6555_(int id, Inventory player) {
        return new StoneHopperMenu(id, player, this);
    }

    @Override
    public boolean m_7013_(int index, ItemStack stack) {
        int stackcount = this.m_8020_(index).m_41613_();
        // Integer arithmetic scales 15 by the item's stack size: a 64-stack item allows 15, a
        // 16-stack item allows 3 (240/64), and a 1-stack item allows 0, so it is always refused.
        int max = 15*stack.m_41741_()/64;
        if(stackcount< max && !inventoryFull()){
            return true;
        }
        return false;
    }

    /**
     * Exposes every slot without side restrictions.
     */
    protected IItemHandler createUnSidedHandler() {
        return new InvWrapper(this);
    }

    public static boolean handleSourceHopper(Object source, IItemHandler handlerSource, Container dest) {
        boolean flag = false;
        if (source instanceof GlassHopperBlockEntity){
            // Every source slot is tried against every destination slot, and both loops stop at
            // the first successful transfer.
            for(int j = 0; j < handlerSource.getSlots() && !flag; ++j) {
                for(int i = 0; i < dest.m_6643_() && !flag; ++i) {
                    flag = getStack(handlerSource, (Hopper)dest, j, i);
                }
            }
        }
        return flag;
    }

    @Override
    public boolean handleDestHopper(Object dest, IItemHandler handlerDest){
        //nothing to do when the destination is already full
        if (isFull(handlerDest)) return false;
        boolean flag = false;
        if(dest instanceof GoldenHopperBlockEntity || dest instanceof AutoCraftingTableBlockEntity){
            for(int i = 0; i < this.m_6643_(); i++){
                // The index list is rebuilt for each slot, so it reflects moves made earlier in
                // the loop. A fresh Random picks one entry, and one item is put there.
                List<Integer> indexList = GoldenHopperBlockEntity.getRegulartoGoldIndex(this, handlerDest);
                if(!indexList.isEmpty()){
                    int j = indexList.get(new Random().nextInt(indexList.size()));
                    if(putStack(this, dest, handlerDest, i, j, 1)){
                        flag = true;
                    }
                }
            }
        }else{
            for(int i = 0; i < this.m_6643_(); i++) {
                // A target of -1 is passed here instead of a chosen index. The method returns on
                // the first success, so at most one push happens per call.
                if (putStack(this, dest, handlerDest, i, -1, 1)) {
                    return true;
                }
            }
        }
        return flag;
    }

    @Override
    public int getMaxTeleportDistance() {
        return ItemTeleporterBlockEntity.StonemaxTeleportDistance;
    }
}
