// Stand-in of the Minecraft/Forge API for running the mod here: the render layer each block is drawn in.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;

public class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> layers = new HashMap<>();

    private ItemBlockRenderTypes() {
    }

    /** Forge's (deprecated) way to set a block's layer. */
    public static void setRenderLayer(Block block, RenderType type) {
        layers.put(block, type);
    }

    /** The layer set for the block, solid when none was set. */
    public static RenderType getRenderLayer(Block block) {
        return layers.getOrDefault(block, RenderType.m_110451_());
    }
}
