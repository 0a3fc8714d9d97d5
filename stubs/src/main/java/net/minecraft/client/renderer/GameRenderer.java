// Stand-in of the Minecraft/Forge API for running the mod here: the game renderer, holding the camera and shaders.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private static final ShaderInstance positionTexShader = new ShaderInstance("position_tex");
    private final Camera mainCamera = new Camera();

    /** getMainCamera. */
    public Camera m_109153_() {
        return this.mainCamera;
    }

    /** getPositionTexShader: the shader GUI textures are drawn with. */
    public static ShaderInstance m_172817_() {
        return positionTexShader;
    }
}
