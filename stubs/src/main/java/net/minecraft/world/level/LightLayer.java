// Stand-in of the Minecraft/Forge API for running the mod here: the two kinds of light.
package net.minecraft.world.level;

public enum LightLayer {
    SKY, BLOCK
}
