// Stand-in of the Minecraft/Forge API for running the mod here: entity categories.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, AMBIENT, MISC
}
