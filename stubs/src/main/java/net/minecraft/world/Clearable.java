// Stand-in of the Minecraft/Forge API for running the mod here: something that can be emptied.
package net.minecraft.world;

public interface Clearable {
    void m_6211_();
}
