// Stand-in of the Minecraft/Forge API for running the mod here: an entity that is a container with a menu.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;

public interface ContainerEntity extends Container, MenuProvider {
}
