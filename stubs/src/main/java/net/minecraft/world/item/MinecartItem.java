// Stand-in of the Minecraft/Forge API for running the mod here: a minecart item of one cart type.
package net.minecraft.world.item;

import net.minecraft.world.entity.vehicle.AbstractMinecart;

public class MinecartItem extends Item {
    final AbstractMinecart.Type f_42934_;

    public MinecartItem(AbstractMinecart.Type type, Properties properties) {
        super(properties);
        this.f_42934_ = type;
    }
}
