// Stand-in of the Minecraft/Forge API for running the mod here: collision checks.
package net.minecraft.world.level;

import net.minecraft.world.phys.AABB;

public interface CollisionGetter extends BlockGetter {
    boolean m_45772_(AABB box);
}
