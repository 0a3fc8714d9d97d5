/*
 * Implements a hopper holding a single item that keeps clients in sync with whether it is empty.
 * On each tick it counts down its cooldown, moves items when ready, and compares slot 0 against a
 * copy from the previous tick; a change between empty and filled triggers a block update, which
 * sends the tag built by m_5995_ through getUpdatePacket. The transfer handlers pull from stone or
 * glass hoppers one slot at a time and push into golden hoppers or crafting tables at a randomly
 * chosen index.
 */
package dramelor.extendeditemtransport.common.blockentities;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.IItemHandler;

import dramelor.extendeditemtransport.core.init.BlockEntityTypeInit;

/**
 * Extends the stone hopper with a one-item slot and client sync.
 */
public class GlassHopperBlockEntity extends StoneHopperBlockEntity {

    /**
     * This hopper's content at the end of its last tick (a copy), to tell when it fills or empties.
     */
    private ItemStack lastStack = ItemStack.f_41583_;

    public GlassHopperBlockEntity(BlockPos pos, BlockState metadata) {
        super(BlockEntityTypeInit.GLASS_HOPPER_BLOCK_ENTITY_TYPE.get(), pos, metadata);
    }

    /**
     * Returns 1, the limit m_7013_ compares slot counts against.
     */
    @Override
    public int m_6893_() {
        return 1;
    }

    /**
     * A slot accepts an item only while its count is below that limit, so an occupied slot refuses
     * everything.
     */
    @Override
    public boolean m_7013_(int index, ItemStack stack) {
        return this.items.get(index).m_41613_() < this.m_6893_();
    }

    public ItemStack getItem() {
        return this.items.get(0);
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.extendeditemtransport.glass_hopper");
    }

    /**
     * lastStack is read and replaced here every tick, whether or not items moved.
     */
    public static void pushItemsTick(Level level, BlockPos pos, BlockState state, AbstractHopperBlockEntity tile)
    {
        tile.cooldownTime--;
        tile.tickedGameTime = level.m_46467_();
        if (!tile.isOnCooldown())
        {
            tile.setCooldown(0);
            tryMoveItems(level, pos, state, tile, () -> suckInItems(level, tile));
        }

        GlassHopperBlockEntity glass = (GlassHopperBlockEntity)tile;
        // XOR fires only when emptiness changed, e.g. empty last tick and holding one item now; a
        // change from one item type to another sends nothing.
        if (glass.lastStack.m_41619_() ^ tile.items.get(0).m_41619_())
        {
            glass.notifyBlockUpdate();
        }

        // A copy is stored so later changes to the live stack do not alter the comparison.
        glass.lastStack = tile.m_8020_(0).m_41777_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket()
    {
        CompoundTag tag = new CompoundTag();
        // The tag filled here is not used; the packet is built from this block entity.
        m_183515_(tag);
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket packet)
    {
        super.onDataPacket(net, packet);
        // Loads the received tag into this block entity after the parent's handling.
        m_142466_(packet.m_131708_());
    }

    public CompoundTag m_5995_()
    {
        CompoundTag nbtTagCompound = new CompoundTag();
        this.m_183515_(nbtTagCompound);
        return nbtTagCompound;
    }

    private void notifyBlockUpdate()
    {
        BlockState state = this.f_58857_.m_8055_(this.f_58858_);

        if (state != null)
        {
            // Sends the same state as old and new with flag 3, used here only to push the block
            // entity data to clients.
            this.f_58857_.m_7260_(this.f_58858_, state, state, 3);
        }
    }

    public static boolean handleSourceHopper(Object source, IItemHandler handlerSource, Container dest){
        boolean flag = false;
        if (source instanceof StoneHopperBlockEntity || source instanceof GlassHopperBlockEntity) {
            // Stops at the first successful move, so at most one transfer happens per call.
            for (int j = 0; j < handlerSource.getSlots() && !flag; j++) {
                for (int i = 0; i < dest.m_6643_() && !flag; i++) {
                    flag = getStack(handlerSource,(Hopper) dest, j, i);
                }
            }
        }
        return flag;
    }

    @Override
    public boolean handleDestHopper(Object dest, IItemHandler handlerDest) {
        if(isFull(handlerDest)) return false;
        boolean flag = false;
        if ((dest instanceof GoldenHopperBlockEntity)||(dest instanceof AutoCraftingTableBlockEntity)) {
            for (int i = 0; i < m_6643_(); i++) {
                // The index list is rebuilt for each slot, and a random entry from it is the
                // target slot.
                List<Integer> indexList = GoldenHopperBlockEntity.getRegulartoGoldIndex(this, handlerDest);
                if(!indexList.isEmpty()) {
                    int j = indexList.get(new Random().nextInt(indexList.size()));
                    if (putStack(this, dest, handlerDest, i, j, 1))
                        flag = true;
                }
            }
            return flag;
        } else {
            for (int i = 0; i < m_6643_(); i++) {
                // Target index -1 is passed, and the method returns after the first slot that
                // moves.
                if (putStack(this, dest, handlerDest, i, -1, 1)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the same packet as getUpdatePacket.
     */
    public Packet m_58483_(){
        return this.getUpdatePacket();
    }
}
