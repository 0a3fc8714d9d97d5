// Stand-in of the Minecraft/Forge API for running the mod here: a packet.
package net.minecraft.network.protocol;

public interface Packet<T extends PacketListener> {
}
