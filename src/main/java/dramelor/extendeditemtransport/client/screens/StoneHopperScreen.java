package dramelor.extendeditemtransport.client.screens;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import dramelor.extendeditemtransport.common.containers.StoneHopperMenu;

/**
 * Shared by the stone and glass hoppers: the single hopper slot and the player inventory below it.
 */
public class StoneHopperScreen extends AbstractContainerScreen<StoneHopperMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("extendeditemtransport", "textures/gui/stone_hopper.png");

    public StoneHopperScreen(StoneHopperMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
        // StoneHopperMenu puts the player rows 33 pixels higher than the stock 84, so the image is
        // 33 shorter (166 - 33 = 133) and the inventory label keeps its place 94 above the bottom.
        this.f_97727_ = 133;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks) {
        this.m_7333_(poseStack);
        super.m_6305_(poseStack, mouseX, mouseY, partialTicks);
    }

    @Override
    protected void m_7286_(PoseStack poseStack, float partialTicks, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, TEXTURE);
        // The whole image is drawn at the centred corner computed in init.
        this.m_93228_(poseStack, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
    }
}
