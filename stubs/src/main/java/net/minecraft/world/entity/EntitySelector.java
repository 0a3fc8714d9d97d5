// Stand-in of the Minecraft/Forge API for running the mod here: entity filters.
package net.minecraft.world.entity;

import java.util.function.Predicate;

import net.minecraft.world.Container;

public final class EntitySelector {
    public static final Predicate<Entity> f_20402_ = Entity::m_6084_;
    public static final Predicate<Entity> f_20405_ = e -> e instanceof Container && e.m_6084_();
    public static final Predicate<Entity> f_20408_ = e -> !e.m_5833_();
}
