package dramelor.extendeditemtransport.common.containers;

import java.util.Objects;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import dramelor.extendeditemtransport.common.blockentities.AutoCraftingTableBlockEntity;
import dramelor.extendeditemtransport.core.init.MenuTypeInit;

public class AutoCraftingTableMenu extends AbstractContainerMenu {

    public final AutoCraftingTableBlockEntity tile;
    public AutoCraftingTableMenu(int windowId, Inventory playerInv, AutoCraftingTableBlockEntity tileIn) {
        super(MenuTypeInit.autoCraftingTableMenu.get(), windowId);
        this.tile = tileIn;

        // Container slots are added before player slots, so slot indices below 11 map to the
        // block entity, and quick-move depends on this order. Example: the grid slot at row
        // 1, col 2 is index 5, at x 66, y 35.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 3; col++)
                m_38897_(new Slot(tile, col + row * 3, 30 + col * 18, 17 + row * 18));

        // Indexes 9 and 10 sit to the right of the grid, 28 pixels apart.
        m_38897_(new Slot(tile, 9, 124, 21));
        m_38897_(new Slot(tile, 10, 124, 49));

        // Player Inventory
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                m_38897_(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));

        // Player Hotbar
        for (int col = 0; col < 9; col++)
            m_38897_(new Slot(playerInv, col, 8 + col * 18, 142));
    }

    public AutoCraftingTableMenu(int windowId, Inventory playerInv, FriendlyByteBuf data) {
        this(windowId, playerInv, getTileEntity(playerInv, data));
    }

    private static AutoCraftingTableBlockEntity getTileEntity(final Inventory playerInv, final FriendlyByteBuf data) {
        Objects.requireNonNull(playerInv, "Player Inventory cannot be null.");
        Objects.requireNonNull(data, "Packet Buffer cannot be null.");

        // The buffer must start with the block position. If anything other than an
        // AutoCraftingTableBlockEntity is at that position, this throws.
        BlockEntity tile = playerInv.f_35978_.f_19853_.m_7702_(data.m_130135_());
        if (tile instanceof AutoCraftingTableBlockEntity)
            return (AutoCraftingTableBlockEntity) tile;

        throw new IllegalStateException("Tile Entity is not correct");
    }


    @Override
    public boolean m_6875_(Player playerIn) {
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

        // The menu shows 11 table slots (grid, result, one leftover) before the player's. Stacks
        // from them go to the player slots, filling from the end. Player stacks go only into
        // container slots below m_6643_() - 10.
        final int tableSlots = 11;
        if (index < tableSlots) {
            if (!this.m_38903_(stackInSlot, tableSlots, this.f_38839_.size(), true))
                return ItemStack.f_41583_;
        } else if(!this.m_38903_(stackInSlot, 0, this.tile.m_6643_()-10, false)){
            return ItemStack.f_41583_;
        }

        if (stackInSlot.m_41619_())
            slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();

        if (stackInSlot.m_41613_() == stack.m_41613_())
            return ItemStack.f_41583_;

        return stack;
    }
}
