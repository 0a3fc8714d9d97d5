// Stand-in of the Minecraft/Forge API for running the mod here: the base of GUI elements, recording what each blits.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Matrix4f;

import net.minecraft.resources.ResourceLocation;

public abstract class GuiComponent {
    private final List<Blit> blits = new ArrayList<>();
    private final List<Gradient> gradients = new ArrayList<>();

    /** blit: draws the w x h part at (u, v) of the texture bound to unit 0 at (x, y); an unbound texture is an error. */
    public void m_93228_(PoseStack poseStack, int x, int y, int u, int v, int width, int height) {
        ResourceLocation texture = RenderSystem.getBoundTexture(0);
        if (texture == null) {
            throw new IllegalStateException("blit with no texture bound");
        }
        blits.add(new Blit(texture, x, y, u, v, width, height, new Matrix4f(poseStack.m_85850_().m_85861_())));
    }

    /** fillGradient: fills the rectangle from colorFrom (top) to colorTo (bottom). */
    protected void m_93179_(PoseStack poseStack, int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        gradients.add(new Gradient(x1, y1, x2, y2, colorFrom, colorTo));
    }

    /** Every blit of this element so far, oldest first. */
    public List<Blit> getBlits() {
        return Collections.unmodifiableList(blits);
    }

    /** Every gradient fill of this element so far, oldest first. */
    public List<Gradient> getGradients() {
        return Collections.unmodifiableList(gradients);
    }

    public record Blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height, Matrix4f pose) {
    }

    public record Gradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
    }
}
