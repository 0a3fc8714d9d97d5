// Stand-in of the Minecraft/Forge API for running the mod here: a block entity's update packet.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final BlockPos pos;
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag) {
        this.pos = pos;
        // An empty tag is kept; Minecraft stores null instead, so its getter may return null.
        this.tag = tag;
    }

    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity blockEntity) {
        return new ClientboundBlockEntityDataPacket(blockEntity.m_58899_(), blockEntity.m_5995_());
    }

    public BlockPos m_131703_() { return this.pos; }

    public CompoundTag m_131708_() { return this.tag; }
}
