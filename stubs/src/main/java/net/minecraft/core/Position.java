// Stand-in of the Minecraft/Forge API for running the mod here: a point in the world.
package net.minecraft.core;

public interface Position {
    double m_7096_();
    double m_7098_();
    double m_7094_();
}
