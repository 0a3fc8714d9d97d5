/*
 * A hopper minecart that pulls items in through GoldenHopperBlockEntity's routine or, failing
 * that, collects the first nearby item entity, with a cooldown while it stays on one block
 * position. Each m_8119_ call runs this only when f_19853_.f_46443_ is false, m_6084_ holds and
 * the cart is enabled. That call compares the current block position with lastPosition, counts the
 * cooldown down or resets it, and tries a transfer once the cooldown is not positive. The enabled
 * flag and cooldown are saved to and read from NBT. The WorldlyContainer methods choose which
 * slots neighbouring hoppers reach and keep slot 9 and slot-blocker items out.
 */
package dramelor.extendeditemtransport.common.entities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.entity.vehicle.AbstractMinecartContainer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkHooks;

import dramelor.extendeditemtransport.common.blockentities.GoldenHopperBlockEntity;
import dramelor.extendeditemtransport.common.containers.GoldenHopperMenu;
import dramelor.extendeditemtransport.core.init.BlockInit;
import dramelor.extendeditemtransport.core.init.EntityTypeInit;
import dramelor.extendeditemtransport.core.init.ItemInit;

public class GoldenHopperMinecartEntity extends AbstractMinecartContainer implements Hopper, WorldlyContainer {
    /**
     * Cooldown set after a successful pull. While the cart stays on one block it allows an attempt
     * every fourth m_8119_ call: 4 is set, then 3, 2 and 1 block, and at 0 it tries again.
     */
    public static final int MOVE_ITEM_SPEED = 4;

    private boolean enabled = true;
    /**
     * Starts at -1, so the first call is not on cooldown; only values above zero block a transfer.
     */
    private int cooldownTime = -1;
    /**
     * Block position seen on the previous m_8119_ call, compared at each call to detect movement.
     */
    private BlockPos lastPosition = BlockPos.f_121853_;

    public GoldenHopperMinecartEntity(EntityType<? extends GoldenHopperMinecartEntity> type, Level level) {
        super(type, level);
    }

    public GoldenHopperMinecartEntity(Level level, double x, double y, double z) {
        // Uses the registered golden hopper minecart entity type.
        super(EntityTypeInit.GOLDEN_HOPPER_MINECART.get(), x, y, z, level);
    }

    @Override
    public AbstractMinecart.Type m_6064_() {
        return AbstractMinecart.Type.HOPPER;
    }

    @Override
    public Packet<?> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public BlockState m_6390_() {
        return BlockInit.goldenHopper.get().m_49966_();
    }

    @Override
    public int m_7144_() {
        return 1;
    }

    @Override
    public int m_6643_() {
        // Ten slots. m_7071_ gives non-hopper neighbours only 0 to 8, while getSlotOverflow checks
        // all ten.
        return 10;
    }

    @Override
    public void m_6025_(int x, int y, int z, boolean powered) {
        // A powered signal disables the hopper and an unpowered one enables it.
        boolean flag = !powered;
        if (flag != this.isEnabled()) {
            this.setEnabled(flag);
        }

    }

    /**
     * Returns true if hopper is enabled
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Enables or disables this hopper
     */
    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    @Override
    public double m_6343_() {
        return this.m_20185_();
    }

    @Override
    public double m_6358_() {
        // Adds half a block to the value from m_20186_ for the pull point.
        return this.m_20186_() + 0.5D;
    }

