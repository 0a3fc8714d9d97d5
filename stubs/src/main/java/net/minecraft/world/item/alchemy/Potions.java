// Stand-in of the Minecraft/Forge API for running the mod here: the potion kinds.
package net.minecraft.world.item.alchemy;

public class Potions {
    public static final Potion f_43598_ = new Potion("empty");
    public static final Potion f_43599_ = new Potion("water");
}
