/*
 * Menu for the stone hopper: one container slot above the player's 27 inventory and 9 hotbar
 * slots. The rows sit at y 51 and 109, higher than in the nine-slot layouts. The buffer
 * constructor looks up a StoneHopperBlockEntity at the position it reads and throws if anything
 * else is there. Shift-click moves stacks between the hopper slot and the player slots.
 */
package dramelor.extendeditemtransport.common.containers;

import java.util.Objects;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import dramelor.extendeditemtransport.common.blockentities.StoneHopperBlockEntity;
import dramelor.extendeditemtransport.common.inventory.SlotStoneHopper;
import dramelor.extendeditemtransport.core.init.MenuTypeInit;

public class StoneHopperMenu extends AbstractContainerMenu {
    /**
     * Backs menu index 0 and decides validity through m_6542_.
     */
    public final StoneHopperBlockEntity tile;
    public StoneHopperMenu(int windowId, Inventory playerInv, StoneHopperBlockEntity tileIn) {
        super(MenuTypeInit.stoneHopperMenu.get(), windowId);
        this.tile = tileIn;

        // The only container slot is a SlotStoneHopper rather than a plain Slot. Its menu index
        // and container index are both 0, which is what lets quick-move use tile.m_6643_() as the
        // boundary.
        m_38897_(new SlotStoneHopper(tile, 0, 80, 20));
        // Player Inventory
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                m_38897_(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 51 + row * 18));

        // Player Hotbar
        for (int col = 0; col < 9; col++)
            m_38897_(new Slot(playerInv, col, 8 + col * 18, 109));
    }

    public StoneHopperMenu(int windowId, Inventory playerInv, FriendlyByteBuf data) {
        this(windowId, playerInv, getTileEntity(playerInv, data));
    }

    /**
     * Reads a position from the buffer and looks it up in the player's level. Anything other than
     * a StoneHopperBlockEntity, including nothing, throws IllegalStateException.
     */
    private static StoneHopperBlockEntity getTileEntity(final Inventory playerInv, final FriendlyByteBuf data) {
        Objects.requireNonNull(playerInv, "Player Inventory cannot be null.");
        Objects.requireNonNull(data, "Packet Buffer cannot be null.");

        BlockEntity tile = playerInv.f_35978_.f_19853_.m_7702_(data.m_130135_());
        if (tile instanceof StoneHopperBlockEntity)
            return (StoneHopperBlockEntity) tile;

        throw new IllegalStateException("Tile Entity is not correct");
    }


    @Override
    public boolean m_6875_(Player playerIn) {
        // Whether the menu stays open is left to the block entity.
        return this.tile.m_6542_(playerIn);
    }

    @Override
    public ItemStack m_7648_(Player playerIn, int index) {
        ItemStack stack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);

        if (slot == null || !slot.m_6657_())
            return stack;

        final ItemStack stackInSlot = slot.m_7993_();
        stack = stackInSlot.m_41777_();

        // Indices below tile.m_6643_() are container slots, because they were added first. Their
        // stacks go to the player slots from there to the list end, filling from the end. Player
        // stacks are offered to container indices 0 up to m_6643_().
        if (index < this.tile.m_6643_()) {
            if (!this.m_38903_(stackInSlot, this.tile.m_6643_(), this.f_38839_.size(), true))
                return ItemStack.f_41583_;
        } else if(!this.m_38903_(stackInSlot, 0, this.tile.m_6643_(), false)){
            return ItemStack.f_41583_;
        }

        // An emptied source slot is set to the empty stack; otherwise m_6654_ is called on it.
        if (stackInSlot.m_41619_())
            slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();

        // An equal count means no item moved. For example, a 16 stack with the hopper slot full
        // stays 16, so the empty stack is returned rather than the copy.
        if (stackInSlot.m_41613_() == stack.m_41613_())
            return ItemStack.f_41583_;

        return stack;
    }
}
