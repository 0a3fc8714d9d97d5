// Stand-in of the Minecraft/Forge API for running the mod here: text that can be drawn.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
