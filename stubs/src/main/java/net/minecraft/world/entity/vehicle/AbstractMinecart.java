// Stand-in of the Minecraft/Forge API for running the mod here: a minecart: activator rails, destroying and its drop.
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractMinecart extends Entity {
    protected AbstractMinecart(EntityType<?> type, Level level) {
        super(type, level);
    }

    protected AbstractMinecart(EntityType<?> type, Level level, double x, double y, double z) {
        this(type, level);
        this.m_6034_(x, y, z);
    }

    public abstract Type m_6064_();

    public BlockState m_6390_() { return Blocks.f_50016_.m_49966_(); }

    public int m_7144_() { return 6; }

    public void m_6025_(int x, int y, int z, boolean powered) {
    }

    /**
     * This tick only moves the cart and checks for an activator rail, whereas Minecraft's tick
     * also follows rails, applies gravity and slows the cart.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        BlockPos pos = this.m_20183_();
        BlockState state = this.f_19853_.m_8055_(pos);
        if (state.m_60734_() instanceof PoweredRailBlock rail && rail.isActivatorRail()) {
            this.m_6025_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), state.m_61143_(PoweredRailBlock.f_55214_));
        }
    }

    /**
     * The dropped item keeps no custom name here, unlike in Minecraft.
     */
    public void m_7617_(DamageSource source) {
        this.m_6074_();
        if (this.f_19853_.m_46469_().m_46207_(GameRules.f_46137_)) {
            this.m_19983_(new ItemStack(this.m_213728_()));
        }
    }

    protected abstract Item m_213728_();

    public Packet<?> m_5654_() { return new ClientboundAddEntityPacket(this); }

    public enum Type {
        RIDEABLE, CHEST, FURNACE, TNT, SPAWNER, HOPPER, COMMAND_BLOCK
    }
}
