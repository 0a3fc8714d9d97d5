// Stand-in of the Minecraft/Forge API for running the mod here: the stock minecart renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.world.entity.vehicle.AbstractMinecart;

public class MinecartRenderer<T extends AbstractMinecart> extends EntityRenderer<T> {
    private final ModelLayerLocation layer;

    public MinecartRenderer(EntityRendererProvider.Context context, ModelLayerLocation layer) {
        super(context);
        this.layer = layer;
    }

    /** The model layer the cart is drawn with. */
    public ModelLayerLocation getModelLayer() {
        return this.layer;
    }
}
