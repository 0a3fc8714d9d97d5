// Stand-in of the Minecraft/Forge API for running the mod here: a saved value.
package net.minecraft.nbt;

public interface Tag {
    Tag m_6426_();
}
