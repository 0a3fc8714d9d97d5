/*
 * Menu for a ten-slot hopper container: a 3x3 grid, one separate slot, then the 27 player
 * inventory slots and 9 hotbar slots. The buffer constructor reads a position and requires a
 * GoldenHopperBlockEntity there. The two-argument constructor instead backs the menu with a fresh
 * SimpleContainer(10). Shift-click sends container stacks to the player slots, and player stacks
 * only to the grid.
 */
package dramelor.extendeditemtransport.common.containers;

import java.util.Objects;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import dramelor.extendeditemtransport.common.blockentities.GoldenHopperBlockEntity;
import dramelor.extendeditemtransport.core.init.MenuTypeInit;

public class GoldenHopperMenu extends AbstractContainerMenu {
	/**
	 * Backs menu indices 0 to 9. It can be the block entity or a plain SimpleContainer, so only
	 * Container methods are called on it.
	 */
	public final Container goldenHopper;

	public GoldenHopperMenu(int windowId, Inventory playerInventory){
		// Ten slots matches indices 0 to 9, which the main constructor binds.
		this(windowId, playerInventory, new SimpleContainer(10));
	}

	public GoldenHopperMenu(int windowId, Inventory playerInv, Container hopperIn){
		super(MenuTypeInit.goldenHopperMenu.get(), windowId);
		this.goldenHopper = hopperIn;

		// Both calls on hopperIn happen before any slot is added.
		this.m_38869_(hopperIn, 10);
		hopperIn.m_5856_(playerInv.f_35978_);
		// Grid index is col + row * 3. For example, row 2, col 1 gives index 7 at x 80, y 53.
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 3; col++)
				m_38897_(new Slot(goldenHopper, col + row * 3, 62 + col * 18, 17 + row * 18));

		// Index 9 sits to the right of the grid, and quick-move from the player side never targets
		// it.
		m_38897_(new Slot(goldenHopper, 9, 134, 35));

		// Player Inventory
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 9; col++)
				m_38897_(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));

		// Player Hotbar
		for (int col = 0; col < 9; col++)
			m_38897_(new Slot(playerInv, col, 8 + col * 18, 142));
	}

	public GoldenHopperMenu(int windowId, Inventory playerInv, FriendlyByteBuf data){
		this(windowId, playerInv, getBlockEntity(playerInv, data));
	}

	/**
	 * No block entity, or any other type at the read position, ends in IllegalStateException.
	 */
	private static GoldenHopperBlockEntity getBlockEntity(Inventory playerInv, FriendlyByteBuf data){
		Objects.requireNonNull(playerInv, "Player Inventory cannot be null.");
		Objects.requireNonNull(data, "Packet Buffer cannot be null.");

		BlockEntity tile = playerInv.f_35978_.f_19853_.m_7702_(data.m_130135_());
		if (tile instanceof GoldenHopperBlockEntity)
			return (GoldenHopperBlockEntity) tile;

		throw new IllegalStateException("Tile Entity is not correct");
	}

	@Override
	public boolean m_6875_(Player playerIn){
		// Validity is decided by the container itself.
		return this.goldenHopper.m_6542_(playerIn);
	}

	@Override
	public ItemStack m_7648_(Player playerIn, int index){
		ItemStack stack = ItemStack.f_41583_;
		Slot slot = this.f_38839_.get(index);

		if (slot == null || !slot.m_6657_())
			return stack;

		final ItemStack stackInSlot = slot.m_7993_();
		stack = stackInSlot.m_41777_();

		// Container slots were added first, so indices below m_6643_() (10 here) belong to the
		// container. Their stacks go to player slots 10 to 45, filling from the end.
		if (index < this.goldenHopper.m_6643_()){
			if (!this.m_38903_(stackInSlot, this.goldenHopper.m_6643_(), this.f_38839_.size(), true))
				return ItemStack.f_41583_;
		} else if (!this.m_38903_(stackInSlot, 0, this.goldenHopper.m_6643_()-1, false)){
			return ItemStack.f_41583_;
		}

		// An emptied source slot is set to the empty stack; otherwise m_6654_ is called on it.
		if (stackInSlot.m_41619_())
			slot.m_5852_(ItemStack.f_41583_);
		else slot.m_6654_();

		// An unchanged count means nothing moved. For example, a 64 stack facing full targets
		// keeps 64, so the empty stack is returned instead of the copy.
		if (stackInSlot.m_41613_() == stack.m_41613_())
			return ItemStack.f_41583_;

		return stack;
	}
}
