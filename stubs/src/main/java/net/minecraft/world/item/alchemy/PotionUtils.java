// Stand-in of the Minecraft/Forge API for running the mod here: reads and writes a stack's potion.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        stack.m_41784_().m_128359_("Potion", "minecraft:" + potion.getName());
        return stack;
    }

    public static String potionId(ItemStack stack) {
        return stack.m_41782_() ? stack.m_41783_().m_128461_("Potion") : "minecraft:empty";
    }
}
