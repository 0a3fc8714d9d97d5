/*
 * Server-side ticking block entity that spaces out item teleports with a tick countdown. Each
 * server tick it lowers the countdown and records the world's game time. Once the count is no
 * longer positive, it resets the count to zero and calls InventoryCodeHooks.ItemTeleporterHook for
 * its own position, and a true result starts an 8-tick wait. The countdown is saved to and loaded
 * from NBT under "TransferCooldown". Hopper block entities return one of the per-tier distance
 * constants from getMaxTeleportDistance.
 */
package dramelor.extendeditemtransport.common.tileentities;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;

import dramelor.extendeditemtransport.common.inventory.InventoryCodeHooks;
import dramelor.extendeditemtransport.core.init.TileEntityTypeInit;

public class TileEntityItemTeleporter extends TileEntity implements ITickableTileEntity {
    //可以传送TE的距离
    public static final int GlassmaxTeleportDistance = 4;
    public static final int StonemaxTeleportDistance = 4;
    public static final int RegularmaxTeleportDistance = 8;
    public static final int GoldmaxTeleportDistance = 8;
    public static final int DiamondmaxTeleportDistance = 16;
    public static final int NetherritmaxTeleportDistance = 32;
    //传送后物品的冷却时间
    protected int cooldownTime = -1;
    protected long tickedGameTime;

    public TileEntityItemTeleporter(TileEntityType<?> type) {
        super(type);
    }

    public TileEntityItemTeleporter() {
        this(TileEntityTypeInit.ITEM_TELEPORTER_TILE_ENTITY_TYPE.get());
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT compound) {
            super.func_230337_a_(state,compound);
            this.cooldownTime = compound.func_74762_e("TransferCooldown");
    }

    //Save additional data to the world save
    public CompoundNBT func_189515_b(CompoundNBT compound) {
        super.func_189515_b(compound); //The super call is required to save *this*
        compound.func_74768_a("TransferCooldown", this.cooldownTime);
        return compound;
    }

    @Override
    public void func_73660_a() {
        if (this.field_145850_b == null||field_145850_b.field_72995_K) {
            return;
        }
        // The decrement comes before the check, so a cooldown of 8 set on one tick blocks the next
        // seven ticks (7 down to 1), and the eighth tick reaches 0 and tries again.
        this.cooldownTime--; //传送器“TE”的冷却时间
        this.tickedGameTime = this.field_145850_b.func_82737_E();
        if (!this.isOnCooldown()) {
            // Pulls an idle counter back to 0, so while no teleport succeeds it swings between 0
            // and -1 instead of sinking further below zero.
            this.setCooldown(0);
            if (InventoryCodeHooks.ItemTeleporterHook(this.field_145850_b,field_174879_c,false)) {
                this.setCooldown(8); //传送成功后冷却8刻
            }
        }
    }



    public void setCooldown(int ticks) {
        this.cooldownTime = ticks;
    }

    protected boolean isOnCooldown() {
        return this.cooldownTime > 0;
    }

    public boolean isOnCustomCooldown() {
        // True only for counts above the 8 that this class sets after a success, so only a larger
        // value passed to setCooldown or loaded from NBT makes it true.
        return this.cooldownTime > 8;
    }

    public long getLastUpdateTime() {
        return this.tickedGameTime;
    }
}
