// Stand-in of the Minecraft/Forge API for running the mod here: finds entities in a box.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate);

    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate);

    default List<Entity> m_45933_(@Nullable Entity except, AABB box) {
        return this.m_6249_(except, box, EntitySelector.f_20408_);
    }
}
