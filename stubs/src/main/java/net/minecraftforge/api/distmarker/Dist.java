// Stand-in of the Minecraft/Forge API for running the mod here: the physical sides.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
