// Stand-in of the Minecraft/Forge API for running the mod here: a factory of an entity type's renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What a renderer is built with (nothing is needed here). */
    class Context {
        public Context() {
        }
    }
}
