// Stand-in of the Minecraft/Forge API for running the mod here: the client's packet receiver.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
