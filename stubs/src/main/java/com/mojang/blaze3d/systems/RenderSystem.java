// Stand-in of the Minecraft/Forge API for running the mod here: the render state (shader, colour, bound textures).
package com.mojang.blaze3d.systems;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    private static ShaderInstance shader;

    private RenderSystem() {
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
    }

    public static ShaderInstance getShader() {
        return shader;
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static float[] getShaderColor() {
        return shaderColor.clone();
    }

    /**
     * Binds the texture to the unit, loading it as the game does from the resources on the classpath
     * (assets/namespace/path); a missing or undecodable image is an error.
     */
    public static void setShaderTexture(int unit, ResourceLocation texture) {
        String path = "/assets/" + texture.m_135827_() + "/" + texture.m_135815_();
        try (InputStream in = RenderSystem.class.getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("Missing texture " + texture + " (" + path + ")");
            }
            BufferedImage image = ImageIO.read(in);
            if (image == null) {
                throw new IllegalStateException("Texture " + texture + " is not an image");
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not load texture " + texture, e);
        }
        shaderTextures[unit] = texture;
    }

    /** The texture last bound to the unit, null if none. */
    public static ResourceLocation getBoundTexture(int unit) {
        return shaderTextures[unit];
    }
}
