// Stand-in of the Minecraft/Forge API for running the mod here: the receiver of packets.
package net.minecraft.network.protocol;

public interface PacketListener {
}
