// Stand-in of the Minecraft/Forge API for running the mod here: joins shapes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    /** The union; boxes with the same x and z extent that touch along y become one box. */
    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) {
        List<AABB> boxes = new ArrayList<>(a.m_83299_());
        for (AABB box : b.m_83299_()) {
            boxes.add(box);
            boolean merged = true;
            while (merged) {
                merged = false;
                for (int i = 0; i < boxes.size() && !merged; i++)
                    for (int j = i + 1; j < boxes.size() && !merged; j++) {
                        AABB p = boxes.get(i), q = boxes.get(j);
                        if (p.f_82288_ == q.f_82288_ && p.f_82291_ == q.f_82291_ && p.f_82290_ == q.f_82290_ && p.f_82293_ == q.f_82293_
                                && p.f_82289_ <= q.f_82292_ && q.f_82289_ <= p.f_82292_) {
                            boxes.set(i, new AABB(p.f_82288_, Math.min(p.f_82289_, q.f_82289_), p.f_82290_, p.f_82291_, Math.max(p.f_82292_, q.f_82292_), p.f_82293_));
                            boxes.remove(j);
                            merged = true;
                        }
                    }
            }
        }
        return new VoxelShape(boxes);
    }
}
