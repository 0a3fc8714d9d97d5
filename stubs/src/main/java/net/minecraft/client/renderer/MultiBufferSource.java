// Stand-in of the Minecraft/Forge API for running the mod here: the vertex buffers a renderer draws into (nothing is read from it).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
