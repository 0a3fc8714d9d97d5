// Stand-in of the Minecraft/Forge API for running the mod here: Forge's block entity additions.
package net.minecraftforge.common.extensions;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface IForgeBlockEntity {
    default void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        CompoundTag tag = pkt.m_131708_();
        if (tag != null) ((BlockEntity) this).m_142466_(tag);
    }
}
