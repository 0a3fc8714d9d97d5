// Stand-in of the Minecraft/Forge API for running the mod here: a baked item or block model.
package net.minecraft.client.resources.model;

public interface BakedModel {
}