    @Override
    public double m_6446_() {
        return this.m_20189_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.f_19853_.f_46443_ && this.m_6084_() && this.isEnabled()) {
            BlockPos blockpos = this.m_20183_();
            if (blockpos.equals(this.lastPosition)) {
                --this.cooldownTime;
            } else {
                // Moving to a new block clears any cooldown left from the old one, so a moving
                // cart tries on every call.
                this.setCooldown(0);
            }

            this.lastPosition = this.m_20183_();
            if (!this.isOnCooldown()) {
                // Clears a negative count left by decrements after failed attempts, so the next
                // countdown starts from 0.
                this.setCooldown(0);
                // Only a successful pull sets the cooldown and calls m_6596_. A failed one leaves
                // 0, so the next call tries again.
                if (this.suckInItems()) {
                    this.setCooldown(MOVE_ITEM_SPEED);
                    this.m_6596_();
                }
            }
        }

    }

    public boolean suckInItems() {
        if (GoldenHopperBlockEntity.suckInItems(this.f_19853_, this)) {
            return true;
        } else {
            // Searches the bounding box widened by 0.25 on x and z but not y, filtered by
            // EntitySelector.f_20402_.
            List<ItemEntity> list = this.f_19853_.m_6443_(ItemEntity.class, this.m_20191_().m_82377_(0.25D, 0.0D, 0.25D), EntitySelector.f_20402_);
            if (!list.isEmpty()) {
                // Only the first entity found is handed over per call. The method returns false
                // even then, so this path never starts the cooldown.
                HopperBlockEntity.m_59331_(this, list.get(0));
            }

            return false;
        }
    }

    @Override
    public void m_7617_(DamageSource damageSource) {
        super.m_7617_(damageSource);
        // The golden hopper block is passed to m_19998_ only while game rule f_46137_ is on.
        if (this.f_19853_.m_46469_().m_46207_(GameRules.f_46137_)) {
            this.m_19998_(BlockInit.goldenHopper.get());
        }

    }

    /**
     * (abstract) Protected helper method to write subclass entity data to NBT.
     */
    @Override
    protected void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("TransferCooldown", this.cooldownTime);
        compound.m_128379_("Enabled", this.enabled);
    }

    /**
     * (abstract) Protected helper method to read subclass entity data from NBT.
     */
    @Override
    protected void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.cooldownTime = compound.m_128451_("TransferCooldown");
        // A tag without Enabled leaves the hopper enabled.
        this.enabled = compound.m_128441_("Enabled") ? compound.m_128471_("Enabled") : true;
    }

    public void setCooldown(int value) {
        this.cooldownTime = value;
    }

    public boolean isOnCooldown() {
        return this.cooldownTime > 0;
    }

    @Override
    protected AbstractContainerMenu m_7402_(int id, Inventory player) {
        // The menu is bound to this cart as its container.
        return new GoldenHopperMenu(id, player, this);
    }

    @Override
    public Item m_213728_() {
        return ItemInit.GoldenHopperMinecart.get();
    }

    @Override
    public int[] m_7071_(Direction side) {
        // Looks at the block entity one step from the cart's block in the requested direction.
        final BlockEntity tile = this.f_19853_.m_7702_(this.m_20183_().m_121945_(side));
        if (tile instanceof HopperBlockEntity) {
            // A hopper below only pulls full stacks; other adjacent hoppers get the smallest stacks
            if (side == Direction.DOWN) {
                // Copies the boxed index list into an int array, keeping slot order.
                List<Integer> indexList = getSlotOverflow();
                int[] index = new int[indexList.size()];
                for (int i = 0; i < index.length; i++) {
                    index[i] = indexList.get(i);
                }
                return index;
            }
            return GoldenHopperBlockEntity.getMinStackIndex(this);
        }
        // Any non-hopper neighbour sees slots 0 to 8 only, leaving out slot 9.
        return new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
    }

    @Override
    public boolean m_7155_(int index, ItemStack stack, Direction direction) {
        // Slot 9 and slot-blocker items are refused from every side; the direction is ignored.
        return index != 9 &&
                stack.m_41720_() != ItemInit.slotBlocker.get();
    }

    @Override
    public boolean m_7157_(int index, ItemStack stack, Direction direction) {
        // Extraction uses the same rule as insertion.
        return index != 9 &&
                stack.m_41720_() != ItemInit.slotBlocker.get();
    }

    /**
     * Returns the indices of slots holding a full stack of a stackable item.
     */
    public List<Integer> getSlotOverflow() {
        List<Integer> index = new ArrayList<>();
        // Scans every index below m_6643_, slot 9 included. Example: with m_41741_ at 64, a slot
        // holding 64 is listed and one holding 63 is not.
        for (int i = 0; i < this.m_6643_(); ++i) {
            ItemStack itemstack = this.m_8020_(i);
            if (itemstack.m_41753_() && itemstack.m_41613_() == itemstack.m_41741_()) {
                index.add(i);
            }
        }
        return index;
    }

}
