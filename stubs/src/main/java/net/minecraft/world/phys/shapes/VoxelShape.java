// Stand-in of the Minecraft/Forge API for running the mod here: a shape made of boxes in block-local coordinates.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = boxes;
    }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }

    public List<AABB> m_83299_() { return this.boxes; }
}
