// Stand-in of the Minecraft/Forge API for running the mod here: the hand used.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
