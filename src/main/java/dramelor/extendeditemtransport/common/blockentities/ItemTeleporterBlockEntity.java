/*
 * A block entity that counts down a transfer cooldown, persisted under "TransferCooldown", and on
 * each tick that finds it not positive calls InventoryCodeHooks.ItemTeleporterHook for its own
 * position, waiting 8 ticks after a success. The distance constants are read elsewhere; the golden
 * hopper returns GoldmaxTeleportDistance.
 */
package dramelor.extendeditemtransport.common.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import dramelor.extendeditemtransport.common.inventory.InventoryCodeHooks;
import dramelor.extendeditemtransport.core.init.BlockEntityTypeInit;

public class ItemTeleporterBlockEntity extends BlockEntity {
    public static final int GlassmaxTeleportDistance = 4;
    public static final int StonemaxTeleportDistance = 4;
    public static final int RegularmaxTeleportDistance = 8;
    public static final int GoldmaxTeleportDistance = 8;
    public static final int DiamondmaxTeleportDistance = 16;
    public static final int NetherritmaxTeleportDistance = 32;
    /**
     * Starts at -1, so a fresh block entity is off cooldown on its first tick.
     */
    protected int cooldownTime = -1;
    protected long tickedGameTime;


    public ItemTeleporterBlockEntity(BlockEntityType<?> build, BlockPos pos, BlockState state) {

        super(build, pos, state);
    }



    public ItemTeleporterBlockEntity(BlockPos pos, BlockState state) {
        this(BlockEntityTypeInit.ITEM_TELEPORTER_BLOCK_ENTITY_TYPE.get(), pos, state);
    }


    @Override
    public void m_142466_(CompoundTag compound) {
        super.m_142466_(compound);
        this.cooldownTime = compound.m_128451_("TransferCooldown");

    }


    @Override
    public void m_183515_(CompoundTag compound) {
        super.m_183515_(compound);
        compound.m_128405_("TransferCooldown", this.cooldownTime);
    }

    public static void pushItemsTick(Level level, BlockPos pos, BlockState state, ItemTeleporterBlockEntity tile) {
        // The decrement comes before the check: after a success sets 8, the count goes 7, 6 and on
        // down to 0 over eight ticks, and the hook runs again on that eighth tick.
        tile.cooldownTime--;
        tile.tickedGameTime = level.m_46467_();
        if (!tile.isOnCooldown()) {
            // Reset to 0 so a long idle stretch does not drive the counter further negative.
            tile.setCooldown(0);
            if (InventoryCodeHooks.ItemTeleporterHook(level, tile.f_58858_,false)) {
                tile.setCooldown(8);
            }
        }

    }
    public void setCooldown(int ticks)
    {
        this.cooldownTime = ticks;
    }

    protected boolean isOnCooldown() {
        return this.cooldownTime > 0;
    }

    public boolean isOnCustomCooldown() {
        // True only above 8, a value pushItemsTick never sets itself.
        return this.cooldownTime > 8;
    }
    public long getLastUpdateTime() {
        return this.tickedGameTime;
    }

}
