// Stand-in of the Minecraft/Forge API for running the mod here: a factory of a block entity type's renderer.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /** What a renderer is built with (nothing is needed here). */
    class Context {
        public Context() {
        }
    }
}
