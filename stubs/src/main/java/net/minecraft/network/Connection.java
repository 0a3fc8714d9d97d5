// Stand-in of the Minecraft/Forge API for running the mod here: the network connection (one process here, no wire).
package net.minecraft.network;

public class Connection {
}
