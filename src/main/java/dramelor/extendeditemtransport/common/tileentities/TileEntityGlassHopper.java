/*
 * A one-item hopper: a slot accepts an item only while it is empty, and on the server each tick
 * counts down a cooldown, then pulls and pushes items through the inherited tryMoveItems and
 * suckInItems. When slot 0 changes between empty and filled, it sends a block update, and the
 * update packet and tag below carry the full saved state to clients. Pulls come only from
 * stone-type hoppers. Pushes into golden hoppers and auto-crafting tables go to one of the
 * least-filled slots that can accept them.
 */
package dramelor.extendeditemtransport.common.tileentities;

import java.util.List;
import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.items.IItemHandler;

import dramelor.extendeditemtransport.core.init.TileEntityTypeInit;

public class TileEntityGlassHopper extends TileEntityStoneHopper {
    private ItemStack lastStack = ItemStack.field_190927_a;

    public TileEntityGlassHopper() {
        super(TileEntityTypeInit.GLASS_HOPPER_TILE_ENTITY_TYPE.get());
    }

    @Override
    public int func_70297_j_()
    {
        return 1;
    }
    
    @Override
    public boolean func_94041_b(int index, ItemStack stack)
    {
    	// Accepts a stack only into an empty slot, because the limit is 1: a slot already holding
    	// one item gives 1 < 1, which is false.
    	return items.get(index).func_190916_E()<func_70297_j_();
    }
    
    public ItemStack getItem() {
		return items.get(0);
	}
    
    @Override
    protected ITextComponent func_213907_g() {
        return new TranslationTextComponent("container.extendeditemtransport.glass_hopper");
    }

    @Override
    public void func_73660_a() {
        // Runs only when a world is set and field_72995_K is false, so transfers and block updates
        // happen once, on the server side.
        if(this.field_145850_b != null && !this.field_145850_b.field_72995_K) {
            --this.cooldownTime;
            this.tickedGameTime = this.field_145850_b.func_82737_E();
            if(!this.isOnCooldown()) {
                this.setCooldown(0);
                this.tryMoveItems(() -> suckInItems(this));
            }

            // The XOR is true only when the slot changes between empty and filled; a slot that
            // stays filled or stays empty sends nothing.
            if(lastStack.func_190926_b() ^ this.func_70301_a(0).func_190926_b()) {
                notifyBlockUpdate();
            }
            // Keeps a copy of this tick's stack for next tick's comparison.
            lastStack = this.func_70301_a(0).func_77946_l();
        }
    }

    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        CompoundNBT tag = new CompoundNBT();
        func_189515_b(tag);
        return new SUpdateTileEntityPacket(this.field_174879_c, 0, tag);
    }

    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
        super.onDataPacket(net, pkt);
        func_230337_a_(func_195044_w(), pkt.func_148857_g());
    }

    @Override
    public CompoundNBT func_189517_E_() {
        CompoundNBT nbtTagCompound = new CompoundNBT();
        func_189515_b(nbtTagCompound);
        return nbtTagCompound;
    }

    private void notifyBlockUpdate() {
        BlockState state = field_145850_b.func_180495_p(field_174879_c);
        if (state != null)
            field_145850_b.func_184138_a(field_174879_c, state, state, 3);
    }
    @Override
	public boolean handleSourceHopper(Object source, IItemHandler handlerSource) {
		boolean flag = false;
		// only pulls from stone and glass hoppers
		if (!(source instanceof TileEntityStoneHopper) && !(source instanceof TileEntityGlassHopper))
			return flag;
		// Both loops stop at the first getStack that succeeds, so a call pulls at most once.
		for (int j = 0; j < handlerSource.getSlots() && !flag; j++)
			for (int i = 0; i < func_70302_i_() && !flag; i++) {
				flag = getStack(handlerSource, this, j, i);
			}
		return flag;
	}

	@Override
	public boolean handleDestHopper(Object dest, IItemHandler handlerDest) {
		if (isFull(handlerDest))
			return false;
		boolean flag = false;
		if (dest instanceof TileEntityGoldenHopper || dest instanceof TileEntityAutoCraftingTable) {
			for (int i = 0; i < func_70302_i_(); i++) {
				// The list is rebuilt for each own slot because a successful putStack changes the
				// destination's counts; j is a random pick among the destination slots with the
				// fewest items that can take one of this hopper's stacks.
				List<Integer> indexList= TileEntityGoldenHopper.getRegulartoGoldIndex(this, handlerDest);
				if(!indexList.isEmpty()) {
					final int j = indexList.get(new Random().nextInt(indexList.size()));
					if (putStack(this, dest, handlerDest, i, j, 1))
						flag = true;
					}
			}
				
		} else {
			// Stops at the first successful putStack, so at most one push per call.
			for (int i = 0; i < func_70302_i_(); i++) {
				if (putStack(this, dest, handlerDest, i, -1,1))
					return true;
			}
		}
		return flag;
	}
}
