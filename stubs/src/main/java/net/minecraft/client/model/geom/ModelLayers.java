// Stand-in of the Minecraft/Forge API for running the mod here: the stock entity model layers.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    /** HOPPER_MINECART. */
    public static final ModelLayerLocation f_171185_ = new ModelLayerLocation(new ResourceLocation("minecraft", "hopper_minecart"), "main");

    private ModelLayers() {
    }
}
